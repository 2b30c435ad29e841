// Stand-in for the Baidu Map SDK (not served; native): SDKInitializer, the SDK start the Application calls
// after privacy consent. Nothing to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
