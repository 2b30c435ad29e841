/*
 * Stores and checks action and menu permission codes in the database reached through AuthDbHelper.
 * One lazily created instance is shared, and every public method is synchronized on it, so a save
 * and a query through this class cannot interleave.
 */
package com.galmera.cloud.merchants.entity.bean;

import com.td.framework.ex.DbException;
import com.td.framework.moudle.db.DbManager;
import com.galmera.cloud.merchants.global.db.AuthDbHelper;

import java.util.List;

/**
 * 权限校验Dao
 */
public class AuthenticationDao {
    private static AuthenticationDao INSTANCE;

    private AuthenticationDao(){}

    public static synchronized AuthenticationDao getInstance(){
        if (INSTANCE == null){
            INSTANCE = new AuthenticationDao();
        }
        return INSTANCE;
    }

    /**
     * 查询权限点是否存在
     * @param actionCode 权限点编号
     * @return true-存在
     */
    public synchronized boolean queryIsHasActionAuthByCode(String... actionCode){
        try {
            // With several codes the question is whether any of them exists, and one matching row
            // is enough for true. A DbException also yields false, so a failed read looks like a
            // missing permission.
            List<AuthenticationActionBean> beans = AuthDbHelper.getDb().selector(AuthenticationActionBean.class)
                    .where("code", "IN", actionCode).findAll();
            return beans != null && beans.size() != 0;
        } catch (DbException e) {
            return false;
        }
    }

    /**
     * 查询菜单权限是否存在
     * @param menuCode 菜单编号
     * @return true-存在
     */
    public synchronized boolean queryIsHasMenuAuthByCode(String... menuCode){
        try {
            // Same rule as the action query, applied to the menu table.
            List<AuthenticationMenuBean> beans = AuthDbHelper.getDb().selector(AuthenticationMenuBean.class)
                    .where("code", "IN", menuCode).findAll();
            return beans != null && beans.size() != 0;
        } catch (DbException e) {
            return false;
        }
    }

    /**
     * 插入权限
     * @param actionBeans -动作权限集合
     * @param menuBeans -菜单权限集合
     * @return true-插入成功
     */
    public synchronized boolean saveAuth(List<AuthenticationActionBean> actionBeans, List<AuthenticationMenuBean> menuBeans){
        try {
            DbManager dm = AuthDbHelper.getDb();
            // Both tables are dropped before saving, so only the new lists remain, and a null list
            // leaves no codes of that kind. A DbException at any step is printed and gives false,
            // and steps already done are not undone here.
            dm.dropTable(AuthenticationActionBean.class);//清除动作权限表
            dm.dropTable(AuthenticationMenuBean.class);//清除菜单权限表
            if (actionBeans != null)//插入动作权限
                dm.save(actionBeans);
            if (menuBeans != null)//插入菜单权限
                dm.save(menuBeans);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }
}
