/*
 * Shows a second-level check item: its name and an inner ListView whose SubmitItem3_Adapter lists
 * the item's children as third-level rows. setData resets the name and rebuilds the inner adapter,
 * then fills both from the given item.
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

public class SubmitItem2_View extends AbsView<AbsListenerTag,CheckItem_Data>{
    private TextView item_name;
    private ListView item_lv;

    /**
     * The inner adapter is rebuilt in onFormatView, so it always belongs to the item most recently
     * bound.
     */
    private SubmitItem3_Adapter adapter;

    public SubmitItem2_View(Activity activity) {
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
        // Replacing the adapter rather than reusing it drops the previous item's children when
        // this row is recycled.
        adapter=new SubmitItem3_Adapter(activity);
        item_lv.setAdapter(adapter);
    }

    @Override
    public void setData(CheckItem_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        item_name.setText(data.getItemName());
        // Hands the children to the inner adapter, which renders each one as a SubmitItem3_View.
        adapter.setList(data.getChildren());
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_submit_2;
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        onTagClick(AbsListenerTag.Default);
    }
}
