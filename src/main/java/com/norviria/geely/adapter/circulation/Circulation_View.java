/*
 * Renders one step of a circulation history: the operator image, the description, the creation
 * time and an optional next-step block. Every field is cleared first, and each one is then set
 * only when the item's string is non-empty. The next-step block appears only for an item marked as
 * the end whose next status is non-empty. Taps do nothing, because onClick and onClickView are
 * empty.
 */
package com.norviria.geely.adapter.circulation;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.Circulation_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class Circulation_View extends AbsView<AbsListenerTag, Circulation_Data> {

    private SimpleDraweeView mImage;
    private TextView mTv_name;
    private TextView mTv_time;
    private LinearLayout mBg_next;
    private TextView mTv_name_next;
    private SimpleDraweeView mImage_next;

    public Circulation_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mImage = (SimpleDraweeView) findViewByIdOnClick(R.id.item_circulation_img);
        mTv_name = (TextView) findViewByIdOnClick(R.id.item_circulation_name_tv);
        mTv_time = (TextView) findViewByIdOnClick(R.id.item_circulation_time_tv);
        mBg_next = (LinearLayout) findViewByIdOnClick(R.id.bg_next_ll);
        mTv_name_next = (TextView) findViewByIdOnClick(R.id.item_circulation_name_next_tv);
        mImage_next = (SimpleDraweeView) findViewByIdOnClick(R.id.item_circulation_next_img);
    }

    /**
     * Clears the texts and the operator image and hides the next-step block so reused rows start
     * blank. setData only fills the fields the item provides.
     */
    @Override
    public void onFormatView() {
        mTv_name.setText("");
        mTv_time.setText("");
        // The cast selects the String overload of setImageURI, because a bare null would be
        // ambiguous between the String and Uri versions.
        mImage.setImageURI((String) null);
        mBg_next.setVisibility(View.GONE);
    }

    @Override
    public void setData(Circulation_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        if (!StringUtils.isNullOrEmpty(data.getOperatorImage())) {
            mImage.setImageURI(data.getOperatorImage());
        }
        if (!StringUtils.isNullOrEmpty(data.getDescription())) {
            mTv_name.setText(data.getDescription());
        }
        if (!StringUtils.isNullOrEmpty(data.getCreateDate())) {
            mTv_time.setText(data.getCreateDate());
        }
        // For example, isEnd true with an empty nextStatus leaves the block hidden as onFormatView
        // set it, and isEnd false keeps it hidden whatever nextStatus holds.
        if (data.isEnd()) {
            if(!StringUtils.isNullOrEmpty(data.getNextStatus())) {
                mTv_name_next.setText(data.getNextStatus());
                mBg_next.setVisibility(View.VISIBLE);
                // The next-step image is always the launcher icon. It is not taken from the item.
                mImage_next.setImageResource(R.mipmap.ic_launcher);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onClickView() {
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_circulation;
    }
}
