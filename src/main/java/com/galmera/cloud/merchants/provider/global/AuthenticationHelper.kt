/*
 * Answers whether permission codes are held by querying AuthenticationDao, and stores new action
 * and menu lists through that same DAO. The public checkAuth picks a path from a type string.
 * Single and comma-separated checks all end in the private checkAuth(isMenu, ...), which picks the
 * menu or action query. All public methods and the private checkAuth are @Synchronized on this
 * object, and nested calls reenter the lock the caller already holds.
 */
package com.galmera.cloud.merchants.provider.global

import com.galmera.cloud.merchants.entity.bean.AuthenticationActionBean
import com.galmera.cloud.merchants.entity.bean.AuthenticationDao
import com.galmera.cloud.merchants.entity.bean.AuthenticationMenuBean

/**
 * 权限校验
 */
object AuthenticationHelper {

    /************************************************** auth类型 */

    const val TYPE_NONE = "none" //启动权限校验 则为真 否则为假
    const val TYPE_INVISIBLE = "invisible" //为假
    const val TYPE_ACTION = "action"
    const val TYPE_MENU = "menu"
    const val TYPE_MULTIPLE_ACTION = "multiple_action"
    const val TYPE_MULTIPLE_MENU = "multiple_menu"

    /**
     * 保存权限相关
     */
    @Synchronized
    fun saveAuth(actions: List<AuthenticationActionBean>, menus: List<AuthenticationMenuBean>): Boolean {
        // The save holds this object's lock, so no check made through this helper runs while it is
        // in progress.
        return AuthenticationDao.getInstance()
                .saveAuth(actions, menus)
    }

    @Synchronized
    fun checkAuth(code: String, type: String = TYPE_ACTION, isShowLog: Boolean = true): Boolean {
        // A type with no branch, including TYPE_NONE and any misspelt string, returns isShowLog as
        // given. For example, checkAuth("x", TYPE_NONE) is true with the default and false if
        // isShowLog is false.
        return when (type) {
            TYPE_INVISIBLE -> false
            TYPE_MENU -> checkMenuAuth(code)
            TYPE_ACTION -> checkActionAuth(code)
            // The multiple types go through checkMultipleAuth, which returns false when code
            // contains no comma, even if that single code is held.
            TYPE_MULTIPLE_MENU -> checkMultipleAuth(true, code)
            TYPE_MULTIPLE_ACTION -> checkMultipleAuth(false, code)
            else -> isShowLog
        }
    }

    /**
     * 可添加多组权限校验 逗号分割
     */
    @Synchronized
    fun checkMultipleAuth(isMenu: Boolean, authCode: String): Boolean {
        var result = false
        val isMultipleAuth = authCode.contains(",")
        if (isMultipleAuth) {
            // Pieces are not trimmed, so "A1,A2" gives [A1, A2], while "A1, A2" gives [A1, " A2"].
            val arrays = splitToArray(authCode, ",")
            result = checkAuth(isMenu, *arrays)
        }
        return result
    }

    /**
     * 鉴权 - 验证操作权限点
     */
    @Synchronized
    fun checkActionAuth(vararg authCode: String): Boolean {
        return checkAuth(false, *authCode)
    }

    /**
     * 判断是否含有目录权限点
     */
    @Synchronized
    fun checkMenuAuth(vararg authCode: String): Boolean {
        return checkAuth(true, *authCode)
    }

    /**
     * 鉴权
     */
    @Synchronized
    private fun checkAuth(isMenu: Boolean, vararg authCode: String): Boolean {
        // If getInstance yields null, no query runs and result stays false, so the permission is
        // denied.
        val authDao = AuthenticationDao.getInstance()
        var result = false
        if (authDao != null) {
            result = if (ignoreList(*authCode)) {
                true
            } else {
                // isMenu selects the DAO query, and that query decides how several codes combine.
                if (isMenu) {
                    authDao.queryIsHasMenuAuthByCode(*authCode)
                } else {
                    authDao.queryIsHasActionAuthByCode(*authCode)
                }
            }
        }
        return result
    }

    private fun splitToArray(str: String, delimiters: String): Array<String> {
        return str.split(delimiters).toTypedArray()
    }

    private fun ignoreList(vararg authCode: String): Boolean {
        return authCode.any {
            false
        }
    }
}
