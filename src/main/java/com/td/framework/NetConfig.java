/*
 * Holds a single global, mutable debug flag, false by default.
 */
package com.td.framework;

public class NetConfig {
    public static boolean isDebug = false;
}
