package com.app.framework.widget.textView;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Amount input: digits with at most one decimal point and two decimals, never above
 * setMAX_VALUE. Input that would break a rule is refused and the text stays as it was; a point
 * typed first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    private double MAX_VALUE = Integer.MAX_VALUE;

    public void setMAX_VALUE(double MAX_VALUE) {
        this.MAX_VALUE = MAX_VALUE;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // deletions are always accepted
        if (input.length() == 0) {
            return null;
        }
        CharSequence refused = dest.subSequence(dstart, dend);
        if (".".equals(input) && dstart == 0 && dest.length() == dend) {
            input = "0.";
        }
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!AMOUNT.matcher(result).matches() || result.startsWith(".")) {
            return refused;
        }
        if (Double.parseDouble("0" + result) > MAX_VALUE) {
            return refused;
        }
        return input;
    }
}
