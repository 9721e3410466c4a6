/*
 * First-launch privacy popup that shows Start_View and handles its two tags. Declining (One)
 * closes every activity through AppActivityManager. Agreeing (Two) stores isFirst as false through
 * SharedUtil.
 */
package com.norviria.geely.pop.start;

import android.app.Activity;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;
import com.app.framework.app.AppActivityManager;
import com.app.framework.utils.SharedUtil;

public class Start_PopWindow extends AbsPopWindow<Start_Data,Start_View,AbsListenerTag> {

    private BackListener listener;

    public Start_PopWindow(Activity activity) {
        super(activity);
        popData = new Start_Data();
    }

    @Override
    protected void setViewData() {
        // Start_View.setData ignores both arguments and builds a fixed notice, so the empty
        // Start_Data created in the constructor is enough.
        popView.setData(popData,-1);
    }

    @Override
    protected Start_View onInitPopView() {
        popView = new Start_View(getActivity());
        popView.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                if(tag == AbsListenerTag.One){
                    // The popup is dismissed before all activities are finished, so its window is
                    // closed while the host activity still exists.
                    dismiss();
                    AppActivityManager.getAppManager().finishAllActivity();
                }
                if(tag == AbsListenerTag.Two){
                    dismiss();
                    SharedUtil.getInstance(getActivity()).put("isFirst",false);
                }
            }
        });
        return popView;
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    public interface BackListener{
        void sure(String type);
    }
}
