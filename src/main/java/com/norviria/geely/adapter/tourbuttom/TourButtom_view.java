/*
 * Item row for TourButtom_Adapter that shows an optional name and an icon from the item's drawable
 * resource. onInitView finds the views, setData resets and fills them, and a tap on the container
 * reaches the listener as AbsListenerTag.Default.
 */
package com.norviria.geely.adapter.tourbuttom;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class TourButtom_view extends AbsView<AbsListenerTag,TourButtom_data> {
    private TextView mTv_name;
    private LinearLayout mLayout_point;
    private ImageView mIv;

    public TourButtom_view(Activity activity) {
        super(activity);
    }


    @Override
    protected void onInitView() {
        mTv_name = (TextView) findViewByIdNoClick(R.id.item_home_but_tv);
        mLayout_point = (LinearLayout) findViewByIdOnClick(R.id.item_home_but_container);
        mIv = (ImageView) findViewByIdNoClick(R.id.item_home_but_iv);
        onFormatView();
    }

    @Override
    public void setData(final TourButtom_data item, int position) {
        super.setData(item, position);
        // Reset first so a reused row does not keep an earlier item's name or icon when the new
        // item has no name.
        onFormatView();
        // An empty name leaves the text hidden from the reset above.
        if (!TextUtils.isEmpty(item.getName())) {
            mTv_name.setVisibility(View.VISIBLE);
            mTv_name.setText(item.getName());
        }
        // getResId must be a valid drawable id, because ContextCompat.getDrawable throws
        // Resources.NotFoundException for an unknown one.
        mIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), item.getResId()));
    }

    @Override
    public void onFormatView() {
        mTv_name.setVisibility(View.GONE);
        mIv.setImageBitmap(null);
    }

    @Override
    public void onClick(View v) {
        // The container is the only view found with findViewByIdOnClick, and only its id produces
        // a Default tag.
        if (v.getId() == R.id.item_home_but_container) {
            onTagClick(AbsListenerTag.Default);
        }
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_home_but;
    }
}
