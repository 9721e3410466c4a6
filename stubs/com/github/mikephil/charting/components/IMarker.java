/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * What a chart draws over the selected value.
 */
public interface IMarker {

    /** Offset of the marker's top-left corner from the selected point. */
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}
