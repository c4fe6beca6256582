package com.cytelix.golfcourseapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README: the start command): with the stub backend up,
 * launches MainActivity, lets the club list load, prints what the screen shows and saves a
 * picture of it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends BackendTest {
    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView clubs = main.findViewById(R.id.golf_club_rv);
        waitUntil(() -> clubs.getAdapter().getItemCount() > 0);
        Thread.sleep(500); // lets the club pictures arrive from the stub
        // An always-true check idles the main looper once, so the pictures that arrived are bound
        // before the screen is read.
        waitUntil(() -> true);
        System.out.println(shown(main));
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which visible() above gives it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
