// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central): PlatformConfig, the platforms' app keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> keys = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        keys.put("weixin", id);
    }

    public static void setDing(String id) {
        keys.put("ding", id);
    }

    public static void setQQZone(String id, String key) {
        keys.put("qq", id);
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        keys.put("sina", key);
    }
}
