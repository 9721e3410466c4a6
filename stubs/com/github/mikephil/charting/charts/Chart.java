/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: a plain view that
 * holds what the code gives it and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * What both charts share: description, legend, selection listener, marker, extra offsets and the
 * no-data text. A tap selects the value under it (a second tap on it clears the selection) and
 * tells the listener; the marker is drawn over the selected value. Animations are only recorded:
 * the charts always draw their final state.
 */
public abstract class Chart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private IMarker marker;
    private String noDataText = "No chart data available.";
    private boolean highlightPerTap = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int animationMillisX;
    private int animationMillisY;
    private Easing.EasingFunction easing;

    /** Extra space around the content, in dp. */
    protected float extraLeft, extraTop, extraRight, extraBottom;
    /** The selected value, or null. */
    protected Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    /**
     * The coefficient is only stored and never read, so a drag here has no momentum. In
     * MPAndroidChart it sets how quickly the chart keeps moving and slows down after a fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animationMillisX = durationMillisX;
        animationMillisY = durationMillisY;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animationMillisY = durationMillis;
        this.easing = easing;
    }

    /** Selects the first of {@code highs}; null or empty clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept. MPAndroidChart keeps the whole array and can show
        // several selected values at once.
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    protected abstract boolean hasData();

    protected abstract void drawChart(Canvas canvas);

    /** The value nearest to a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawChart(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = h != null && highlight != null && h.getDataSetIndex() == highlight.getDataSetIndex()
                    && h.getX() == highlight.getX();
            if (h == null || same) {
                highlight = null;
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                highlight = h;
                if (selectionListener != null) {
                    selectionListener.onValueSelected(getEntryForHighlight(h), h);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Lets the marker fill in the selected entry and draws it at (px, py). */
    protected void drawMarker(Canvas canvas, Entry e, float px, float py) {
        if (marker == null || highlight == null || e == null) {
            return;
        }
        marker.refreshContent(e, highlight);
        marker.draw(canvas, px, py);
    }

    /** Space the legend takes at the top (a row: its height) or on the right (a column: its width). */
    protected float legendSize(List<String> labels) {
        textPaint.setTextSize(dp(legend.getTextSize()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float width = 0;
            for (String label : labels) {
                width = Math.max(width, entryWidth(label));
            }
            return width + dp(legend.getXEntrySpace());
        }
        return dp(legend.getYOffset()) + lineHeight + dp(4);
    }

    /** Draws each label after a square (or a short line) in its colour. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float formSize = dp(8);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float x;
        if (vertical) {
            x = getWidth() - getPaddingRight() - legendSize(labels) + dp(legend.getXEntrySpace()) / 2f;
        } else {
            float total = 0;
            for (String label : labels) {
                total += entryWidth(label) + dp(legend.getXEntrySpace());
            }
            total -= dp(legend.getXEntrySpace());
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x = (getWidth() - total) / 2f;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = getWidth() - getPaddingRight() - total;
            } else {
                x = getPaddingLeft();
            }
        }
        float y = getPaddingTop() + dp(legend.getYOffset());
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float middle = y + lineHeight / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(3));
                canvas.drawLine(x, middle, x + formSize, middle, paint);
            } else {
                canvas.drawRect(x, middle - formSize / 2f, x + formSize, middle + formSize / 2f, paint);
            }
            canvas.drawText(label, x + formSize + dp(5), y - fm.ascent, textPaint);
            if (vertical) {
                y += lineHeight + dp(legend.getYEntrySpace());
            } else {
                x += entryWidth(label) + dp(legend.getXEntrySpace());
            }
        }
    }

    private float entryWidth(String label) {
        return dp(8) + dp(5) + textPaint.measureText(label == null ? "" : label);
    }
}
