/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: a plain view that
 * holds what the code gives it and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars and lines over one x axis, each set scaled against the left or the right y axis. Draws
 * the legend at the top, the axes with the labels of the code's formatters, the bars, then the
 * lines with a dot per point, the values where a set asks for them, and the marker over the
 * selected value. An axis without a set minimum or maximum follows the data.
 */
public class CombinedChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private CombinedData data;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    /** Where the last draw put the data, for taps. */
    private final RectF content = new RectF();
    private float xMin, xMax;
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        // The flag is kept but never read, so bars get no shadow in this stub; MPAndroidChart
        // draws a shaded column over the full height behind each bar while it is on.
        drawBarShadow = enabled;
    }

    /**
     * This and the next two setters only keep their flag, which nothing here reads: the stub never
     * drags, scales or pinch-zooms, unlike MPAndroidChart, where these switch touch panning and
     * zooming of the chart.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setData(CombinedData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    @Override
    protected boolean hasData() {
        return data != null;
    }

    /** Bar sets first, then line sets: the order a Highlight's data set index counts in. */
    private List<DataSet<? extends Entry>> allSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (data.getBarData() != null) {
            sets.addAll(data.getBarData().getDataSets());
        }
        if (data.getLineData() != null) {
            sets.addAll(data.getLineData().getDataSets());
        }
        return sets;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        List<DataSet<? extends Entry>> sets = allSets();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (DataSet<? extends Entry> set : sets) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
        float legendHeight = legendSize(labels);
        drawLegend(canvas, labels, colors);
        computeRanges(sets);

        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.DKGRAY);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        List<Float> leftValues = axisLeft.getLabelValues(leftRange[0], leftRange[1]);
        List<Float> rightValues = axisRight.getLabelValues(rightRange[0], rightRange[1]);
        List<Float> xValues = xAxis.getLabelValues(xMin, xMax);
        float leftWidth = maxLabelWidth(axisLeft, leftValues) + dp(6);
        float rightWidth = maxLabelWidth(axisRight, rightValues) + dp(6);
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelHeight = (float) (maxLabelWidth(xAxis, xValues) * Math.abs(Math.sin(angle))
                + textHeight * Math.abs(Math.cos(angle)));
        content.set(getPaddingLeft() + dp(extraLeft) + leftWidth,
                getPaddingTop() + legendHeight + dp(extraTop) + textHeight / 2f,
                getWidth() - getPaddingRight() - dp(extraRight) - rightWidth,
                getHeight() - getPaddingBottom() - dp(extraBottom) - xLabelHeight - dp(6));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp(0.5f));

        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v : leftValues) {
            float y = yPx(v, leftRange);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(axisLeft.getLabel(v), content.left - dp(3), y + textHeight / 3f, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (float v : rightValues) {
            float y = yPx(v, rightRange);
            if (axisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(axisRight.getLabel(v), content.right + dp(3), y + textHeight / 3f, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : xValues) {
            if (v < xMin || v > xMax) {
                continue;
            }
            float x = xPx(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            int saveId = canvas.save();
            canvas.translate(x, content.bottom + dp(4) + xLabelHeight / 2f);
            canvas.rotate(xAxis.getLabelRotationAngle());
            canvas.drawText(xAxis.getLabel(v), 0, textHeight / 3f, textPaint);
            canvas.restoreToCount(saveId);
        }

        if (data.getBarData() != null) {
            float half = data.getBarData().getBarWidth() / 2f;
            for (BarDataSet set : data.getBarData().getDataSets()) {
                float[] range = rangeOf(set);
                float base = yPx(Math.max(range[0], Math.min(0f, range[1])), range);
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntries().size(); i++) {
                    BarEntry e = set.getEntries().get(i);
                    paint.setColor(set.getColor(i));
                    float top = yPx(e.getY(), range);
                    canvas.drawRect(xPx(e.getX() - half), Math.min(top, base), xPx(e.getX() + half), Math.max(top, base), paint);
                }
                drawValues(canvas, set, range, 0);
            }
        }
        if (data.getLineData() != null) {
            for (LineDataSet set : data.getLineData().getDataSets()) {
                drawLine(canvas, set);
            }
        }
        if (highlight != null) {
            Entry e = getEntryForHighlight(highlight);
            if (e != null) {
                float[] range = rangeOf(sets.get(highlight.getDataSetIndex()));
                drawMarker(canvas, e, xPx(e.getX()), yPx(e.getY(), range));
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        float[] range = rangeOf(set);
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = xPx(entries.get(i).getX());
            float y = yPx(entries.get(i).getY(), range);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry prevPrev = entries.get(Math.max(i - 2, 0));
                Entry prev = entries.get(i - 1);
                Entry next = entries.get(Math.min(i + 1, entries.size() - 1));
                float c1x = xPx(prev.getX()) + (x - xPx(prevPrev.getX())) * 0.2f;
                float c1y = yPx(prev.getY(), range) + (y - yPx(prevPrev.getY(), range)) * 0.2f;
                float c2x = x - (xPx(next.getX()) - xPx(prev.getX())) * 0.2f;
                float c2y = y - (yPx(next.getY(), range) - yPx(prev.getY(), range)) * 0.2f;
                path.cubicTo(c1x, c1y, c2x, c2y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (Entry e : entries) {
            canvas.drawCircle(xPx(e.getX()), yPx(e.getY(), range), dp(set.getCircleRadius()), paint);
        }
        drawValues(canvas, set, range, dp(set.getCircleRadius()));
    }

    /** The set's values through its formatter, just above each point. */
    private void drawValues(Canvas canvas, DataSet<? extends Entry> set, float[] range, float lift) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setColor(set.getValueTextColor());
        for (Entry e : set.getEntries()) {
            canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()),
                    xPx(e.getX()), yPx(e.getY(), range) - lift - dp(3), textPaint);
        }
    }

    private void computeRanges(List<DataSet<? extends Entry>> sets) {
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float half = data.getBarData() != null ? data.getBarData().getBarWidth() / 2f : 0f;
        for (DataSet<? extends Entry> set : sets) {
            float pad = set instanceof BarDataSet ? half : 0f;
            for (Entry e : set.getEntries()) {
                dataXMin = Math.min(dataXMin, e.getX() - pad);
                dataXMax = Math.max(dataXMax, e.getX() + pad);
            }
        }
        if (dataXMin > dataXMax) {
            dataXMin = 0;
            dataXMax = 1;
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? dataXMin : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? dataXMax : xAxis.getAxisMaximum();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        yRange(sets, YAxis.AxisDependency.LEFT, axisLeft, leftRange);
        yRange(sets, YAxis.AxisDependency.RIGHT, axisRight, rightRange);
    }

    private void yRange(List<DataSet<? extends Entry>> sets, YAxis.AxisDependency side, YAxis axis, float[] out) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : sets) {
            if (set.getAxisDependency() != side) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        float range = max > min ? max - min : Math.max(Math.abs(max), 1f);
        out[0] = Float.isNaN(axis.getAxisMinimum()) ? min - range * axis.getSpaceBottom() / 100f : axis.getAxisMinimum();
        out[1] = Float.isNaN(axis.getAxisMaximum()) ? max + range * axis.getSpaceTop() / 100f : axis.getAxisMaximum();
        if (out[1] <= out[0]) {
            out[1] = out[0] + 1;
        }
    }

    private float[] rangeOf(DataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
    }

    private float xPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yPx(float y, float[] range) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private float maxLabelWidth(AxisBase axis, List<Float> values) {
        float width = 0;
        for (float v : values) {
            width = Math.max(width, textPaint.measureText(axis.getLabel(v)));
        }
        return width;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (content.isEmpty()) {
            return null;
        }
        List<DataSet<? extends Entry>> sets = allSets();
        Highlight nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < sets.size(); i++) {
            float[] range = rangeOf(sets.get(i));
            for (Entry e : sets.get(i).getEntries()) {
                double d = Math.hypot(xPx(e.getX()) - x, yPx(e.getY(), range) - y);
                if (d < best) {
                    best = d;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        List<DataSet<? extends Entry>> sets = allSets();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) {
            return null;
        }
        for (Entry e : sets.get(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }
}
