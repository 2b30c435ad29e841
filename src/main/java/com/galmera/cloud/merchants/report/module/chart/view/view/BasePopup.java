/*
 * Shows a single line of text in a transparent popup placed above its anchor view and centered
 * horizontally; setContent replaces that text.
 */
package com.galmera.cloud.merchants.report.module.chart.view.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.quadero.module_reports_chart.R;

import razerdp.basepopup.BasePopupWindow;

public class BasePopup extends BasePopupWindow {

    TextView content;

    public BasePopup(Context context) {
        super(context);
        setContentView(R.layout.popup_normal);
        // 初始化基础配置
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setBlurBackgroundEnable(false);
        setTouchable(true);
        setOutSideTouchable(true);
        // A color int of zero is fully transparent in ARGB, so only the layout's own drawing is
        // visible.
        setBackgroundColor(0X0);
        content = findViewById(R.id.content);
    }

    /**
     * Replaces the displayed text with the given string.
     */
    public void setContent(String content1) {
        if (content != null) {
            content.setText(content1);
        } else {
            content.setText("");
        }
    }
}
