/*
 * Screen for the begin/end popup: two checkboxes act as tabs for begin and end, and a shared
 * PickTimeView edits whichever one is checked. Checking one box loads its stored millis into the
 * picker and unchecks the other. Each picker change lands in onSelected, which writes the value
 * and its formatted label into the checked side. setData seeds both sides from SelectDate_Data
 * strings and switches the picker between date and time modes. The owning popup reads the results
 * through getBegindate and getEnddate.
 */
package com.norviria.geely.pop.selectDate;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.widget.rollselect.PickTimeView;
import com.norviria.geely.R;
import com.norviria.geely.utils.TimeDateUtil;

public class SelectDateBeginAndEnd_View extends AbsView<AbsListenerTag,SelectDate_Data> implements PickTimeView.onSelectedChangeListener {

    private LinearLayout mLayout_bg;
    private ImageView mImg_close;
    private PickTimeView mPicktimeview;
    private Button mBt_sure;
    private CheckBox mCb_begintime,mCb_endtime;
    /**
     * Mirrors the data's date type. 1 shows dates and 2 shows times on the checkboxes; both update
     * the stored millis.
     */
    private int type = 1;

    /**
     * Begin and end in epoch milliseconds; both start at construction time, so confirming without
     * picking gives an equal or near-equal range.
     */
    private long begindate;
    private long enddate;

    public SelectDateBeginAndEnd_View(Activity mActivity) {
        super(mActivity);
        begindate = System.currentTimeMillis();
        enddate = System.currentTimeMillis();
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.pop_select_date;
    }

    @Override
    protected void onInitView() {
        mLayout_bg = (LinearLayout) findViewByIdOnClick(R.id.pop_bg);
        // semi-transparent black background
        mLayout_bg.setBackgroundColor(0x7F000000);

        mImg_close = (ImageView) findViewByIdOnClick(R.id.iv_close);
        mCb_begintime = (CheckBox) findViewByIdOnClick(R.id.begintime);
        mCb_endtime = (CheckBox) findViewByIdOnClick(R.id.endtime);
        mPicktimeview = (PickTimeView) findViewByIdOnClick(R.id.picktimeview);
        mBt_sure = (Button) findViewByIdOnClick(R.id.filter_sure_bt);

        onFormatView();
    }

    @Override
    protected void onClickView() {
        mCb_begintime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked box acts; its uncheck call fires the other box's listener
                // with false, which is ignored, so the two never loop.
                if(isChecked){
                    mPicktimeview.setTimeMillis(begindate);
                    mCb_endtime.setChecked(false);
                }
            }
        });
        mCb_endtime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mPicktimeview.setTimeMillis(enddate);
                    mCb_begintime.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onFormatView() {
        mPicktimeview.setViewType(1);
        mPicktimeview.setOnSelectedChangeListener(this);
        mCb_begintime.setChecked(true);
    }

    @Override
    public void setData(SelectDate_Data data, int position) {
        super.setData(data, position);
        // Copied so that later onSelected calls format labels for the new mode.
        type = data.getDateType();
        mPicktimeview.setViewType(data.getDateType());
        mCb_begintime.setText(data.getBegindate());
        mCb_endtime.setText(data.getEnddate());

        // The label strings are parsed back into millis with TimeDateUtil so the popup's range
        // check compares numbers, not text.
        begindate = TimeDateUtil.getFormatData(data.getBegindate());
        enddate = TimeDateUtil.getFormatData(data.getEnddate());

        mPicktimeview.setTimeMillis(begindate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pop_bg) {//背景
            onTagClick(AbsListenerTag.Default);
        } else if (id == R.id.iv_close) {//关闭
            onTagClick(AbsListenerTag.One);
        } else if (id == R.id.filter_sure_bt) {//确定
            onTagClick(AbsListenerTag.Two);
        }
    }

    @Override
    public void onSelected(PickTimeView view, long time) {
        // Only the checked side takes the value; type 1 uses the date format, and a type other
        // than 1 or 2 leaves both values and labels unchanged.
        if(type == 1){
            String date = TimeDateUtil.getFormatData(time);
            if(mCb_begintime.isChecked()){
                mCb_begintime.setText(date);
                begindate = time;
            }
            if (mCb_endtime.isChecked()){
                mCb_endtime.setText(date);
                enddate = time;
            }
        }else if(type == 2){
            String formatTime = TimeDateUtil.getFormatTime(time);
            if(mCb_begintime.isChecked()){
                mCb_begintime.setText(formatTime);
                begindate = time;
            }
            if(mCb_endtime.isChecked()){
                mCb_endtime.setText(formatTime);
                enddate = time;
            }
        }
    }

    /**
     * Read by SelectDateBeginAndEnd_Pop on confirm for validation and formatting.
     */
    public long getBegindate() {
        return begindate;
    }

    public long getEnddate() {
        return enddate;
    }
}
