/*
 * Popup for choosing a begin and an end date with one picker. On confirm it checks the view's
 * millisecond values: begin must not be after end, and when maxDay is non-zero the span must not
 * exceed that many days. Either failure shows a toast and keeps the popup open. Valid values are
 * formatted by TimeDateUtil and delivered as begin and then end.
 */
package com.norviria.geely.pop.selectDate;

import android.app.Activity;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;
import com.app.framework.utils.toast.ToastUtils;
import com.norviria.geely.utils.TimeDateUtil;

/**
 * 选择日期 开始时间和结束时间
 */
public class SelectDateBeginAndEnd_Pop extends AbsPopWindow<SelectDate_Data, SelectDateBeginAndEnd_View, AbsListenerTag> {

    private Date_Listener listener;
    private long maxDay;

    public SelectDateBeginAndEnd_Pop(Activity mActivity) {
        super(mActivity);
        popData = new SelectDate_Data();
    }

    @Override
    protected SelectDateBeginAndEnd_View onInitPopView() {
        popView = new SelectDateBeginAndEnd_View(getActivity());
        popView.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag listenerTag) {
                if (listenerTag == AbsListenerTag.Default) {
                    if (getIsBgDismiss())
                        dismiss();
                } else if (listenerTag == AbsListenerTag.One) {
                    dismiss();
                }else if (listenerTag == AbsListenerTag.Two) {

                    if(popView.getBegindate() > popView.getEnddate()){
                        ToastUtils.show("开始时间大于结束时间");
                        return;
                    }

                    // Days are converted to milliseconds: maxDay 7 gives 7*86,400,000 =
                    // 604,800,000 ms, so a span of exactly seven days passes and anything longer
                    // is rejected; the product stays in long because maxDay is long.
                    if(maxDay != 0 && popView.getEnddate()-popView.getBegindate()> maxDay*24*60*60*1000){
                        ToastUtils.show("时间选择不能超过"+maxDay+"天");
                        return;
                    }

                    if(listener != null){
                        listener.getBeginDate(TimeDateUtil.getFormatData(popView.getBegindate()));
                        listener.getEndDate(TimeDateUtil.getFormatData(popView.getEnddate()));
                    }

                    // Dismisses even when no Date_Listener is set.
                    dismiss();

                }
            }
        });
        return popView;
    }

    public void setDateListener(Date_Listener listener){
        this.listener = listener;
    }

    /**
     * Empty, so this popup itself never passes popData to the view.
     */
    @Override
    protected void setViewData() {

    }

    /**
     * 获取最大可选天数 0为不限制
     */
    public long getMaxDay() {
        return maxDay;
    }

    /**
     * 设置最大可选天数 0为不限制
     */
    public void setMaxDay(long maxDay) {
        this.maxDay = maxDay;
    }
}
