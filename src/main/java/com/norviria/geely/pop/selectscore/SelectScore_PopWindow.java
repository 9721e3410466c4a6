/*
 * Score picker popup built around SelectScore_View. It turns the view's tag clicks into closing or
 * confirming the popup. On confirm, it passes the view's current score string to the registered
 * Score_Listener and then dismisses.
 */
package com.norviria.geely.pop.selectscore;

import android.app.Activity;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;
import com.app.framework.data.AbsJavaBean;
import com.norviria.geely.pop.selectDate.SelectDate_Data;

public class SelectScore_PopWindow extends AbsPopWindow<AbsJavaBean,SelectScore_View,AbsListenerTag> {

    private Score_Listener listener;

    public SelectScore_PopWindow(Activity activity) {
        super(activity);
        popData = new SelectDate_Data();
    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected SelectScore_View onInitPopView() {
        popView = new SelectScore_View(getActivity());
        // A background tap closes the popup only when getIsBgDismiss() allows it. The close button
        // always closes it. Confirm reports the score and then closes.
        popView.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                if(tag == AbsListenerTag.Default){ //灰色区域点击
                    if(getIsBgDismiss()){//是否点击灰色区域关闭框
                        dismiss();
                    }
                }else if(tag == AbsListenerTag.One){ //关闭按钮
                        dismiss();
                }else if(tag == AbsListenerTag.Two){
                    if(listener!=null){
                        // This reports whatever the view last stored: the picker's latest
                        // selection, or the initial score from setData if the user never scrolled.
                        // With no listener set, the choice is dropped.
                        listener.getScore(popView.getScore());
                    }
                    dismiss();
                }
            }
        });
        return popView;
    }

    public void setScore_Listener(Score_Listener listener) {
        this.listener = listener;
    }
}
