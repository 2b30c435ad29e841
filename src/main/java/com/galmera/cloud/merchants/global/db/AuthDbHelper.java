package com.galmera.cloud.merchants.global.db;

import com.td.framework.global.app.App;
import com.td.framework.moudle.db.DbManager;

/**
 * The app's local database: permissions saved at login (AuthenticationDao), recent enterprise
 * searches and views, function search history.
 */
public class AuthDbHelper {

    private static final String DB_NAME = "merchants_auth.db";
    private static final int DB_VERSION = 1;

    private AuthDbHelper() {
    }

    public static DbManager getDb() {
        return DbManager.getDb(new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setContext(App.newInstance()));
    }
}
