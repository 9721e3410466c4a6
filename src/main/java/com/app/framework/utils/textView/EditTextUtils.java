/*
 * Adds an input filter to an EditText that removes whitespace and a fixed set of ASCII and
 * full-width punctuation from each piece of typed or pasted text, while keeping the filters the
 * view already had.
 */
package com.app.framework.utils.textView;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextUtils {
    private static final Pattern SPECIAL_OR_SPACE = Pattern.compile(
            "[\\s`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\！￥…（）—【】‘’；：“”。，、？]");

    /**
     * Stops special characters and whitespace from being typed or pasted into the EditText;
     * filters already set on it (e.g. maxLength) are kept.
     */
    public static void setEditTextInhibitInputSpeChatAndSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence input = source.subSequence(start, end);
                // Returning null keeps the inserted text as it is, so text with no matching
                // character is not rebuilt.
                if (!SPECIAL_OR_SPACE.matcher(input).find()) {
                    return null;
                }
                // Removes every match, so pasting "a b!c" inserts "abc".
                return SPECIAL_OR_SPACE.matcher(input).replaceAll("");
            }
        };
        InputFilter[] filters = editText.getFilters();
        // The array is one slot longer than the existing filters so all of them are kept, with the
        // new filter in the last slot.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }
}
