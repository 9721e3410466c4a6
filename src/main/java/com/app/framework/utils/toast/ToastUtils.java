/*
 * Each public method wraps its toast in a Runnable and passes it to runOnMain. runOnMain runs it
 * at once on the main thread, or posts it to the main looper from any other thread.
 */
package com.app.framework.utils.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.framework.app.BaseApplication;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtils {

    public static void show(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showNoticeToast(final String msg, final int gravity, final int xOffset, final int yOffset) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                // The offsets are in pixels, measured from the edge that the gravity picks.
                toast.setGravity(gravity, xOffset, yOffset);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing the current thread's looper with the main looper tells whether the caller is
        // already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A background caller returns at once, and the toast shows later, when the main thread
            // handles the post.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
