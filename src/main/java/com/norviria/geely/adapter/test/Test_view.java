/*
 * Shows a test item as a title line and a content line, both looked up with the click-registering
 * lookup. A tap on either is turned into a distinct tag for the listener that Test_Adapter sets.
 * Rows are cleared both at creation and before each bind.
 */
package com.norviria.geely.adapter.test;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class Test_view extends AbsView<AbsListenerTag, Test_data>{
    private TextView mTv_name;
    private TextView mTv_content;

    public Test_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mTv_name=findViewByIdOnClick(R.id.item_test_title_tv);
        mTv_content=findViewByIdOnClick(R.id.item_test_content_tv);
        // Clears the texts right after lookup, so a newly built row starts blank before any data
        // is bound.
        onFormatView();
    }

    @Override
    public void setData(Test_data data, int position) {
        super.setData(data, position);
        onFormatView();

        // The id and title are concatenated with no separator: for id 7 and title "Soup" the line
        // reads "7Soup".
        mTv_name.setText(data.getId()+data.getTitle());
        mTv_content.setText(data.getTags());
    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
        mTv_content.setText("");
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_test;
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        // Content maps to One and title maps to Default; a click on any other view id reports
        // nothing.
        switch (v.getId()){
            case R.id.item_test_content_tv:
                onTagClick(AbsListenerTag.One);
                break;
            case R.id.item_test_title_tv:
                onTagClick(AbsListenerTag.Default);
                break;
        }
    }
}
