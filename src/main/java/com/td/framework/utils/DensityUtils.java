/*
 * Converts between dp, sp and pixels using the display metrics of the context's resources. The dp
 * conversions use density, and the sp conversions use scaledDensity, which also follows the user's
 * font-size setting. Each int overload widens to float and delegates to the float version.
 */
package com.td.framework.utils;

import android.content.Context;

/**
 * dp / sp / px conversions.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int px2dp(Context context, float px) {
        // Same rounding in the other direction, e.g. 28 px at density 2.75 is about 10.18 + 0.5,
        // which gives 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, int px) {
        return px2sp(context, (float) px);
    }
}
