/*
 * Static logging front end for the Logger library: every method forwards to Logger only while
 * isDebug is true, so setting it to false silences them all at once. The two-argument forms first
 * call Logger.t(TAG) to attach that tag to the single log call.
 */
package com.td.framework.utils;

import com.orhanobut.logger.Logger;

/**
 * 打印控制
 */

public class L {
    public static boolean isDebug = true;// 是否需要打印bug，可以在application的onCreate函数里面初始化

    /**
     * Throws even when reached through reflection, so the class stays purely static.
     */
    private L() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Logger.i(msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Logger.d(msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Logger.e(msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Logger.v(msg);
    }
    public static void i(String TAG, String msg) {
        if (isDebug)
            Logger.t(TAG).i(msg);
    }

    public static void d(String TAG, String msg) {
        if (isDebug)
            Logger.t(TAG).d(msg);
    }

    public static void e(String TAG, String msg) {
        if (isDebug)
            Logger.t(TAG).e(msg);
    }

    public static void v(String TAG, String msg) {
        if (isDebug)
            Logger.t(TAG).v(msg);
    }
}
