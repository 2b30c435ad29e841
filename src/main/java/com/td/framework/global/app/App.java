package com.td.framework.global.app;

import android.app.Application;

/**
 * Base of the app's Application: keeps the live instance for code that has no Context at hand.
 */
public class App extends Application {
    private static App instance;

    /**
     * The running application.
     */
    public static App newInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
