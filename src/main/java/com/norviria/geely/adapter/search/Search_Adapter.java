/*
 * Adapts Search_data items for an AbsAdapter list, with each row drawn by a fresh Search_view.
 * setOnClick attaches a listener to each row view, and that view reports a tap on its name as a
 * tag event to the listener.
 */
package com.norviria.geely.adapter.search;

import android.app.Activity;
import android.content.Intent;

import com.app.data.bean.api.video.Search_data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.norviria.geely.intent.IntentManage_Tag;

public class Search_Adapter extends AbsAdapter<Search_data, Search_view, AbsListenerTag> {
    /**
     * Kept apart from getActivity() and used only to set the result and finish.
     */
    private Activity mActivity;
    public Search_Adapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public Search_view getItemView() {
        return new Search_view(getActivity());
    }

    @Override
    protected void setOnClick(Search_view view, final Search_data itemData, int position) {
        view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // Unlike SearchRlv_Adapter, only the dealer code goes back, under "ID" with result
                // code SEARCH_RESULT, and the activity finishes. No "NAME" extra is sent.
                Intent intent = new Intent();
                intent.putExtra("ID",itemData.getDealerCode());
                mActivity.setResult(IntentManage_Tag.SEARCH_RESULT,intent);
                mActivity.finish();
            }
        });
    }
}
