/*
 * Shows a first-level check item: its name plus an inner ListView that lists its children through
 * a SubmitItem2_Adapter, so levels one to three nest view inside view. setData clears the row and
 * rebuilds the inner adapter before filling it with this item's name and children.
 */
package com.norviria.geely.adapter.submititem;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class SubmitItem1_View extends AbsView<AbsListenerTag,CheckItem_Data>{
    private TextView item_name;
    private ListView item_lv;

    /**
     * Holds the inner adapter for the child list; it is replaced on each onFormatView call.
     */
    private SubmitItem2_Adapter adapter;

    public SubmitItem1_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        item_name= (TextView) findViewByIdOnClick(R.id.item_name);
        item_lv= (ListView) findViewByIdNoClick(R.id.item_lv);
    }

    @Override
    public void onFormatView() {
        item_name.setText("");
        // A fresh inner adapter is created and attached on every format, so a recycled row does
        // not keep the child list of the item it showed before.
        adapter=new SubmitItem2_Adapter(activity);
        item_lv.setAdapter(adapter);
    }

    @Override
    public void setData(CheckItem_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        item_name.setText(data.getItemName());
        // The children list goes straight to the inner adapter, which renders each child as a
        // SubmitItem2_View.
        adapter.setList(data.getChildren());
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_submit_1;
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        onTagClick(AbsListenerTag.Default);
    }
}
