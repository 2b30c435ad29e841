/*
 * A text view that sets its own text size to 14sp while empty and 16sp otherwise, by listening to
 * changes in its own text.
 */
package com.galmera.cloud.merchants.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @类描述: 文字大小变化
 */
public class TextSizeChangeTextView extends AppCompatTextView implements TextWatcher {

    public TextSizeChangeTextView(Context context) {
        super(context);
        initListener();
    }

    public TextSizeChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public TextSizeChangeTextView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    /**
     * Every constructor calls this, so the size rule holds however the view is created, including
     * when it is inflated from XML.
     */
    private void initListener() {
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, setText("") gives 14sp, and setText("A") gives 16sp.
        if (s.length() == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same rule runs again after the change, leaving the size matched to the final text
        // length.
        if (s.length() == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
