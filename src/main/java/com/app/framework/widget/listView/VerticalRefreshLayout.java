/*
 * Narrows SwipeRefreshLayout's touch interception to vertical drags. The down point of each
 * gesture is recorded. Once a move has gone past the touch slop more sideways than up or down, the
 * gesture is marked horizontal and interception is refused until up or cancel. Every other event
 * still goes to the parent's own check.
 */
package com.app.framework.widget.listView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that starts a refresh only on vertical drags; a gesture that first moves
 * sideways is left to the children (pagers, horizontal lists) until the finger lifts.
 */
public class VerticalRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsHorizontalDrag;

    public VerticalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsHorizontalDrag) {
                    // Returning before super means the refresh logic never sees the remaining
                    // moves of this gesture.
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 16px, dx 20 and dy 5 mark the drag horizontal. With dx 10 and dy
                // 2 the move is still under the slop, and super decides.
                if (dx > mTouchSlop && dx > dy) {
                    mIsHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
