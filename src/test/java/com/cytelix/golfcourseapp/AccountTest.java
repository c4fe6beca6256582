/*
 * Checks the account flows against the stub backend: showing and logging out a saved user, logging
 * in with the seeded account, a wrong password, no server or an unreadable answer, blank fields,
 * and registering. The form helpers submit and return without waiting, so each test waits on a
 * toast, the screen finishing or the saved user; the preferences read here are the ones the app
 * writes.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.cytelix.golfcourseapp.access.LoginActivity;
import com.cytelix.golfcourseapp.access.RegisterActivity;
import com.cytelix.golfcourseapp.models.User;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubbackend.StubBackend;

public class AccountTest extends BackendTest {
    /**
     * What shown gives for the account tab of the saved user: name, email, phone, then the button
     * label, one per line.
     */
    private static final String JANE = "Jane Doe\njane@example.com\n0700000001\nLog Out";

    private static DefaultPreferences prefs() {
        return new DefaultPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainActivity account(MainActivity main) {
        main.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navigation_account);
        // The tab's fragment is added by a transaction, so the test idles the looper until its
        // button exists.
        waitUntil(() -> main.findViewById(R.id.action_button) != null);
        return main;
    }

    private static LoginActivity login(String email, String password) {
        var login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Fills the first filled fields of the register form and taps Register. */
    private static RegisterActivity register(int filled) {
        var register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int[] ids = {R.id.register_first_name, R.id.register_last_name, R.id.register_phone, R.id.register_email, R.id.register_password};
        String[] texts = {"Sam", "Lee", "0700000002", "sam@example.com", "secret1"};
        // Only the first filled pairs are set, so register(4) leaves the password empty.
        for (int i = 0; i < filled; i++) ((EditText) register.findViewById(ids[i])).setText(texts[i]);
        register.findViewById(R.id.register_btn).performClick();
        return register;
    }

    @Test
    public void showsTheUserLogsOutAndOffersLogin() {
        prefs().saveUser(new Gson().fromJson("{first_name:Jane,last_name:Doe,phone_number:'0700000001',email_address:'jane@example.com'}", User.class));
        var main = account(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(shown(main).contains(JANE));
        // Opens the logout dialog, confirms it, and idles the looper so the screen redraws for the
        // logged-out state.
        main.findViewById(R.id.action_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs().getUser());
        assertTrue(shown(main).contains("Account Owner\nEmail Address\nPhone number\nLogin"));
        main.findViewById(R.id.action_button).performClick();
        // Logged out, the same button opens the login screen.
        next(main, LoginActivity.class);
    }

    @Test
    public void logsInWithTheSeedUser() {
        var login = login("jane@example.com", "golf1234");
        waitUntil(login::isFinishing);
        // The seeded account has id 1; the login screen finishes only after the user is saved.
        assertEquals(1, prefs().getUser().getId());
        assertTrue(shown(account(next(login, MainActivity.class))).contains(JANE));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        var login = login("jane@example.com", "golf");
        toast("Wrong email or password");
        assertNull(prefs().getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginFailsWithoutServerOrWithABadAnswer() throws Exception {
        StubBackend.stop();
        login("jane@example.com", "golf1234");
        // With no server the request itself fails; the second try gets an empty 200 body and must
        // show the same toast, which toast() can match again only because it reset the first one.
        toast("Connection Failed!");
        answerEverything("");
        login("jane@example.com", "golf1234");
        toast("Connection Failed!");
    }

    @Test
    public void emptyFieldsAreRefused() {
        // A password of one space is trimmed to empty and refused before any request.
        login("jane@example.com", " ");
        toast("Enter email and password");
        register(4);
        toast("Fill in all fields");
    }

    @Test
    public void registersANewAccount() {
        var register = register(5);
        waitUntil(register::isFinishing);
        var user = prefs().getUser();
        assertEquals("Sam Lee", user.getFirst_name() + " " + user.getLast_name());
        next(register, MainActivity.class);
    }
}
