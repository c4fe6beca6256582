package com.cytelix.golfcourseapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubbackend.StubBackend;

/** Runs each test against the stub backend, which the build points BASE_URL at. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    @Before
    public void startBackend() throws Exception {
        StubBackend.start(8089);
    }

    /** Lets the main looper run until the answer from the backend shows, for up to 10 seconds. */
    public static void waitUntil(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
