package com.app.framework.widget.audioPlay;

/**
 * App-wide holder of audio playback. Nothing in the app plays audio through it, so stop() (called
 * when the app terminates) has nothing to stop.
 */
public class AudioPlayPublicUtils {

    private static AudioPlayPublicUtils instance;

    private AudioPlayPublicUtils() {
    }

    public static synchronized AudioPlayPublicUtils getInstance() {
        if (instance == null) {
            instance = new AudioPlayPublicUtils();
        }
        return instance;
    }

    public void stop() {
    }
}
