package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.golfcourseapp.club.ClubHomeActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubbackend.StubBackend;

/** Runs each test against a freshly seeded stub backend, at the address the build gives BASE_URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * Taken from the app's base URL so the stub listens exactly where the app sends requests.
     */
    public static final int PORT = URI.create(System.getProperty("golfcourseapp.base_url")).getPort();
    private static HttpServer broken;

    @Before
    public void startBackend() throws Exception {
        // A replacement server from an earlier answerEverything still holds the port; it must stop
        // before the stub can bind it.
        if (broken != null) broken.stop(0);
        StubBackend.stop();
        StubBackend.start(PORT);
        // The host's part: Robolectric does not create the manifest's providers.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Puts a server that answers every call with body in place of the stub backend. */
    public static void answerEverything(String body) throws IOException {
        StubBackend.stop();
        if (broken != null) broken.stop(0);
        // Kept in a static so the next startBackend, or a later call here, can free the port.
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        broken.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body and 0 would mean a chunked one, so an empty body is
            // sent as -1. The app then gets a 200 with nothing in it.
            ex.sendResponseHeaders(200, out.length > 0 ? out.length : -1);
            ex.getResponseBody().write(out);
            ex.close();
        });
        broken.start();
    }

    /** Lets the main looper run until the answer from the backend shows, for up to 10 seconds. */
    public static void waitUntil(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getAsBoolean()) return;
            // The check runs after every idle, so it still gets one last look before the deadline
            // fails the test.
            if (System.currentTimeMillis() > end) fail("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits for the list to hold more than position rows, lays it out and gives that row. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        layOut(list);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, hence the
        // layout first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the latest toast to read text, then forgets it, so the next wait needs a new one. */
    public static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Lays the list out tall enough for all its rows to be bound. */
    public static RecyclerView layOut(RecyclerView list) {
        // measure(0, 0) passes an unspecified spec of size 0. The 5000-pixel-tall layout then
        // binds every row of the short lists these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The next screen that from started, checked to be of the given class and opened. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the new screen gets the extras the app actually sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app and opens the club at position of the list, as a tap on its row does. */
    public static ClubHomeActivity openClub(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(main.findViewById(R.id.golf_club_rv), position);
        return next(main, ClubHomeActivity.class);
    }

    /** Opens the entry of the club menu at position. */
    public static <T extends Activity> T openMenu(ClubHomeActivity club, int position, Class<T> screen) {
        tapRow(club.findViewById(R.id.club_menu_rv), position);
        return next(club, screen);
    }

    /** Every text the view shows, its children's included, one per line. */
    public static String shown(View view) {
        // TextViews are listed even when hidden; a hidden group adds none of its children.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.append(shown(group.getChildAt(i)));
        }
        return texts.toString();
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }
}
