/*
 * Shows a popup with a single text field and reports the entered text. It builds an EditText_View,
 * maps the view's tags to actions (background tap, close, confirm) and hands popData to the view
 * through setViewData. A confirmed non-empty input goes to the BackListener set with setListener,
 * and then the popup closes. It also forwards a picture-result listener and activity results to
 * the SelectPicture singleton.
 */
package com.norviria.geely.pop.edittext;

import android.app.Activity;
import android.content.Intent;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.app.selectPicture.app.SelectPicture;
import com.app.selectPicture.app.SelectPicture_Listener;

public class EditText_PopWindow extends AbsPopWindow<EditText_Data, EditText_View, AbsListenerTag> {

    private BackListener listener;

    public EditText_PopWindow(Activity mActivity) {
        super(mActivity);
        popData = new EditText_Data();
    }

    /**
     * Registers the listener on the shared SelectPicture instance rather than on this popup.
     */
    public EditText_PopWindow setResultListener(SelectPicture_Listener resultListener) {
        SelectPicture.getInstance().setListener(resultListener);
        return this;
    }

    /**
     * Passes the result on to SelectPicture together with the host Activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SelectPicture.getInstance().onActivityResult(getActivity(),requestCode,resultCode,data);
    }

    @Override
    protected EditText_View onInitPopView() {
        popView = new EditText_View(getActivity());
        popView.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag listenerTag) {
                if (listenerTag == AbsListenerTag.Default) {
                    if (getIsBgDismiss())
                        dismiss();
                }
                if(listenerTag == AbsListenerTag.One){
                    dismiss();
                }
                if(listenerTag == AbsListenerTag.Two){
                    String text = popView.getInputText();
                    // Null or empty input shows a toast and leaves the popup open.
                    if(StringUtils.isNullOrEmpty(text)){
                        ToastUtils.show("请输入");
                    }else{
                        // Without a BackListener the confirm tap does nothing and the popup stays
                        // open.
                        if(listener != null){
                            listener.sure(text);
                            dismiss();
                        }
                    }
                }
            }
        });
        return popView;
    }

    public interface BackListener{
        void sure(String text);
    }
    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setViewData() {
        // EditText_View.setData ignores the position argument, so -1 only fills the parameter.
        popView.setData(popData,-1);
    }

}
