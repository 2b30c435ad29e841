/*
 * An input field whose text is 14sp while empty and 16sp once it holds text, with a clear icon
 * shown only for focused, non-empty, single-line input.
 */
package com.galmera.cloud.merchants.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.td.framework.ui.ClearEditText;
import com.td.framework.utils.KeyBoardUtils;

public class TextSizeChangeEditText extends ClearEditText {

    public TextSizeChangeEditText(Context context) {
        super(context);
    }

    public TextSizeChangeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSizeChangeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyBoardUtils.foucsString(this);
        // The mask test treats any input type that carries TYPE_TEXT_FLAG_MULTI_LINE as
        // multi-line, so such a field never shows the clear icon.
        setClearIconVisible(getText().length() > 0 && hasFocus && (getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Icon visibility is only updated while the field has focus; an unfocused field keeps its
        // current state until onFocusChange runs.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0 && (getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0);
        }
        if (s.length() == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sizing is applied again after the parent's handling, so the final size still follows the
        // empty or non-empty rule.
        super.afterTextChanged(s);
        if (s.length() == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
