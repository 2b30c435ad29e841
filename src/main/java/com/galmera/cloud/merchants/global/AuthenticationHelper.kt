/*
 * Answers menu and action permission checks by querying the AuthenticationDao singleton, and
 * stores permission lists through the same DAO. The public checkAuth dispatches on a type string,
 * and the single-code and comma-split types all funnel into the private vararg checkAuth. That
 * method returns false when the DAO instance is null, and returns true when ignoreList matches,
 * which it does for no input. Every public entry point is @Synchronized on this object, so checks
 * and saves made through it run one at a time.
 */
package com.galmera.cloud.merchants.global

import com.galmera.cloud.merchants.entity.bean.AuthenticationActionBean
import com.galmera.cloud.merchants.entity.bean.AuthenticationMenuBean
import com.galmera.cloud.merchants.global.db.AuthenticationDao

object AuthenticationHelper {

    /**
     * 无
     */
    const val TYPE_NONE = "none"

    /**
     * 比较action是否有权限(只比较完全相等)
     */
    const val TYPE_ACTION = "action"

    /**
     * 比较menu是否有权限(只比较完全相等)
     */
    const val TYPE_MENU = "menu"

    /**
     * 比较action是否有权限(传过来带','的字符串,只要id出现在TYPE_ACTION,result返回true)
     */
    const val TYPE_MULTIPLE_ACTION = "multiple_action"

    /**
     * 比较menu是否有权限(传过来带','的字符串,只要id出现在TYPE_MENU,result返回true)
     */
    const val TYPE_MULTIPLE_MENU = "multiple_menu"

    /**
     * 直接返回不可见状态
     */
    const val TYPE_INVISIBLE = "invisible"

    /**
     * Types other than the five handled ones, including TYPE_NONE, return the result argument
     * unchanged, so checkAuth("x", TYPE_NONE, false) gives false with no DAO lookup;
     * TYPE_INVISIBLE always gives false.
     */
    @Synchronized
    fun checkAuth(code: String, type: String = TYPE_ACTION, result: Boolean = true): Boolean {
        return when (type) {
            TYPE_ACTION -> {
                checkAuth(false, code)
            }
            TYPE_MENU -> {
                checkAuth(true, code)
            }
            TYPE_MULTIPLE_MENU -> {
                checkMultipleAuth(true, code)
            }
            TYPE_MULTIPLE_ACTION -> {
                checkMultipleAuth(false, code)
            }
            TYPE_INVISIBLE -> {
                false
            }
            else -> {
                result
            }
        }
    }

    @Synchronized
    fun checkMultipleAuth(
        isMenu: Boolean,
        authCode: String
    ): Boolean {
        // A code with no comma is denied without a lookup: "a1" gives false, while "a1,b2" is
        // split and both codes go to the DAO.
        return if (authCode.contains(",")) {
            checkAuth(
                isMenu,
                *splitToArray(authCode, ",")
            )
        } else {
            false
        }
    }

    @Synchronized
    fun checkActionAuth(vararg authCode: String) = checkAuth(false, *authCode)

    @Synchronized
    fun checkMenuAuth(vararg authCode: String) = checkAuth(true, *authCode)


    /**
     * 公共检查权限方法
     *
     * @param isMenu true-菜单，false-活动
     * @param authCode 要检查的权限code
     *
     */
    @Synchronized
    private fun checkAuth(isMenu: Boolean, vararg authCode: String): Boolean {
        // A null instance denies every code, before ignoreList is consulted.
        val authenticationDao = AuthenticationDao.getInstance()
        return if (authenticationDao != null) {
            if (ignoreList(*authCode)) {
                true
            } else {
                if (isMenu) {
                    authenticationDao.queryIsHasMenuAuthByCode(*authCode)
                } else {
                    authenticationDao.queryIsHasActionAuthByCode(*authCode)
                }
            }
        } else {
            false
        }
    }

    /**
     * Runs under the same lock as the checks, so a check through this helper cannot overlap a save
     * through it.
     */
    @Synchronized
    fun saveAuth(
        actions: List<AuthenticationActionBean>,
        menus: List<AuthenticationMenuBean>
    )= AuthenticationDao.getInstance().saveAuth(actions, menus)


    /**
     * String转化成数组
     * @param text 要转换的字符串
     * @param delimiters 分割的字符
     */
    private fun splitToArray(
        text: String,
        delimiters: String
    ): Array<String> = text.split(delimiters).toTypedArray()

    /**
     * 忽略检查列表
     * @param authCode 忽略检查的权限code
     */
    private fun ignoreList(vararg authCode: String): Boolean = false
}
