package com.td.framework.ui.text;

public class PressTextConfig {
    /**
     * Colour fields left unset stay 0, a fully transparent colour int.
     */
    public int mSelectBackgroundColor;//选中背景
    public int mSelectTextColor;//选中字体颜色
    public int mPressBackgroundColor;//按下背景
    public int mPressTextColor;//按下字体颜色
    public int mDisableBackgroundColor;//不可点击背景
    public int mDisableTextColor;//不可点击字体颜色
    public int mNormalBackgroundColor;//默认状态背景
    public int mNormalTextColor;//默认文字颜色

    public float mRadius = 0f;//圆角默认0,表示直角
    public float mBorderWidth = 5f;//边框默认宽度
}
