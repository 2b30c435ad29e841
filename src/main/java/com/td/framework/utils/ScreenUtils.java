/*
 * Reports screen and system-bar sizes in pixels. Width and height come from the resources'
 * DisplayMetrics. Bar heights are looked up by name among the platform's dimension resources. The
 * navigation-bar check looks for the platform's bar background view inside the window's decor.
 */
package com.td.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Follows the current orientation, so width and height swap on rotation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The status bar height (px).
     */
    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, and the height is then reported as
        // 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The navigation bar height (px).
     */
    public static int newGetNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Same lookup as the status bar; 0 when the platform has no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the window shows a navigation bar.
     */
    public static boolean newHasNavBar(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View nav = decor.findViewById(android.R.id.navigationBarBackground);
        // False when the view is absent or not VISIBLE, so INVISIBLE and GONE both count as no
        // bar.
        return nav != null && nav.getVisibility() == View.VISIBLE;
    }
}
