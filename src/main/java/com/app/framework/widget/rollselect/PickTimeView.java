package com.app.framework.widget.rollselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Wheels for picking a point in time. View type 1 shows year, month and day; type 2 shows hour,
 * minute and second. The listener is told the new time in milliseconds whenever the user turns
 * a wheel; setTimeMillis does not call it.
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final int TYPE_PICK_DATE = 1;
    private static final int TYPE_PICK_TIME = 2;
    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2100;

    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format("%02d", value);
        }
    };

    private NumberPicker mPicker1, mPicker2, mPicker3;
    private final Calendar mCalendar = Calendar.getInstance();
    private int mViewType = TYPE_PICK_DATE;
    private onSelectedChangeListener mListener;

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPicker1 = addPicker(context);
        mPicker2 = addPicker(context);
        mPicker3 = addPicker(context);
        updatePickers();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // no soft keyboard: values are chosen by scrolling only
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 1 picks a date (year, month, day), 2 a time of day (hour, minute, second).
     */
    public void setViewType(int viewType) {
        mViewType = viewType;
        updatePickers();
    }

    public void setTimeMillis(long timeMillis) {
        mCalendar.setTimeInMillis(timeMillis);
        updatePickers();
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Sets the ranges and values of the wheels from mCalendar for the current view type.
     */
    private void updatePickers() {
        if (mViewType == TYPE_PICK_TIME) {
            setPicker(mPicker1, 0, 23, mCalendar.get(Calendar.HOUR_OF_DAY), TWO_DIGITS);
            setPicker(mPicker2, 0, 59, mCalendar.get(Calendar.MINUTE), TWO_DIGITS);
            setPicker(mPicker3, 0, 59, mCalendar.get(Calendar.SECOND), TWO_DIGITS);
        } else {
            setPicker(mPicker1, MIN_YEAR, MAX_YEAR, mCalendar.get(Calendar.YEAR), null);
            setPicker(mPicker2, 1, 12, mCalendar.get(Calendar.MONTH) + 1, TWO_DIGITS);
            setPicker(mPicker3, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH), TWO_DIGITS);
        }
    }

    private void setPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setFormatter(formatter);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mViewType == TYPE_PICK_TIME) {
            mCalendar.set(Calendar.HOUR_OF_DAY, mPicker1.getValue());
            mCalendar.set(Calendar.MINUTE, mPicker2.getValue());
            mCalendar.set(Calendar.SECOND, mPicker3.getValue());
        } else {
            // the day is clamped to the length of the newly chosen month
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.YEAR, mPicker1.getValue());
            mCalendar.set(Calendar.MONTH, mPicker2.getValue() - 1);
            int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mPicker3.getValue(), maxDay));
        }
        updatePickers();
        if (mListener != null) {
            mListener.onSelected(this, mCalendar.getTimeInMillis());
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }
}
