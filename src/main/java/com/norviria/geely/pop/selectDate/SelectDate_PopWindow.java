/*
 * Popup wrapping SelectDate_View, a calendar for picking one date. Background taps dismiss it only
 * when getIsBgDismiss allows, and the close icon always dismisses it. The chosen date goes
 * straight from the view to the Date_Listener passed to setDateListre.
 */
package com.norviria.geely.pop.selectDate;

import android.app.Activity;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;
import com.app.framework.widget.popwindows.selectPicture.SelectPicture_ListenerTag;

public class SelectDate_PopWindow extends AbsPopWindow<SelectDate_Data, SelectDate_View, AbsListenerTag> {

    public SelectDate_PopWindow(Activity mActivity) {
        super(mActivity);
        popData = new SelectDate_Data();
    }


    @Override
    protected SelectDate_View onInitPopView() {
        popView = new SelectDate_View(getActivity());
        popView.setListener(new AbsTagListener<SelectPicture_ListenerTag>() {
            @Override
            public void onClick(SelectPicture_ListenerTag listenerTag) {
                if (listenerTag == SelectPicture_ListenerTag.bg) {
                    if (getIsBgDismiss())
                        dismiss();
                } else if (listenerTag == SelectPicture_ListenerTag.cancel) {
                    dismiss();
                }
            }
        });
        return popView;
    }

    public void setDateListre(Date_Listener listenre){
        // Stored on the view, which calls getDate itself; the popup never sees the date and does
        // not close on selection.
        popView.setDateListener(listenre);
    }


    @Override
    protected void setViewData() {

    }
}
