/*
 * Installs an InputFilter that strips ASCII and full-width punctuation, symbols and whitespace
 * from text as it enters an EditText.
 */
package com.td.framework.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input filters.
 */
public class EditTextInputFilter {
    /**
     * \s covers spaces, tabs and line breaks. Hyphen, underscore, '@' and '.' are absent from the
     * class and pass through.
     */
    private static final Pattern SPECIAL =
            Pattern.compile("[`~!#$%^&*()+=|{}':;,\\[\\]<>/?！￥…（）—【】‘；：”“’。，、？\\s]");

    /**
     * Drops special characters and spaces as they are typed.
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            String cleaned = SPECIAL.matcher(text).replaceAll("");
            // Returning null keeps the inserted text as is; returning the cleaned text replaces
            // only the inserted range, so pasted text loses just the matching characters.
            return cleaned.equals(text) ? null : cleaned;
        };
        // setFilters replaces any filters the field already had, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }
}
