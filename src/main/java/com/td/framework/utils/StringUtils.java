package com.td.framework.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Text helpers.
 */
public class StringUtils {
    /**
     * The text with its first letter upper-cased, e.g. "bearer" -> "Bearer" (null -> "").
     */
    public static String captureName(String name) {
        if (name == null || name.isEmpty()) {
            return name == null ? "" : name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Puts [drawable] at [index] (0 left, 1 top, 2 right, 3 bottom) of the TextView.
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] next = new Drawable[4];
        next[index] = drawable;
        v.setCompoundDrawables(next[0], next[1], next[2], next[3]);
    }
}
