/*
 * Wraps an ExpandableListView in PullToRefreshBase and answers its two edge checks from the list's
 * item count, laid-out rows and padding.
 */
package com.norviria.geely.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not applied to the list; they go to the outer layout through super.
        return new ExpandableListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ExpandableListView list = getRefreshableView();
        // An empty list, or one with no rows laid out yet, counts as being at the start, so it can
        // always be pulled.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // Example: first position 0 with a top of -5 and padding 0 means the row is partly
        // scrolled off, so this returns false.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ExpandableListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Example: height 800, bottom padding 10, last bottom 795: 795 > 790, so the end is not
        // reached yet.
        return list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
