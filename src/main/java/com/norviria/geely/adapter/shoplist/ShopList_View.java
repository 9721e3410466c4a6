/*
 * Renders one shop row: the record's short name and, when it has a creation date, that date behind
 * a label picked by the order type fixed at construction. A tap on the item container is reported
 * upward as the Default tag. setData formats the row before filling it, so reused rows start
 * blank.
 */
package com.norviria.geely.adapter.shoplist;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.Delaler_data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderConstants;

public class ShopList_View extends AbsView<AbsListenerTag,Delaler_data>{
    private LinearLayout mLl_item;
    private TextView mTv_time;
    private TextView mTv_name;

    /**
     * Chooses which of the date labels setData prefixes to the creation date; it is set once in
     * the constructor.
     */
    private int orderType;
    public ShopList_View(Activity activity,int orderType) {
        super(activity);
        this.orderType=orderType;
    }

    @Override
    protected void onInitView() {
        mLl_item=findViewByIdOnClick(R.id.item_shop_ll);
        mTv_time=findViewByIdNoClick(R.id.item_shop_time);
        mTv_name=findViewByIdNoClick(R.id.item_shop_name);
    }

    @Override
    public void onFormatView() {
        mTv_time.setText("");
        mTv_name.setText("");
    }

    @Override
    public void setData(Delaler_data data, int position) {
        super.setData(data, position);
        // Clearing both texts first means a reused row shows no stale time when this record has no
        // date or its order type matches no branch.
        onFormatView();

        mTv_name.setText(data.getShortName());
        // A null or empty date skips every label, so the time line stays blank rather than showing
        // a label with nothing after it.
        if(!StringUtils.isNullOrEmpty(data.getCreateDate())){
            // Fast and Shop share the same label. An order type matching none of these branches
            // leaves the time blank even when a date exists.
            if(orderType==OrderConstants.OrderType_Fast||orderType==OrderConstants.OrderType_Shop){
                mTv_time.setText("最近巡检："+data.getCreateDate());
            }else if(orderType==OrderConstants.OrderType_Report){
                mTv_time.setText("最近评估："+data.getCreateDate());
            }else if(orderType==OrderConstants.OrderType_Train){
                mTv_time.setText("最近转训："+data.getCreateDate());
            }else if(orderType==OrderConstants.OrderType_Approve){
                mTv_time.setText("最近认证："+data.getCreateDate());
            }
        }
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_shop_list;
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        // Every click routed to this view is reported as the Default tag, whichever child
        // triggered it.
        onTagClick(AbsListenerTag.Default);
    }
}
