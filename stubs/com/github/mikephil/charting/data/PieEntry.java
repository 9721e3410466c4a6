/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * One pie slice: its value (kept as y), its label and an icon.
 */
public class PieEntry extends Entry {

    private final String label;
    private final Drawable icon;

    public PieEntry(float value, String label, Drawable icon) {
        super(0, value);
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }
}
