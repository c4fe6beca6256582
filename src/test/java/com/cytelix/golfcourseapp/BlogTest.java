/*
 * Checks the blog tab and a post's screen against the stub backend: opening a post to read or to
 * comment, the list without a server, listing and sending comments, refusing blank or unsent ones,
 * the logged-out dialog, sharing, and bad answers to the comments request. blogs keeps the main
 * screen in main so later steps can read what it started.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cytelix.golfcourseapp.access.LoginActivity;
import com.cytelix.golfcourseapp.access.RegisterActivity;
import com.cytelix.golfcourseapp.models.User;
import com.cytelix.golfcourseapp.ui.blog.BlogPreviewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubbackend.StubBackend;

public class BlogTest extends BackendTest {
    private MainActivity main;

    private RecyclerView blogs() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navigation_blog);
        // The blog fragment arrives through a fragment transaction, so the looper runs until its
        // list exists.
        waitUntil(() -> main.findViewById(R.id.blog_rv) != null);
        return main.findViewById(R.id.blog_rv);
    }

    /** Opens the first post as a tap on its row (to read) or on its Comment button does. */
    private BlogPreviewActivity post(boolean comment) {
        RecyclerView list = blogs();
        tapRow(list, 0);
        if (comment) {
            // The row tap has already queued an intent; taking it off leaves the Comment button's
            // intent for next.
            shadowOf(main).getNextStartedActivity();
            // getChildAt(0) is the first row because tapRow laid the list out.
            list.getChildAt(0).findViewById(R.id.comment_btn).performClick();
        }
        return next(main, BlogPreviewActivity.class);
    }

    private static BottomSheetBehavior<?> sheet(BlogPreviewActivity post) {
        return BottomSheetBehavior.from(post.findViewById(R.id.bottomsheet_layout));
    }

    private static void waitForCount(BlogPreviewActivity post, int count) {
        // The count reads as the number inside spaced brackets, for example ( 2 ) after one
        // comment is added to a post with one.
        waitUntil(() -> ((TextView) post.findViewById(R.id.comment_count)).getText().toString().equals("( " + count + " )"));
    }

    private static String comments(BlogPreviewActivity post) {
        return shown(layOut(post.findViewById(R.id.blog_comments_rv)));
    }

    private static BlogPreviewActivity send(BlogPreviewActivity post, String comment) {
        ((EditText) post.findViewById(R.id.comment_input)).setText(comment);
        post.findViewById(R.id.send_comment_btn).performClick();
        return post;
    }

    private static void logIn() {
        // Saves a user with id 1 straight into preferences, so commenting counts as logged in
        // without a login request.
        new DefaultPreferences(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson("{id:1,first_name:Jane,last_name:Doe}", User.class));
    }

    /** Taps send while logged out, then the Access Denied dialog's button which; gives its label. */
    private static String denied(BlogPreviewActivity post, int which) {
        send(post, "Nice read");
        var dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown(dialog.getWindow().getDecorView()).contains("Access Denied"));
        var button = dialog.getButton(which);
        button.performClick();
        // Idling lets the button's action run, so the screen it starts is queued for next.
        shadowOf(Looper.getMainLooper()).idle();
        return button.getText().toString();
    }

    @Test
    public void opensAPostToReadAndToComment() {
        var read = post(false);
        assertTrue(shown(read).contains("Five tips for a better swing\n2025-06-01\nKeep your head still, and let the club do the work."));
        // Opened to read, the comment sheet's peek height is 0; opened to comment, it starts
        // expanded.
        assertEquals(0, sheet(read).getPeekHeight());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(post(true)).getState());
    }

    @Test
    public void blogListStaysEmptyWithoutServer() {
        StubBackend.stop();
        var list = blogs();
        // Waits for the refresh to end so the empty list is a finished load, not one still under
        // way.
        waitUntil(() -> !main.<SwipeRefreshLayout>findViewById(R.id.swipe).isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void listsCommentsAndPostsOne() {
        logIn();
        var post = post(true);
        // The stub seeds one comment on the first post, so the count goes from 1 to 2 once the new
        // comment is sent.
        waitForCount(post, 1);
        assertTrue(comments(post).contains("Jane Doe\nGreat tips, thanks!\n"));
        waitForCount(send(post, "Nice read"), 2);
        assertTrue(comments(post).contains("Jane Doe\nNice read\n"));
    }

    @Test
    public void emptyOrUnsentCommentIsRefused() {
        logIn();
        var post = send(post(true), " ");
        // The blank check raises its toast at once, so no waiting is needed; the send with the
        // server stopped must end in the failure toast.
        assertEquals("Enter comment", ShadowToast.getTextOfLatestToast());
        StubBackend.stop();
        send(post, "Nice read");
        toast("Connection Failed");
    }

    @Test
    public void commentingLoggedOutOffersLoginAndRegister() {
        var post = post(true);
        assertEquals("Login", denied(post, AlertDialog.BUTTON_POSITIVE));
        next(post, LoginActivity.class);
        // After the positive button opened login, the dialog is raised again and its neutral
        // button opens register.
        assertEquals("Register", denied(post, AlertDialog.BUTTON_NEUTRAL));
        next(post, RegisterActivity.class);
    }

    @Test
    public void sharesTheAppLink() {
        var post = post(false);
        shadowOf(post).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must name the app and carry a details link with this package id.
        assertTrue(text, text.contains("Download Golf Course App") && text.contains("details?id=com.cytelix.golfcourseapp"));
    }

    @Test
    public void aBadCommentsAnswerLeavesTheCount() throws Exception {
        for (String body : new String[] {"", "<html>Server error</html>"}) {
            // The row is tapped while the stub still serves the list; the broken server is put in
            // place before the post screen is built, so its comments request gets the bad body.
            tapRow(blogs(), 0);
            answerEverything(body);
            var post = next(main, BlogPreviewActivity.class);
            waitUntil(() -> post.findViewById(R.id.comment_pb).getVisibility() == View.GONE);
            assertEquals("( 0 )", ((TextView) post.findViewById(R.id.comment_count)).getText().toString());
            // Restores the seeded stub for the next body.
            startBackend();
        }
    }
}
