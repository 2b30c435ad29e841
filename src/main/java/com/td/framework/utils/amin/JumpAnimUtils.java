/*
 * Applies the forward or backward transition animation pair; call it right after startActivity or
 * finish so the override takes effect.
 */
package com.td.framework.utils.amin;

import android.app.Activity;

import com.td.framework.R;

public class JumpAnimUtils {
    /**
     * 跳转至
     */
    public static void jumpTo(Activity activity) {
        activity.overridePendingTransition(R.anim.setup_next_in, R.anim.setup_next_out);


    }

    public static void out(Activity activity) {
        activity.overridePendingTransition(R.anim.setup_pre_in, R.anim.setup_pre_out);
    }

}
