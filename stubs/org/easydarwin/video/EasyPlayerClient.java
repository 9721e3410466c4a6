/*
 * Stand-in for the EasyDarwin EasyPlayer RTSP client (org.easydarwin.video.EasyPlayerClient),
 * written for this project from its callers: only the members the project uses.
 * The real player plays only with a licence key valid for the app. No such key exists here, so
 * this stand-in refuses every key: it never plays or records.
 */
package org.easydarwin.video;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.TextureView;

import java.nio.ByteBuffer;

/** An RTSP player whose licence check refuses every key: no stream is shown and nothing is recorded. */
public class EasyPlayerClient {

    /** Result code sent to the caller's ResultReceiver when the key is refused. */
    private static final int RESULT_KEY_REFUSED = -1;
    /** Result code the real player sends its caller's ResultReceiver once the video shows; never sent here. */
    public static final int RESULT_VIDEO_DISPLAYED = 1;

    /** Receiver of decoded frames; the project passes none. */
    public interface I420DataCallback {
        void onI420Data(ByteBuffer buffer);
    }

    private final ResultReceiver receiver;

    public EasyPlayerClient(Context context, String key, TextureView view, ResultReceiver receiver, I420DataCallback callback) {
        this.receiver = receiver;
    }

    /** Refuses to play {@code url}: the key is not valid, and a given receiver is told so. */
    public void play(String url) {
        if (receiver != null) {
            Bundle result = new Bundle();
            result.putString("message", "licence key refused");
            receiver.send(RESULT_KEY_REFUSED, result);
        }
    }

    /** Records nothing: the key is not valid. */
    public void startRecord(String path) {
    }

    public void stop() {
    }
}
