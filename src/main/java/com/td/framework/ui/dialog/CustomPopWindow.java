/*
 * Collects popup settings through PopupWindowBuilder, which writes straight into a privately
 * constructed instance. create calls build, which makes the PopupWindow from a given view or an
 * inflated layout. create must come before showAsDropDown or showAtLocation, which otherwise do
 * nothing. Each show may first dim the activity window; onDismiss, registered in build, undoes the
 * dimming and then calls the caller's listener.
 */
package com.td.framework.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built step by step: content, size, focus, outside touch, animation and an
 * optional dimmed background while shown.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsFocusable = true;
    private boolean mIsOutside = true;
    /**
     * -1 means no layout id; each setView clears the other source.
     */
    private int mResLayoutId = -1;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private int mAnimationStyle = -1;
    private boolean isBackgroundDark = false;
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Set only by a dimmed show and cleared on dismiss, so onDismiss restores the window only when
     * it was changed.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    private void dimBackground() {
        // A context that is not an Activity gives no window here, so the popup shows undimmed.
        if (isBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // The whole activity window takes this alpha: 0.7 draws it at 70% opacity behind the
            // popup.
            params.alpha = mBackgroundDarkAlpha;
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // Before create the window is null, and the call just returns this.
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    private PopupWindow build() {
        if (mContentView == null) {
            // The layout is inflated without a parent, so the root's layout_ attributes are not
            // applied; mWidth and mHeight size the window instead.
            mContentView = LayoutInflater.from(mContext).inflate(mResLayoutId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mIsFocusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mIsOutside);
        // A zero in either dimension measures the content and replaces both: size(0, 400) ends
        // with the measured height, not 400.
        if (mWidth == 0 || mHeight == 0) {
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mWidth = mPopupWindow.getContentView().getMeasuredWidth();
            mHeight = mPopupWindow.getContentView().getMeasuredHeight();
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
        }
        // The popup reports its dismissal here, whatever closes it, so the dimming is undone.
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.update();
        return mPopupWindow;
    }

    @Override
    public void onDismiss() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dropping the window makes a repeated onDismiss skip the restore.
            mWindow = null;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Closes the window and takes the dimming away.
     */
    public void dissmiss() {
        // onDismiss then runs through the listener set in build.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Setters called after create change fields but not the built PopupWindow. The exceptions are
     * the dimming and dismiss-listener settings, which are read at show and dismiss time.
     */
    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setView(int resLayoutId) {
            mCustomPopWindow.mResLayoutId = resLayoutId;
            mCustomPopWindow.mContentView = null;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            mCustomPopWindow.mResLayoutId = -1;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mIsOutside = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.isBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkAlpha = darkValue;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mCustomPopWindow.mOnDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            // Each call builds a new PopupWindow and replaces the stored one.
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
