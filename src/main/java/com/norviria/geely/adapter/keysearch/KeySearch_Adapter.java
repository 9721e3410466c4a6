/*
 * Binds each Delaler_data row of a key-search list to a KeySearch_view and turns a tap on a row
 * into the result of the hosting activity. The base adapter asks getItemView for each row view and
 * setOnClick to attach a listener. That listener packs the row's dealer code and short name into
 * an Intent and ends the activity.
 */
package com.norviria.geely.adapter.keysearch;

import android.app.Activity;
import android.content.Intent;

import com.app.data.bean.api.video.Delaler_data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.norviria.geely.intent.IntentManage_Tag;

public class KeySearch_Adapter extends AbsAdapter<Delaler_data, KeySearch_view, AbsListenerTag> {

    /**
     * Kept so the click listener can set the result on, and finish, the same activity that built
     * the adapter.
     */
    private Activity mActivity;

    public KeySearch_Adapter(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public KeySearch_view getItemView() {
        return new KeySearch_view(getActivity());
    }

    @Override
    protected void setOnClick(KeySearch_view holder, Delaler_data itemData, final int position) {
        holder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                Intent intent = new Intent();
                intent.putExtra("ID", itemData.getDealerCode());
                intent.putExtra("NAME", itemData.getShortName());
                // The caller reads result code SEARCH_RESULT and the "ID" and "NAME" extras.
                // finish() comes after setResult so the result is delivered when this activity
                // closes.
                mActivity.setResult(IntentManage_Tag.SEARCH_RESULT,intent);
                mActivity.finish();
            }
        });
    }
}
