/*
 * Row view for Search_Adapter that inflates item_search, shows the dealer's full name, and turns a
 * tap on that name into a Default tag event for the listener the adapter sets. The RecyclerView
 * adapter in this package shows the short name instead.
 */
package com.norviria.geely.adapter.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.video.Search_data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class Search_view extends AbsView<AbsListenerTag,Search_data> {

    private TextView mTv_name;

    public Search_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        // The lookup is made with findViewByIdOnClick, and onClick below handles this id.
        mTv_name = (TextView) findViewByIdOnClick(R.id.item_search_tv);

    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
    }

    @Override
    public void setData(Search_data data, int position) {
        super.setData(data, position);
        // Clearing first means a reused view shows a blank name, not the previous row's, when
        // getDealerName is null or empty.
        onFormatView();
        if (!TextUtils.isEmpty(data.getDealerName())){
            mTv_name.setText(data.getDealerName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_search_tv:
                onTagClick(AbsListenerTag.Default);
                break;
        }
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_search;
    }


}
