/*
 * Binds Test_data items to Test_view rows and answers a row's tag click with a toast showing one
 * field of that row's data. The view decides which tag fires; the adapter maps that tag to a
 * field.
 */
package com.norviria.geely.adapter.test;

import android.app.Activity;

import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.utils.toast.ToastUtils;

public class Test_Adapter extends AbsAdapter<Test_data,Test_view,AbsListenerTag>{
    public Test_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public Test_view getItemView() {
        return new Test_view(getActivity());
    }

    @Override
    protected void setViewData(Test_view test_view, Test_data test_data, int position) {
        test_view.setData(test_data,position);
    }

    @Override
    protected void setOnClick(Test_view test_view, final Test_data itemData, int position) {
        test_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag t) {
                // Default comes from a tap on the title and shows the title. One comes from the
                // content text and shows the tags, matching what Test_view displays there. Any
                // other tag does nothing.
                if(t==AbsListenerTag.Default){
                    ToastUtils.show(itemData.getTitle());
                }else if(t==AbsListenerTag.One){
                    ToastUtils.show(itemData.getTags());
                }
            }
        });
    }
}
