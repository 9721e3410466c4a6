package com.app.framework.widget.audioPlay;

import android.media.MediaPlayer;

/**
 * App-wide holder of the one MediaPlayer used for audio playback.
 */
public class AudioPlayPublicUtils {

    private static AudioPlayPublicUtils instance;

    private MediaPlayer mMediaPlayer;

    private AudioPlayPublicUtils() {
    }

    public static synchronized AudioPlayPublicUtils getInstance() {
        if (instance == null) {
            instance = new AudioPlayPublicUtils();
        }
        return instance;
    }

    /**
     * Stops and releases the held player, if any.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
