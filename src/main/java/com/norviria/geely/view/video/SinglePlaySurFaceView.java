/*
 * Declares a SurfaceView that also implements SurfaceHolder.Callback. Its constructors only pass
 * their arguments to SurfaceView, and its three surface callbacks have empty bodies, so it adds no
 * behaviour beyond the type.
 */
package com.norviria.geely.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressLint("NewApi")
public class SinglePlaySurFaceView extends SurfaceView implements SurfaceHolder.Callback {
    public SinglePlaySurFaceView(Context context) {
        super(context);
    }

    public SinglePlaySurFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SinglePlaySurFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the four-argument SurfaceView constructor added in API level 21. The class-level NewApi
     * suppression covers it.
     */
    public SinglePlaySurFaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
