package com.td.framework.global.helper;

import android.graphics.Color;

/**
 * The app's toolbar theme, set once by the app at start.
 */
public class ThemHelper {
    /** Toolbar / app bar colour (a colour value, or a colour resource id) */
    public static int primaryColor = Color.WHITE;
    public static int primaryDarkColor = Color.GRAY;
    /** Dark toolbar icons and text */
    public static boolean useDarkStatusBar = true;

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static int getPrimaryDarkColor() {
        return primaryDarkColor;
    }

    public static boolean getUseDarkStatusBar() {
        return useDarkStatusBar;
    }
}
