/*
 * Turns touches on a RelativeLayout into string events for a GestureDirectionListener: "left" or
 * "right" for quick horizontal flings, and "doubleClick" for two downs less than a second apart. A
 * GestureDetector built in initView feeds the nested SimpleOnGestureListener, which does the
 * sorting. The public mode field decides where events enter the detector. Mode 0 feeds it from
 * onTouchEvent, mode 1 from dispatchTouchEvent, and any other value never reaches it. The detector
 * is not built in layout-editor preview.
 */
package com.norviria.geely.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FlipChangView extends RelativeLayout {

    GestureDirectionListener listener;
    GestureDetector mGesture = null;
    private
    int horizontalMinDistance = 20;
    private
    int minVelocity = 0;
    public
    int mode = 0;

    /**
     * Static, so the last down time is shared by every instance. A down on one view within a
     * second of a down on another also counts as a double click.
     */
    private static long lastClickTime;
    private final static long doubleTime = 1_000L;

    public
    interface GestureDirectionListener {
        /**
         * @param direction 方向 left / right / doubleClick
         */
        void gestureDirection(String direction);
    }

    public FlipChangView(Context context) {
        this(context, null);
    }

    public FlipChangView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipChangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private
    void initView() {
        // Outside edit mode, focus is blocked from children so it stays on this layout.
        if (!isInEditMode()) {
            mGesture = new GestureDetector(getContext(), new GestureListener());
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public
    void setListener(GestureDirectionListener listener) {
        this.listener = listener;
    }

    @Override
    public
    boolean onTouchEvent(MotionEvent event) {
        if (mode == 0)
            if (mGesture != null) {
                mGesture.onTouchEvent(event);
            }
        // Always consumes the event, so later move and up events of the same gesture keep arriving
        // here.
        return true;
    }

    @Override
    public
    boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeding the detector before dispatch lets it see every event, even ones a child
        // consumes, so flings over children are still detected.
        if (mode == 1) {
            mGesture.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public
        boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public
        boolean onDown(MotionEvent e) {

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                long clickTime = System.currentTimeMillis();

                // Example: downs at 10,000 ms and 10,600 ms differ by 600, under 1,000, so the
                // second fires doubleClick. The stored time is then updated, so a third down at
                // 11,700 ms (1,100 later) does not fire.
                if (clickTime - lastClickTime < doubleTime) {
                    if (listener != null) {
                        listener.gestureDirection("doubleClick");
                    }
                }

                lastClickTime = clickTime;
            }

            return super.onDown(e);
        }

        @Override
        public
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                        float velocityY) {
            // Seconds from the first down to the last event. For example, 250 ms gives 0.25, which
            // is under the 0.3 limit, while a 400 ms drag is ignored.
            float mTime = Math.abs(e2.getEventTime() - e1.getDownTime()) / 1000f;
            if (mTime < 0.3) {
                // Left means the finger moved more than 20 px toward smaller x. With minVelocity
                // at 0, any nonzero horizontal speed passes. A 15 px move fires neither direction.
                if (e1.getX() - e2.getX() > horizontalMinDistance && Math.abs(velocityX) > minVelocity) {
                    if (listener != null) {
                        listener.gestureDirection("left");
                    }
                } else if (e2.getX() - e1.getX() > horizontalMinDistance && Math.abs(velocityX) > minVelocity) {
                    if (listener != null) {
                        listener.gestureDirection("right");
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public
        void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                         float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public
        boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }
}
