package com.norviria.geely.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Time ruler of one day for playback. The selected time sits under the red middle line; the
 * recorded part of the day is drawn as a bar. Dragging sideways moves the time and reports it to
 * the OnScrollListener, the time at release through onScrollFinish.
 */
public class TimeScaleView extends View {

    private static final int DAY_SECONDS = 24 * 60 * 60;

    /** Ruler length of one minute. */
    private float pxPerMinute;
    private Paint scalePaint;
    private Paint textPaint;
    private Paint partPaint;
    private Paint midPaint;

    private TimePart timePart;
    /** Selected time, in seconds of the day. */
    private int midSecond;
    private float lastX;
    private boolean isDragged;
    private OnScrollListener scrollListener;

    public TimeScaleView(Context context) {
        this(context, null);
    }

    public TimeScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pxPerMinute = 2 * density;

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(Color.parseColor("#999999"));
        scalePaint.setStrokeWidth(density);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        partPaint = new Paint();
        partPaint.setColor(Color.parseColor("#8019C28A"));

        midPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midPaint.setColor(Color.RED);
        midPaint.setStrokeWidth(2 * density);
        midPaint.setTextSize(12 * density);
        midPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the recorded part of the day. */
    public void setTimePart(TimePart timePart) {
        this.timePart = timePart;
        invalidate();
    }

    /** Moves the ruler to the part's end time and reports it through onScroll. */
    public void setLmidTimePart(TimePart timePart) {
        setLmidTimePart(timePart, true);
    }

    /** Moves the ruler to the part's end time; isNotify tells whether onScroll hears of it. */
    public void setLmidTimePart(TimePart timePart, boolean isNotify) {
        midSecond = clamp(timePart.getEndSecond());
        invalidate();
        if (isNotify && scrollListener != null) {
            scrollListener.onScroll(midSecond / 3600, midSecond / 60 % 60, midSecond % 60);
        }
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public String formatString(int hour, int minute, int second) {
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float pxPerSecond = pxPerMinute / 60;
        float center = width / 2f;

        if (timePart != null) {
            float start = center + (timePart.getStartSecond() - midSecond) * pxPerSecond;
            float end = center + (timePart.getEndSecond() - midSecond) * pxPerSecond;
            canvas.drawRect(Math.max(0, start), height / 2f, Math.min(width, end), height, partPaint);
        }

        // a tick every 10 minutes, a long one with its label every hour
        int firstMinute = Math.max(0, (int) ((midSecond - center / pxPerSecond) / 60) / 10 * 10);
        for (int minute = firstMinute; minute <= 24 * 60; minute += 10) {
            float x = center + (minute * 60 - midSecond) * pxPerSecond;
            if (x > width) {
                break;
            }
            if (minute % 60 == 0) {
                canvas.drawLine(x, height / 2f, x, height, scalePaint);
                canvas.drawText(String.format(Locale.US, "%02d:00", minute / 60), x, height / 2f - textPaint.getTextSize() / 2, textPaint);
            } else {
                canvas.drawLine(x, height * 3 / 4f, x, height, scalePaint);
            }
        }

        canvas.drawLine(center, midPaint.getTextSize() * 1.2f, center, height, midPaint);
        canvas.drawText(formatString(midSecond / 3600, midSecond / 60 % 60, midSecond % 60), center, midPaint.getTextSize(), midPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                isDragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int seconds = (int) ((lastX - event.getX()) / pxPerMinute * 60);
                if (seconds != 0) {
                    midSecond = clamp(midSecond + seconds);
                    lastX = event.getX();
                    isDragged = true;
                    invalidate();
                    if (scrollListener != null) {
                        scrollListener.onScroll(midSecond / 3600, midSecond / 60 % 60, midSecond % 60);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // a tap without a drag leaves the time as it is
                if (isDragged && scrollListener != null) {
                    scrollListener.onScrollFinish(midSecond / 3600, midSecond / 60 % 60, midSecond % 60);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int clamp(int second) {
        return Math.max(0, Math.min(DAY_SECONDS - 1, second));
    }

    /**
     * A span of the day from start (h, m, s) to end (h, m, s); the end may be 24:00:00.
     */
    public static class TimePart {
        private int sHour, sMinute, sSecond;
        private int eHour, eMinute, eSecond;

        public TimePart(int sHour, int sMinute, int sSecond, int eHour, int eMinute, int eSecond) {
            this.sHour = sHour;
            this.sMinute = sMinute;
            this.sSecond = sSecond;
            this.eHour = eHour;
            this.eMinute = eMinute;
            this.eSecond = eSecond;
        }

        private int getStartSecond() {
            return sHour * 3600 + sMinute * 60 + sSecond;
        }

        private int getEndSecond() {
            return eHour * 3600 + eMinute * 60 + eSecond;
        }
    }

    public interface OnScrollListener {
        void onScroll(int hour, int minute, int second);

        void onScrollFinish(int hour, int minute, int second);
    }
}
