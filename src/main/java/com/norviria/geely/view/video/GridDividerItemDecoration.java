/*
 * Gives every RecyclerView item the same inset of GridDivider (3) pixels on each side, so adjacent
 * cells end up 6 pixels apart and the outer edges get 3. The constructor fills a map keyed by the
 * four side constants, and getItemOffsets copies each present entry into outRect.
 */
package com.norviria.geely.view.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/** <br> 网格间的分割线
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final int GridDivider = 3;

    private HashMap<String, Integer> mSpaceValueMap = new HashMap<>();

    public GridDividerItemDecoration(){
        mSpaceValueMap.put(TOP_DECORATION, GridDivider);
        mSpaceValueMap.put(BOTTOM_DECORATION, GridDivider);
        mSpaceValueMap.put(LEFT_DECORATION, GridDivider);
        mSpaceValueMap.put(RIGHT_DECORATION, GridDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A side whose key is absent would keep outRect's previous value rather than becoming
        // zero. The private map is only filled in the constructor, with all four keys, so every
        // side is set.
        if (mSpaceValueMap.get(TOP_DECORATION) != null) {
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }
        if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }
        if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }
        if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }

    }

}
