/*
 * Launches the manifest's launcher activity under Robolectric and renders its window, plus any
 * popup showing, into one bitmap. It prints the visible texts and saves the image as a PNG. The
 * backend and api.host come from AppTest's set-up, which runs before this test.
 */
package com.norviria.geely;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under its host (README): the backend stand-in runs, MyApplication starts, the
 * manifest's launcher activity is launched, and what it shows is printed and saved to
 * target/app-start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        // Runs the tasks start-up posted to the main looper, so the first screen is laid out and
        // filled before it is drawn.
        idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, which follows the qualifier: 360 by 640 dp at xhdpi
        // density 2 gives 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + activity.getClass().getName());
        System.out.print(texts(decor));
        // A popup is a window of its own outside the decor, so its content is drawn over the same
        // canvas from the top-left. Its texts are printed after the screen's.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.getContentView().draw(canvas);
            System.out.println("== popup");
            System.out.print(texts(popup.getContentView()));
        }
        File out = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }
}
