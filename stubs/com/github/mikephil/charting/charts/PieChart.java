/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: a plain view that
 * holds what the code gives it and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of the entries of one set, slices clockwise from the rotation angle, with a hole and the
 * centre text. Each slice shows its value through the set's formatter (in percent of the total
 * while percent values are on), inside or outside on a value line; the legend lists the entry
 * labels. A selected slice is pushed out by the selection shift.
 */
public class PieChart extends Chart {

    private PieData data;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    /** Where the last draw put the pie, for taps. */
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Degrees, clockwise from three o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * The flag is kept but never read: the pie cannot be turned by touch in this stub, unlike
     * MPAndroidChart, where rotating by dragging is on by default.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setData(PieData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected boolean hasData() {
        return data != null;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            labels.add(entries.get(i).getLabel());
            colors.add(set.getColor(i));
            total += entries.get(i).getY();
        }
        boolean vertical = getLegend().getOrientation() == Legend.LegendOrientation.VERTICAL;
        float legend = legendSize(labels);
        drawLegend(canvas, labels, colors);

        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop) + (vertical ? 0 : legend);
        float right = getWidth() - getPaddingRight() - dp(extraRight) - (vertical ? legend : 0);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        radius = Math.min(right - left, bottom - top) / 2f - shift;
        if (outside) {
            textPaint.setTextSize(dp(set.getValueTextSize()));
            float textWidth = 0;
            for (PieEntry e : entries) {
                textWidth = Math.max(textWidth, textPaint.measureText(valueText(set, e, total)));
            }
            float part1 = 1f + set.getValueLinePart1Length();
            radius = Math.min((bottom - top) / 2f / part1 - textPaint.getTextSize(),
                    ((right - left) / 2f - textWidth - dp(2)) / (part1 + set.getValueLinePart2Length())) - shift;
        }
        if (radius <= 0) {
            return;
        }
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweepOf(entries.get(i), total);
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float push = highlight != null && (int) highlight.getX() == i ? shift : 0f;
                float cx = centerX + (float) Math.cos(mid) * push;
                float cy = centerY + (float) Math.sin(mid) * push;
                paint.setColor(set.getColor(i));
                canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), angle, sweep, true, paint);
            }
            angle += sweep;
        }
        // Slice space is drawn as lines in the hole colour over the slice edges, whereas
        // MPAndroidChart cuts the gap out of the slices themselves, so the view behind shows
        // through.
        if (set.getSliceSpace() > 0 && total > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            paint.setColor(holeColor);
            angle = rotationAngle;
            for (PieEntry e : entries) {
                double a = Math.toRadians(angle);
                canvas.drawLine(centerX, centerY, centerX + (float) Math.cos(a) * (radius + shift),
                        centerY + (float) Math.sin(a) * (radius + shift), paint);
                angle += sweepOf(e, total);
            }
        }
        float inner = 0;
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            inner = radius * holeRadius / 100f;
            canvas.drawCircle(centerX, centerY, inner, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setTextSize(dp(12));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, (drawHole ? inner : radius) * 1.6f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int saveId = canvas.save();
            canvas.translate(centerX - width / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saveId);
        }

        float ring = (radius + inner) / 2f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = sweepOf(e, total);
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            angle += sweep;
            if (sweep <= 0) {
                continue;
            }
            if (set.isDrawValuesEnabled()) {
                String text = valueText(set, e, total);
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(set.getValueTextColor());
                if (outside) {
                    float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                    float r2 = radius * (1f + set.getValueLinePart1Length());
                    float x2 = centerX + cos * r2;
                    float y2 = centerY + sin * r2;
                    float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1));
                    // Value lines always take the slice colour here; MPAndroidChart uses the set's
                    // value line colour, which is black unless changed, and takes the slice colour
                    // only when asked to.
                    paint.setColor(set.getColor(i));
                    canvas.drawLine(centerX + cos * r1, centerY + sin * r1, x2, y2, paint);
                    canvas.drawLine(x2, y2, x3, y2, paint);
                    textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(text, x3 + (cos >= 0 ? dp(2) : -dp(2)), y2 + textPaint.getTextSize() / 3f, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, centerX + cos * ring, centerY + sin * ring, textPaint);
                }
            }
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setColor(entryLabelColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), centerX + cos * ring, centerY + sin * ring + textPaint.getTextSize(), textPaint);
            }
            if (highlight != null && (int) highlight.getX() == i) {
                drawMarker(canvas, e, centerX + cos * ring, centerY + sin * ring);
            }
        }
    }

    /** The slice value through the set's formatter: its percent of the total while percent values are on. */
    private String valueText(PieDataSet set, PieEntry e, float total) {
        return set.getValueFormatter().getFormattedValue(usePercentValues ? e.getY() / total * 100f : e.getY());
    }

    private static float sweepOf(PieEntry e, float total) {
        return total > 0 ? e.getY() / total * 360f : 0f;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (radius <= 0 || Math.hypot(x - centerX, y - centerY) > radius) {
            return null;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getY();
        }
        float touch = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        float angle = ((touch - rotationAngle) % 360f + 360f) % 360f;
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweepOf(entries.get(i), total);
            if (sweep > 0 && angle >= start && angle < start + sweep) {
                return new Highlight(i, entries.get(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        List<PieEntry> entries = data.getDataSet().getEntries();
        int index = (int) h.getX();
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }
}
