/*
 * Follows event booking from the club's events list through its time slots, the member/guest
 * choice, the booking form, the summary dialog and the payment screen, all answered by the stub
 * backend. Without a user saved in DefaultPreferences, the booking tap is expected to lead to
 * login; with one, it reaches payment. The failure tests stop the server or change its answers
 * after a tap, so the next screen's load is the one that fails.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.golfcourseapp.access.LoginActivity;
import com.cytelix.golfcourseapp.club.menu.events.EventSlotTimeBookActivity;
import com.cytelix.golfcourseapp.club.menu.events.EventSlotsActivity;
import com.cytelix.golfcourseapp.club.menu.events.EventsActivity;
import com.cytelix.golfcourseapp.club.menu.events.PaymentActivity;
import com.cytelix.golfcourseapp.models.User;
import com.google.gson.Gson;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubbackend.StubBackend;

public class EventBookingTest extends BackendTest {
    /**
     * Waits for all texts, as in the other screen tests, and on failure reports the expected texts
     * and the whole shown text.
     */
    private static void sees(Window w, String... texts) {
        View v = w.getDecorView();
        try { waitUntil(() -> Arrays.stream(texts).allMatch(shown(v)::contains)); }
        catch (AssertionError e) { throw new AssertionError(Arrays.toString(texts) + " not in:\n" + shown(v)); }
    }

    /** Taps the button of the first row of the list. */
    private static void tapIn(Activity a, int list, int button) {
        row(a.findViewById(list), 0).findViewById(button).performClick();
    }

    private static EventsActivity events() {
        return openMenu(openClub(0), 2, EventsActivity.class);
    }

    private static EventSlotsActivity slots(EventsActivity events) {
        tapIn(events, R.id.events_rv, R.id.view_times_btn);
        return next(events, EventSlotsActivity.class);
    }

    /**
     * Starts the payment screen directly with a fixed amount and phone, then taps pay, so the
     * failure tests reach it without walking the booking path.
     */
    private static PaymentActivity payment() {
        var pay = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("amount", "50000").putExtra("phone", "0700000001")).setup().get();
        pay.findViewById(R.id.pay_btn).performClick();
        return pay;
    }

    @Test
    public void eventsAndTheirSlots() {
        var events = events();
        sees(events.getWindow(), "Upcoming Events", "Monthly Medal", "2025-07-05", "50000", "80000");
        assertEquals(1, ((RecyclerView) events.findViewById(R.id.events_rv)).getAdapter().getItemCount());
        var slots = slots(events);
        sees(slots.getWindow(), "07:00", "4 Slots", "09:00", "3 Slots");
        assertEquals(2, ((RecyclerView) slots.findViewById(R.id.event_slots_rv)).getAdapter().getItemCount());
    }

    @Test
    public void bookingWithoutLoginAsksToLogIn() {
        var slots = slots(events());
        tapIn(slots, R.id.event_slots_rv, R.id.book_now_btn);
        // No user is saved in this test, so the booking tap shows the not-found dialog.
        var dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        sees(dialog.getWindow(), "Account not Found");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click queued on the main looper, so the login start and
        // the finish of the slots screen have happened before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        next(slots, LoginActivity.class);
        assertTrue(slots.isFinishing());
    }

    @Test
    public void memberBooksAndPaymentAnswersUnpaid() {
        // Saving a user first makes booking go ahead. The choice dialog then offers the member and
        // guest prices, 50000 and 80000.
        new DefaultPreferences(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(
                "{\"first_name\":\"Jane\",\"last_name\":\"Doe\",\"phone_number\":\"0700000001\"}", User.class));
        var slots = slots(events());
        tapIn(slots, R.id.event_slots_rv, R.id.book_now_btn);
        var choice = ShadowDialog.getLatestDialog();
        sees(choice.getWindow(), "UGX 50000", "UGX 80000");
        // The member card picks the member price, which carries through the form, the summary and
        // payment as UGX 50000.
        choice.findViewById(R.id.club_member_card).performClick();
        var book = next(slots, EventSlotTimeBookActivity.class);
        sees(book.getWindow(), "Time: 07:00", "UGX 50000", "Member", "Jane Doe", "0700000001");
        book.findViewById(R.id.submit_booking_btn).performClick();
        var summary = ShadowDialog.getLatestDialog();
        sees(summary.getWindow(), "Jane Doe", "0700000001", "Date : 2025-07-05", "Time : 07:00", "Payment : UGX 50000");
        summary.findViewById(R.id.pay_booking_btn).performClick();
        var pay = next(book, PaymentActivity.class);
        pay.findViewById(R.id.pay_btn).performClick();
        // The stub backend answers every payment with status 402 and this message, so the screen
        // must show the refusal.
        sees(pay.getWindow(), "UGX 50000", "0700000001", "Payment not received: unpaid");
    }

    @Test
    public void backendDownShowsFailures() {
        var events = events();
        tapIn(events, R.id.events_rv, R.id.view_times_btn);
        // The server stops between the tap and next, so the slots screen's load is expected to
        // fail.
        StubBackend.stop();
        next(events, EventSlotsActivity.class);
        toast("No Internet Connection");
        // Events and slots report failures as No Internet Connection, while the payment screen
        // shows Connection Failed!.
        events();
        toast("No Internet Connection");
        sees(payment().getWindow(), "Connection Failed!");
    }

    @Test
    public void badAnswersShowFailures() throws Exception {
        var club = openClub(0);
        var events = openMenu(club, 2, EventsActivity.class);
        tapIn(events, R.id.events_rv, R.id.view_times_btn);
        answerEverything("{\"error\":\"no event\"}");
        next(events, EventSlotsActivity.class);
        toast("No Internet Connection");
        // An empty body is not JSON at all, so the events list must fail the same way as with the
        // server down.
        answerEverything("");
        openMenu(club, 2, EventsActivity.class);
        toast("No Internet Connection");
        sees(payment().getWindow(), "Connection Failed!");
    }
}
