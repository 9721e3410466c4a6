/*
 * Binds a list of Delaler_data records to ShopList_View rows. The order type given at construction
 * is passed into every row it builds, so each row can choose its date label. Clicks raised inside
 * a row come back through the adapter's onTagClick with that row's data and position.
 */
package com.norviria.geely.adapter.shoplist;

import android.app.Activity;

import com.app.data.bean.api.video.Delaler_data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class ShopList_Adapter extends AbsAdapter<Delaler_data,ShopList_View,AbsListenerTag> {
    /**
     * The order type is fixed for the adapter's lifetime and copied into each row view that
     * getItemView creates.
     */
    private int orderType;

    public ShopList_Adapter(Activity activity, int orderType) {
        super(activity);
        this.orderType = orderType;
    }

    @Override
    public ShopList_View getItemView() {
        return new ShopList_View(getActivity(),orderType);
    }

    @Override
    protected void setViewData(ShopList_View shopList_view, Delaler_data delaler_data, int position) {
        shopList_view.setData(delaler_data,position);
    }

    @Override
    protected void setOnClick(ShopList_View shopList_view, final Delaler_data itemData, final int position) {
        shopList_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag t) {
                // itemData and position are captured as finals when this listener is set, so the
                // callback reports the item that was bound at that time.
                ShopList_Adapter.this.onTagClick(itemData,position,t);
            }
        });
    }
}
