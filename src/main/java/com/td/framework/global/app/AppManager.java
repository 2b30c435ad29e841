/*
 * Keeps one process-wide stack of open activities, reached through getAppManager. Callers push a
 * page with addOnStartActivity and take it out with removeOnStartActivity, and currentActivity
 * reads the most recently pushed one. finishAllActivity finishes every recorded page and then
 * empties the stack; exitApplication only calls it.
 */
package com.td.framework.global.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open pages.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addOnStartActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeOnStartActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The page on top, or null.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Loops over a copy, so entries removed from activityStack while pages finish cannot
        // disturb the loop.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            // Null entries and pages that are already finishing are skipped, not finished twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Skipped entries are cleared as well, so the stack is always empty afterwards.
        activityStack.clear();
    }

    /**
     * Closes every page of the app.
     */
    public void exitApplication(Context context) {
        finishAllActivity();
    }
}
