/*
 * Keeps a scrolling view between a header and a footer that start with zero height. The intercept
 * and touch handlers watch vertical moves. Once a move passes the touch slop at an edge the
 * content has reached, the header or footer grows with the pull. On release, a pull at least
 * refreshingHeight deep holds it open and calls the listener, while a shorter one closes it.
 * isRefreshing switches off all touch handling until onRefreshComplete() closes both ends.
 */
package com.norviria.geely.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view (getRefreshableView()) between a header and a footer text. A vertical pull
 * past the start (or end) of the content shows the header (or footer); releasing it beyond the
 * header's height starts a refresh, reported to the OnRefreshListener, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull is twice the header's movement. */
    private static final float FRICTION = 2.0f;

    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * mode says which ends may refresh. currentMode says which end the current or last pull uses;
     * startDragIfReady sets it, and pullEvent and setRefreshing read it.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;

    /**
     * Vertical movement, in pixels, a move must exceed before it counts as a pull.
     */
    private int touchSlop;
    /** Header height while refreshing, and the pull needed to refresh on release. */
    private int refreshingHeight;
    /**
     * initialY marks where the pull starts counting; lastY is the latest pointer position used by
     * the drag logic.
     */
    private float initialY;
    private float lastY;
    private boolean isBeingDragged;
    /**
     * isReleaseToRefresh tells whether the current pull is deep enough. isRefreshing blocks both
     * touch handlers until onRefreshComplete().
     */
    private boolean isReleaseToRefresh;
    private boolean isRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48 dp in pixels; at density 2.0 this is 96 px.
        refreshingHeight = (int) (48 * context.getResources().getDisplayMetrics().density);

        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        // Called from this constructor, before any subclass constructor body runs, so an override
        // must not depend on the subclass's own fields.
        refreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0, so they are hidden. The content gets weight 1 and
        // fills the rest.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content shows its first row at its top edge. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content shows its last row at its bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        // PULL_FROM_END only when end pulls are allowed and start pulls are not. BOTH, DISABLED
        // and MANUAL_REFRESH_ONLY all give PULL_FROM_START.
        currentMode = mode.permitsPullFromEnd() && !mode.permitsPullFromStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
    }

    /**
     * Each call returns a new proxy, but it writes through to the same two layouts.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
                if (includeEnd) footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) headerLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) footerLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Ends the refresh: the header or footer closes. */
    public final void onRefreshComplete() {
        isRefreshing = false;
        isReleaseToRefresh = false;
        // Closes both ends, whichever one refreshed.
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
        headerLayout.showPull();
        footerLayout.showPull();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // DISABLED and MANUAL_REFRESH_ONLY allow no pull, so touches go straight to the content.
        // The same happens during a refresh.
        if (!mode.permitsPull() || isRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only records the start point; the content keeps the touch until a pull begins.
                initialY = lastY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once isBeingDragged turns true, returning it takes the rest of the gesture from
                // the content, so later moves arrive in onTouchEvent.
                startDragIfReady(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPull() || isRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // reached only when the content did not take the touch, e.g. an empty list
                initialY = lastY = event.getY();
                // Claiming the down only when an edge is reachable makes the following moves come
                // to this view.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                // Already true when the drag began in onInterceptTouchEvent.
                if (!isBeingDragged) {
                    startDragIfReady(event.getY());
                }
                if (isBeingDragged) {
                    lastY = event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (isReleaseToRefresh) {
                        setRefreshing();
                    } else {
                        // A short pull springs back: the layout closes and shows its pull label
                        // again.
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragIfReady(float y) {
        // lastY does not move before a drag starts, so dy is the whole distance since the down.
        float dy = y - lastY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        // A downward move at the start picks the header, and an upward move at the end picks the
        // footer. In BOTH with an empty list both edges are ready, so the sign of dy decides.
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        // Resetting both to y starts the pull at 0 instead of jumping by the slop.
        initialY = lastY = y;
        isBeingDragged = true;
    }

    private void pullEvent() {
        // Example: 300 px below initialY gives 150. With refreshingHeight 96 that passes the
        // threshold and shows the release label.
        float distance = (lastY - initialY) / FRICTION;
        LoadingLayout layout = headerLayout;
        if (currentMode == Mode.PULL_FROM_END) {
            // Footer pulls move up, so the sign is flipped. A pull back past the start clamps the
            // height to 0.
            distance = -distance;
            layout = footerLayout;
        }
        setLayoutHeight(layout, (int) Math.max(0, distance));
        // Recomputed on every move, so pulling back below the threshold cancels the refresh.
        isReleaseToRefresh = distance >= refreshingHeight;
        if (isReleaseToRefresh) {
            layout.showRelease();
        } else {
            layout.showPull();
        }
    }

    private void setRefreshing() {
        isRefreshing = true;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        // Holds open at refreshingHeight until onRefreshComplete().
        setLayoutHeight(layout, refreshingHeight);
        layout.showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void setLayoutHeight(View view, int height) {
        // The cast holds because the constructor added both layouts with
        // LinearLayout.LayoutParams.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Skips setLayoutParams, and the layout pass it requests, when the height is unchanged.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public enum Mode {
        /** No pull refreshes. */
        DISABLED,
        /** Pulling down at the start refreshes. */
        PULL_FROM_START,
        /** Pulling up at the end refreshes. */
        PULL_FROM_END,
        /** Both ends refresh. */
        BOTH,
        /** Pulls do not refresh. */
        MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }

        /**
         * False for DISABLED and MANUAL_REFRESH_ONLY, which is what turns touch handling off for
         * them.
         */
        boolean permitsPull() {
            return permitsPullFromStart() || permitsPullFromEnd();
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header or footer: one line of text showing the label of the pull's state. */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        /**
         * Defaults, used until the ILoadingLayout setters replace them.
         */
        private CharSequence pullLabel = "下拉刷新";
        private CharSequence refreshingLabel = "正在刷新";
        private CharSequence releaseLabel = "松开刷新";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText(pullLabel);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
            // Shows the new label at once, even over a refreshing or release label already on
            // screen.
            showPull();
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            // Takes effect only at the next showRefreshing() call.
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        void showPull() {
            setText(pullLabel);
        }

        void showRefreshing() {
            setText(refreshingLabel);
        }

        void showRelease() {
            setText(releaseLabel);
        }
    }
}
