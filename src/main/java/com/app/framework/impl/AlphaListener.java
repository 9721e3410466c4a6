package com.app.framework.impl;

/**
 * Told how far the top view has scrolled away: alpha 0..1, the colour with that alpha, and scrollY.
 */
public interface AlphaListener {
    void setAlpha(float alpha, int color, int scrollY);
}
