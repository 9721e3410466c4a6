/*
 * Renders one row of the key-search list as a single text view showing the dealer name, and
 * reports taps on that text to the listener the adapter sets. setData first clears the text
 * through onFormatView, so a reused row never keeps the previous dealer's name.
 */
package com.norviria.geely.adapter.keysearch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.video.Delaler_data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class KeySearch_view extends AbsView<AbsListenerTag, Delaler_data> {

    private TextView mTv_name;

    public KeySearch_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        // Registered for clicks, so taps on the name reach onClick below.
        mTv_name = (TextView)findViewByIdOnClick(R.id.item_kay_search_tv);
    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_kay_search;
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void setData(Delaler_data kaySearch_data, int position) {
        super.setData(kaySearch_data, position);
        onFormatView();

        // A null or empty name leaves the row blank instead of showing stale text.
        if(!TextUtils.isEmpty(kaySearch_data.getDealerName())){
            mTv_name.setText(kaySearch_data.getDealerName());
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_kay_search_tv) {
            onTagClick(AbsListenerTag.Default);
        }
    }
}
