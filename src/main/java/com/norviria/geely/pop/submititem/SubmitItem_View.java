/*
 * Shows one of the three item lists of a SubmitItem_Data under a matching title. Taps on the
 * background, cancel and confirm become the tags Default, One and Two, which SubmitItem_Pop turns
 * into closing or confirming. One adapter is made in onInitView and kept, and each setData call
 * only swaps the list it shows.
 */
package com.norviria.geely.pop.submititem;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.ArrayUtils;
import com.norviria.geely.R;
import com.norviria.geely.adapter.submititem.SubmitItem1_Adapter;

/**
 * Popup body: a title and the item tree over a dimmed background, with cancel and confirm.
 */
public class SubmitItem_View extends AbsView<AbsListenerTag, SubmitItem_Data> {

    private TextView mTv_title;
    private ListView mLv_item;
    private SubmitItem1_Adapter adapter;

    public SubmitItem_View(Activity activity) {
        super(activity);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.pop_submit_item;
    }

    @Override
    protected void onInitView() {
        // The background and both buttons get click handling here; the title and the list get
        // none.
        findViewByIdOnClick(R.id.pop_submit_item_bg);
        mTv_title = findViewByIdNoClick(R.id.pop_submit_item_title);
        mLv_item = findViewByIdNoClick(R.id.pop_submit_item_lv);
        findViewByIdOnClick(R.id.pop_submit_item_cancel);
        findViewByIdOnClick(R.id.pop_submit_item_sure);
        // The adapter is created once and attached to the ListView here; later data only replaces
        // its list through setList.
        adapter = new SubmitItem1_Adapter(activity);
        mLv_item.setAdapter(adapter);
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onFormatView() {
        // Clears the title; setData sets it again for the chosen list.
        mTv_title.setText("");
    }

    @Override
    public void setData(SubmitItem_Data data, int position) {
        super.setData(data, position);
        // Example: type 2 with noChangItem [a] and changItem [b, c] shows "未整改完成项目" with [a]. When
        // noChangItem is null or empty it shows [b, c]. Any other type, including the 0 of a fresh
        // data object, shows needChangItem.
        if (data.getType() == 2) {
            // Unfinished items block the submit, so they are listed while there are any.
            if (!ArrayUtils.listIsNull(data.getNoChangItem())) {
                mTv_title.setText("未整改完成项目");
                adapter.setList(data.getNoChangItem());
            } else {
                mTv_title.setText("已整改项目");
                adapter.setList(data.getChangItem());
            }
        } else {
            mTv_title.setText("需整改项目");
            adapter.setList(data.getNeedChangItem());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three raise no tag.
        int id = v.getId();
        if (id == R.id.pop_submit_item_bg) {
            onTagClick(AbsListenerTag.Default);
        } else if (id == R.id.pop_submit_item_cancel) {
            onTagClick(AbsListenerTag.One);
        } else if (id == R.id.pop_submit_item_sure) {
            onTagClick(AbsListenerTag.Two);
        }
    }
}
