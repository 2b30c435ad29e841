// Stand-in for the JPush Android SDK (cn.jiguang.sdk:jpush, not served on Maven Central; its core is native):
// JPushInterface keeps the alias and tags the app sets (no push service here).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> values) {
        tags.clear();
        tags.addAll(values);
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
