package com.app.framework.widget.editImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.app.framework.widget.editImage.action.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageView to draw on with a finger. setImage shows a bitmap; after drawLine each touch stroke is
 * drawn in the current paint colour onto a copy of it, and recorded so withDraw can undo it.
 * getTempBitmap returns the copy with the strokes.
 */
public class EditImageView extends ImageView {

    private static final float STROKE_WIDTH_DP = 4;

    private Bitmap mOriginBitmap;
    private Bitmap mTempBitmap;
    private Canvas mTempCanvas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPaintColor = Color.RED;
    private boolean mIsDrawLine;
    private final List<Action> mOperateAction = new ArrayList<>();
    private DrawLineAction mCurrentLine;
    private float mLastX, mLastY;
    private final Matrix mViewToBitmap = new Matrix();
    private final float[] mPoint = new float[2];

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Shows bitmap for drawing; earlier strokes are dropped.
     */
    public void setImage(Bitmap bitmap) {
        mOriginBitmap = bitmap;
        mOperateAction.clear();
        mCurrentLine = null;
        if (bitmap == null) {
            mTempBitmap = null;
            mTempCanvas = null;
        } else {
            mTempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            mTempCanvas = new Canvas(mTempBitmap);
        }
        setImageBitmap(mTempBitmap);
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    /**
     * Switches to free drawing: from now on touch strokes are drawn on the image.
     */
    public void drawLine() {
        mIsDrawLine = true;
    }

    /**
     * Undoes the last stroke by redrawing the image with the remaining ones.
     */
    public void withDraw() {
        if (mOperateAction.isEmpty() || mTempCanvas == null) {
            return;
        }
        mOperateAction.remove(mOperateAction.size() - 1);
        mTempBitmap.eraseColor(Color.TRANSPARENT);
        mTempCanvas.drawBitmap(mOriginBitmap, 0, 0, null);
        for (Action action : mOperateAction) {
            ((DrawLineAction) action).draw(mTempCanvas, mPaint);
        }
        invalidate();
    }

    public Bitmap getTempBitmap() {
        return mTempBitmap;
    }

    /**
     * The strokes drawn so far, oldest first.
     */
    public List<Action> getOperateAction() {
        return mOperateAction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsDrawLine || mTempCanvas == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        float[] point = toBitmapPoint(event.getX(), event.getY());
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a parent ScrollView must not take the stroke
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mCurrentLine = new DrawLineAction(mPaintColor, strokeWidthInBitmap());
                mCurrentLine.mPath.moveTo(x, y);
                mCurrentLine.mPath.lineTo(x, y);
                mOperateAction.add(mCurrentLine);
                mCurrentLine.applyTo(mPaint);
                mTempCanvas.drawPoint(x, y, mPaint);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentLine != null) {
                    mCurrentLine.mPath.lineTo(x, y);
                    mCurrentLine.applyTo(mPaint);
                    mTempCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentLine = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Maps a point on this view to a pixel of the shown bitmap, whatever the scale type.
     */
    private float[] toBitmapPoint(float x, float y) {
        Matrix bitmapToView = new Matrix();
        bitmapToView.setRectToRect(new RectF(0, 0, mTempBitmap.getWidth(), mTempBitmap.getHeight()),
                new RectF(getDrawable().getBounds()), Matrix.ScaleToFit.FILL);
        bitmapToView.postConcat(getImageMatrix());
        bitmapToView.postTranslate(getPaddingLeft(), getPaddingTop());
        bitmapToView.invert(mViewToBitmap);
        mPoint[0] = x;
        mPoint[1] = y;
        mViewToBitmap.mapPoints(mPoint);
        return mPoint;
    }

    /**
     * The stroke width in bitmap pixels, so a stroke looks STROKE_WIDTH_DP wide on screen.
     */
    private float strokeWidthInBitmap() {
        float widthOnView = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics());
        return mViewToBitmap.mapRadius(widthOnView);
    }

    /**
     * One finger stroke: its path in bitmap pixels, colour and width.
     */
    private static class DrawLineAction extends Action {
        private final Path mPath = new Path();
        private final int mColor;
        private final float mStrokeWidth;

        DrawLineAction(int color, float strokeWidth) {
            super(ActionType.DRAW_LINE);
            this.mColor = color;
            this.mStrokeWidth = strokeWidth;
        }

        void applyTo(Paint paint) {
            paint.setColor(mColor);
            paint.setStrokeWidth(mStrokeWidth);
        }

        void draw(Canvas canvas, Paint paint) {
            applyTo(paint);
            canvas.drawPath(mPath, paint);
        }
    }
}
