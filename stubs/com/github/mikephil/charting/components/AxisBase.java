/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * What an axis shows: its range (NaN while it follows the data), label count and spacing,
 * grid lines and the formatter of its labels.
 */
public abstract class AxisBase {

    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private float granularity;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private boolean centerAxisLabels;
    private ValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Puts the labels halfway between the steps instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label text of {@code value}, through the code's formatter when one is set. */
    public String getLabel(float value) {
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this) : String.valueOf(value);
    }

    /**
     * The values that get a label between {@code min} and {@code max}: about labelCount of them,
     * the step rounded down to its first digit and at least the granularity.
     */
    public List<Float> getLabelValues(float min, float max) {
        List<Float> values = new ArrayList<>();
        float range = max - min;
        if (labelCount <= 0 || !(range > 0)) {
            return values;
        }
        if (forceLabels) {
            float step = labelCount > 1 ? range / (labelCount - 1) : range;
            for (int i = 0; i < labelCount; i++) {
                values.add(min + i * step);
            }
            return values;
        }
        float step = range / labelCount;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(step)));
        step = (float) Math.floor(step / magnitude) * magnitude;
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        float first = (float) Math.ceil(min / step) * step;
        float shift = centerAxisLabels ? step / 2f : 0f;
        for (float v = first + shift; v <= max + step * 1e-4f && values.size() < 100; v += step) {
            values.add(v);
        }
        return values;
    }
}
