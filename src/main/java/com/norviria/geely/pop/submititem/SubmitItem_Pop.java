/*
 * Builds the popup that lists a submit's items and asks to confirm it. The constructor sets an
 * empty SubmitItem_Data. onInitPopView maps the view's three tags to closing the popup, and
 * setViewData passes the data to the view, which picks the title and list. A BackListener is
 * optional; without one, confirm only closes the popup.
 */
package com.norviria.geely.pop.submititem;

import android.app.Activity;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;

/**
 * Lists the items of a submit (to rectify, or rectified / not rectified) and asks to confirm.
 * 确定 closes the popup and calls BackListener.sure().
 */
public class SubmitItem_Pop extends AbsPopWindow<SubmitItem_Data, SubmitItem_View, AbsListenerTag> {

    /**
     * Optional; when it is null, confirming still closes the popup.
     */
    private BackListener listener;

    public SubmitItem_Pop(Activity activity) {
        super(activity);
        // A fresh data object has type 0 and null lists, so until it is filled the view takes its
        // "需整改项目" branch.
        popData = new SubmitItem_Data();
    }

    @Override
    protected SubmitItem_View onInitPopView() {
        popView = new SubmitItem_View(getActivity());
        popView.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // Default comes from the dimmed background, which closes the popup only when
                // getIsBgDismiss() returns true.
                if (tag == AbsListenerTag.Default) {
                    if (getIsBgDismiss()) {
                        dismiss();
                    }
                } else if (tag == AbsListenerTag.One) {
                    dismiss();
                } else if (tag == AbsListenerTag.Two) {
                    // sure() is called before dismiss(), so the listener runs while the popup is
                    // still showing.
                    if (listener != null) {
                        listener.sure();
                    }
                    dismiss();
                }
            }
        });
        return popView;
    }

    @Override
    protected void setViewData() {
        popView.setData(popData, 0);
    }

    public interface BackListener {
        void sure();
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }
}
