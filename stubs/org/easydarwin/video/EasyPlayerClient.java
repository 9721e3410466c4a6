/*
 * Stand-in for the EasyDarwin EasyPlayer RTSP client (org.easydarwin.video.EasyPlayerClient),
 * written for this project from its callers: only the members the project uses.
 */
package org.easydarwin.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.ResultReceiver;
import android.util.TypedValue;
import android.view.TextureView;

import java.nio.ByteBuffer;

/**
 * An RTSP player that decodes nothing: it records the stream it is asked to play (and the record
 * path) and paints one frame with the stream address on the TextureView once its surface is
 * available.
 */
public class EasyPlayerClient {

    /** Receiver of decoded frames; the project passes none. */
    public interface I420DataCallback {
        void onI420Data(ByteBuffer buffer);
    }

    private final Context context;
    private final String key;
    private final TextureView view;
    private final ResultReceiver receiver;
    private final I420DataCallback callback;
    private String url;
    private String recordPath;

    public EasyPlayerClient(Context context, String key, TextureView view, ResultReceiver receiver, I420DataCallback callback) {
        this.context = context;
        this.key = key;
        this.view = view;
        this.receiver = receiver;
        this.callback = callback;
    }

    /** Plays {@code url}; the frame is painted now, or when the view's surface becomes available. */
    public void play(String url) {
        this.url = url;
        if (view.isAvailable()) {
            paintFrame();
        } else {
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    paintFrame();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    paintFrame();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    public void startRecord(String path) {
        recordPath = path;
    }

    public void stop() {
        url = null;
        recordPath = null;
    }

    private void paintFrame() {
        if (url == null) {
            return;
        }
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.rgb(20, 30, 45));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        canvas.drawText(url, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
        view.unlockCanvasAndPost(canvas);
    }
}
