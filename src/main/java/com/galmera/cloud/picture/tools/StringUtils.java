/*
 * Attaches a drawable to one chosen side of a TextView.
 */
package com.galmera.cloud.picture.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class StringUtils {

    /**
     * Puts drawable beside the text: index 0 left, 1 top, 2 right, 3 bottom.
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Each call replaces all four sides and clears any drawable set earlier. Any index other
        // than 0, 1 or 2, such as 7, lands at the bottom.
        switch (index) {
            case 0:
                v.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                v.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                v.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                v.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }
}
