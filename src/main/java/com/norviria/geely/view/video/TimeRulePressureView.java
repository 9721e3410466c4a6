/*
 * Draws a horizontal slider for a time of day from 0 to 86399 seconds and reports the chosen
 * second. Layout places the track between the left and right padding, each raised to at least the
 * thumb radius, and stores the track's pixel length. The thumb position is kept as an x
 * coordinate, not as seconds. A finger lift converts that x to seconds, and setProgress converts
 * seconds to x; both notify the listener, refresh the label and redraw. onDraw paints an image and
 * the time label above the thumb, then the grey track, the filled part and the shadowed thumb.
 */
package com.norviria.geely.view.video;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.framework.utils.times.MyTimes;
import com.norviria.geely.R;
import com.norviria.geely.app.MyApplication;
import com.nostra13.universalimageloader.utils.L;

/**
 * 一天内时间（0~86399秒）的进度选择控件
 */
public class TimeRulePressureView extends View {


    private int paddingRight;
    /**
     * Thumb radius, and also the smallest padding onLayout allows, so a thumb centred at either
     * end of the track stays inside the view.
     */
    private int mCircleRadius = MyApplication.dip2px(7);
    /**
     * Track length in pixels (width minus both paddings); it stays zero until the first layout.
     */
    private float maxProgress;
    private Paint bgPaint;
    /**
     * X coordinate of the thumb centre in pixels; clampCurrentProgress keeps it between
     * paddingLeft and width - paddingRight.
     */
    private float currentProgress;
    private int width;
    private int height;
    private Paint progressPaint;
    private int paddingLeft;
    private Paint circlePaint;
    private Paint timeTextPaint;
    private Paint picturePaint;
    private String timeText = "00:00:00";
    private OnProgressListener onProgressListener;

    public TimeRulePressureView(Context context) {
        this(context, null);
    }

    public TimeRulePressureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TimeRulePressureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    /**
     * 初始化画笔
     */
    private void initPaint() {
        bgPaint = new Paint();

        bgPaint.setColor(Color.parseColor("#BBBBBB"));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(MyApplication.dip2px(3));

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#065A94"));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(MyApplication.dip2px(3));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        circlePaint.setColor(Color.parseColor("#065A94"));
        circlePaint.setShadowLayer(MyApplication.dip2px(1), 0, 0, Color.parseColor("#38000000"));
        circlePaint.setStyle(Paint.Style.FILL);

        timeTextPaint = new Paint();
        timeTextPaint.setStyle(Paint.Style.STROKE);
        timeTextPaint.setTextSize(35);
        timeTextPaint.setColor(Color.WHITE);
        timeTextPaint.setAntiAlias(true);


        picturePaint = new Paint();
        picturePaint.setStyle(Paint.Style.STROKE);
        picturePaint.setAntiAlias(true);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        // Width comes straight from the spec. The wanted height is eight thumb radii plus 2dp on
        // each side, which leaves room above the track for the image and label; resolveSize limits
        // it by the parent's spec.
        setMeasuredDimension(width_size, resolveSize(mCircleRadius * 8 + MyApplication.dip2px(2) * 2, heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specHieght_mode = MeasureSpec.getMode(measureSpec);
        int specHieght_size = MeasureSpec.getSize(measureSpec);
        int result = mCircleRadius * 2 + MyApplication.dip2px(2) * 2;
        switch (specHieght_mode) {
            case MeasureSpec.EXACTLY:
                L.d("EXACTLY");
                if (specHieght_size >= result) {
                    result = specHieght_size;
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        paddingLeft = getPaddingLeft();
        if (getPaddingLeft() < mCircleRadius) {
            L.d("onLayout");
            paddingLeft = mCircleRadius;
        }
        paddingRight = getPaddingRight();
        if (getPaddingRight() < mCircleRadius) {
            paddingRight = mCircleRadius;
        }
        // Clamps with the new width and paddings, so a thumb placed before a resize stays on the
        // track.
        clampCurrentProgress();
        maxProgress = width -paddingLeft- paddingRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        L.d("paddLeft:" + paddingLeft + " paddRight:" + paddingRight);
        drawPicture(canvas);
        drawText(canvas);
        canvas.drawLine(paddingLeft, (height / 2), width - paddingRight, (height / 2), bgPaint);
        canvas.drawLine(paddingLeft, (height / 2), currentProgress, (height / 2), progressPaint);
        // Shadow layers on shapes need a software layer on older hardware-accelerated canvases;
        // without it the thumb's shadow would not show.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Drawn last so the thumb covers the ends of both lines.
        canvas.drawCircle(currentProgress, getHeight() / 2, mCircleRadius, circlePaint);
    }

    private void drawPicture(Canvas canvas) {
        // The offsets are fixed pixels, not dp, so where the image sits relative to the thumb
        // changes with screen density.
        canvas.drawBitmap(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.icon_bk_time), currentProgress - 130, (getHeight()) / 2 - 115, picturePaint);

    }

    private void drawText(Canvas canvas) {
        // The label's left edge and baseline are fixed pixel offsets from the thumb centre and
        // track, and it is drawn after the image so it lies on top.
        canvas.drawText(timeText, currentProgress - 70, ((getHeight()) / 2) - 67, timeTextPaint);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move are consumed with no action so the view keeps getting the gesture. Only
        // the lift picks a time, so the thumb does not follow a drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                setMotionProgress(event);
                break;
            default:
                // Other actions, such as cancel, fall back to View's default handling.
                return super.onTouchEvent(event);
        }
        return true;

    }

    private void setMotionProgress(MotionEvent event) {
        currentProgress = ((int) event.getX());
        clampCurrentProgress();
        // Linear map from track pixels to seconds, truncated by the int casts. With width 1000,
        // both paddings 20 and maxProgress 960, a lift at x 500 gives 480 * 86399 / 960 = 43199.5,
        // reported as 43199.
        float second = (currentProgress - paddingLeft) * 86399 / maxProgress;
        if (onProgressListener != null) {
            onProgressListener.onSelect((int) second);
        }
        timeText = MyTimes.getDateTimeBySecond((int) second);
        invalidate();
    }

    public void setProgress(int second) {
        clampCurrentProgress();
        // Inverse of the touch mapping: with the same layout, 43200 gives 43200 * 960 / 86399 + 20
        // ≈ 500.01. Before layout maxProgress is 0, so every second maps to paddingLeft.
        currentProgress = second * maxProgress / 86399f + paddingLeft;
        if (onProgressListener != null) {
            // The listener hears changes made from code as well as touches.
            onProgressListener.onSelect(second);
        }
        timeText = MyTimes.getDateTimeBySecond(second);
        invalidate();
    }

    private void clampCurrentProgress() {
        if (currentProgress < paddingLeft) {
            currentProgress = paddingLeft;
        } else if (currentProgress > width - paddingRight) {
            currentProgress = width - paddingRight;
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Receives the chosen second. From a touch it lies in 0 to 86399; setProgress passes its
     * argument through unchanged.
     */
    public interface OnProgressListener {
        void onSelect(int second);
    }
}
