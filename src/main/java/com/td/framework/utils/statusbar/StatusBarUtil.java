/*
 * Colours the window's status bar, either with a solid colour darkened toward black or as a
 * see-through black over content laid out beneath it. Every colour path first turns on system bar
 * background drawing and turns off the translucent-status flag, then sets the colour.
 * calculateStatusColor does the darkening, and getStatusBarHeight gives the margin that moves an
 * offset view below the bar.
 */
package com.td.framework.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.td.framework.R;

/**
 * Status bar colour and translucency.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Reads the platform's own status_bar_height dimension by name. An id of 0 means it was
        // not found, and the method returns 0 for it.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Colours the status bar with [color] darkened by [statusBarAlpha] (0..255).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor shows only while the window draws system bar backgrounds and the
        // translucent-status flag is off, so both flag changes come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    public static void setColor(Activity activity, int color) {
        // An alpha of 112 out of 255 scales each channel to 143/255. For example, white becomes
        // 0xFF8F8F8F.
        setColor(activity, color, 112);
    }

    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * Lets the content (for example a header image) run under a status bar of black with
     * [statusBarAlpha]; [needOffsetView] (if any) is moved down by the status bar height.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        // Layout-fullscreen lets the content start at the top of the screen under the bar.
        // Layout-stable keeps the insets from changing as bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            // The tag marks a view that was already moved, so a second call does not add the bar
            // height again. For example, a top margin of 16 with a 72 px bar becomes 88 once and
            // then stays 88.
            Object done = needOffsetView.getTag(R.id.status_bar_offset);
            if (done == null) {
                // The view's layout params must be margin params, or this cast throws.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
                lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(activity), lp.rightMargin, lp.bottomMargin);
                needOffsetView.setLayoutParams(lp);
                needOffsetView.setTag(R.id.status_bar_offset, Boolean.TRUE);
            }
        }
    }

    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(activity, statusBarAlpha, needOffsetView);
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each RGB channel is scaled by 1 - alpha/255 and rounded, and the input alpha is dropped.
        // For example, alpha 112 on pure red gives 255 × 143/255 = 143, which is 0xFF8F0000.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
