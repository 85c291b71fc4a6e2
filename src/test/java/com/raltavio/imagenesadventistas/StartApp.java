/*
 * Launches the app and pumps it for about a second, in 20 rounds of 50 ms sleep plus 50 ms of
 * looper time. It then prints each visible text on its own line and saves a PNG of the window to
 * target/start.png, with native graphics so that drawing produces real pixels.
 */
package com.raltavio.imagenesadventistas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The start command (mvn -q test -Dtest=StartApp): not a test, surefire's default includes leave it out.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TumaxMainActivity activity = AppHost.launch();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppHost.idle(java.time.Duration.ofMillis(50));
        }
        System.out.println(String.join("\n", AppHost.texts(activity)));
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
