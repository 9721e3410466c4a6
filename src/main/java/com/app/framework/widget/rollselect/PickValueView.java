package com.app.framework.widget.rollselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Wheel for picking one value out of a list of strings. The listener gets the chosen string as
 * the left value; the middle and right values are null.
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private NumberPicker mPickerLeft;
    private String[] mValues;
    private onSelectedChangeListener mListener;

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPickerLeft = new NumberPicker(context);
        // no soft keyboard: values are chosen by scrolling only
        mPickerLeft.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mPickerLeft.setWrapSelectorWheel(false);
        mPickerLeft.setOnValueChangedListener(this);
        addView(mPickerLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Fills the wheel with values and shows selected, or the first value when selected is not in
     * the list. No listener call is made.
     */
    public void setValueData(String[] values, String selected) {
        mValues = values;
        mPickerLeft.setDisplayedValues(null);
        if (values == null || values.length == 0) {
            mPickerLeft.setMinValue(0);
            mPickerLeft.setMaxValue(0);
            mPickerLeft.setVisibility(INVISIBLE);
            return;
        }
        mPickerLeft.setVisibility(VISIBLE);
        mPickerLeft.setMinValue(0);
        mPickerLeft.setMaxValue(values.length - 1);
        mPickerLeft.setDisplayedValues(values);
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
                break;
            }
        }
        mPickerLeft.setValue(index);
        mPickerLeft.setWrapSelectorWheel(false);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mListener != null) {
            mListener.onSelected(this, mValues[newVal], null, null);
        }
    }

    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }
}
