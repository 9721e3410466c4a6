/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    /** Quadratic: speeds up over the first half and slows down over the second. */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    };
}
