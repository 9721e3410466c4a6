/*
 * Renders the text-input popup from the pop_edittext layout: a dimmed background, a title, a close
 * icon, an input field and a confirm button. Clicks on the background, close icon and confirm
 * button become the tags Default, One and Two for the owning popup. setData clears every field
 * first and then fills only the non-empty values from EditText_Data. getInputText lets the popup
 * read what the user typed.
 */
package com.norviria.geely.pop.edittext;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;

public class EditText_View extends AbsView<AbsListenerTag, EditText_Data> {

    public LinearLayout mLayout_bg;
    public ImageView mIv_close;
    public TextView mTv_sure;
    public TextView mTv_title;
    public EditText mEt_input;

    public EditText_View(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.pop_edittext;
    }

    @Override
    protected void onInitView() {
        mLayout_bg = (LinearLayout) findViewByIdOnClick(R.id.pop_edittext_bg);
        // semi-transparent black background
        mLayout_bg.setBackgroundColor(0x7F000000);
        mTv_title = (TextView)findViewByIdOnClick(R.id.pop_edittext_title);
        mIv_close = (ImageView) findViewByIdOnClick(R.id.pop_edittext_iv_close);
        mEt_input = (EditText)findViewByIdOnClick(R.id.pop_edittext_tv);
        mTv_sure = (TextView)findViewByIdOnClick(R.id.filter_sure_bt);
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onFormatView() {
        mTv_title.setText("");
        mEt_input.setText("");
        mEt_input.setHint("");
    }

    @Override
    public void setData(EditText_Data editTextbase, int position) {
        // Clearing first keeps a previous title, hint or text from lingering when the new data
        // leaves a field empty; null data leaves everything blank.
        onFormatView();
        if(editTextbase == null)
            return;
        if(!StringUtils.isNullOrEmpty(editTextbase.getTitle()))
            mTv_title.setText(editTextbase.getTitle());
        // The hint comes from the field named hide.
        if(!StringUtils.isNullOrEmpty(editTextbase.getHide()))
            mEt_input.setHint(editTextbase.getHide());
        if(!StringUtils.isNullOrEmpty(editTextbase.getText()))
            mEt_input.setText(editTextbase.getText());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pop_edittext_bg) {//背景
            onTagClick(AbsListenerTag.Default);
        }else if(id == R.id.pop_edittext_iv_close){//关闭
            onTagClick(AbsListenerTag.One);
        }else if(id == R.id.filter_sure_bt){//确定
            onTagClick(AbsListenerTag.Two);
        }
    }
    public String getInputText(){
        // Reads the live field contents, so it reflects edits made after setData.
        return mEt_input.getText().toString();
    }

    public void setmEt_input(EditText mEt_input) {
        this.mEt_input = mEt_input;
    }
}
