/*
 * Keeps a local copy of the action and menu permission codes and answers whether any of the given
 * codes is stored. saveAuth replaces both tables at once by dropping them and then saving the new
 * lists. The two query methods select the rows whose code is in the given set. Each method gets
 * its DbManager from AuthDbHelper, and the save and query methods synchronize on the single
 * instance, so through this class a query never interleaves with a half-finished save.
 */
package com.galmera.cloud.merchants.global.db;

import com.td.framework.ex.DbException;
import com.td.framework.moudle.db.DbManager;
import com.galmera.cloud.merchants.entity.bean.AuthenticationActionBean;
import com.galmera.cloud.merchants.entity.bean.AuthenticationMenuBean;

import java.util.List;

/**
 * description: AuthenticationDao 权限dao操作类
 */

public class AuthenticationDao {

    private static AuthenticationDao INSTANCE;

    private AuthenticationDao() {

    }

    /**
     * Creates the instance lazily; being static synchronized, two threads can't each create an
     * instance.
     */
    public synchronized static AuthenticationDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AuthenticationDao();
        }
        return INSTANCE;
    }

    public synchronized boolean saveAuth(List<AuthenticationActionBean> actionList,
                                         List<AuthenticationMenuBean> menuList) {
        try {
            DbManager db = AuthDbHelper.getDb();
            // Dropping both tables first means only the lists passed in remain stored; a null list
            // leaves that kind with no saved rows.
            db.dropTable(AuthenticationActionBean.class);
            db.dropTable(AuthenticationMenuBean.class);
            if (actionList != null) {
                db.save(actionList);
            }
            if (menuList != null) {
                db.save(menuList);
            }
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public synchronized boolean queryIsHasActionAuthByCode(String... actionCodes) {
        try {
            List<AuthenticationActionBean> actionList = AuthDbHelper.getDb()
                    .selector(AuthenticationActionBean.class)
                    .where("code", "IN", actionCodes).findAll();
            // True if at least one code matches, e.g. codes "a" and "b" with only "b" stored gives
            // true; a DbException gives false.
            return actionList != null && actionList.size() != 0;
        } catch (DbException e) {
            return false;
        }
    }

    public synchronized boolean queryIsHasMenuAuthByCode(String... menuCodes) {
        try {
            List<AuthenticationMenuBean> menuList = AuthDbHelper.getDb()
                    .selector(AuthenticationMenuBean.class)
                    .where("code", "IN", menuCodes).findAll();
            return menuList != null && menuList.size() != 0;
        } catch (DbException e) {
            return false;
        }
    }

}
