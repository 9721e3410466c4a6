/*
 * Shows a third-level check item as one line holding the item's name. It is the innermost level
 * and holds no nested list, unlike the two levels above it.
 */
package com.norviria.geely.adapter.submititem;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class SubmitItem3_View extends AbsView<AbsListenerTag,CheckItem_Data>{
    private TextView mTv_name;

    public SubmitItem3_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        // Only the name text is looked up, through the no-click lookup.
        mTv_name=findViewByIdNoClick(R.id.item_submit);
    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
    }

    @Override
    public void setData(CheckItem_Data data, int position) {
        super.setData(data, position);
        // Clears the name before setting it, so a reused row never shows the previous item's name.
        onFormatView();
        mTv_name.setText(data.getItemName());
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_submit_3;
    }

    @Override
    protected void onClickView() {

    }

    /**
     * Clicks are ignored here, so this deepest level reports no tag, unlike the two levels above.
     */
    @Override
    public void onClick(View v) {

    }
}
