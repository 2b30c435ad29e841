/*
 * Checks the permission response in the password login chain, stores its button and menu lists
 * through AuthenticationHelper and lets it pass. Every rejection is thrown as a NetError, which
 * ends the chain.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.home.auth.data.dto.AuthenticationDto
import io.reactivex.functions.Predicate

object GetFlowableAuthChecker : Predicate<BaseDataModel<AuthenticationDto>> {
    override fun test(t: BaseDataModel<AuthenticationDto>): Boolean {
        // This runs before the code is checked. If both lists exist but are empty, login fails
        // even when the code is a success code.
        if (t.data?.buttonList?.isEmpty() == true && t.data?.menuList?.isEmpty() == true) {
            throw NetError("用户未设置权限组，无法登录！", NetError.BUSINESS_ERROR)
        }
        if (CodeMsgModel.SUCCESS_CODE == t.code) {
            val buttonList = t.data!!.buttonList
            val menuList = t.data!!.menuList
            // Permissions are saved only when both lists are non-null.
            return if (buttonList == null || menuList == null) {
                throw NetError("你无权登录系统！", NetError.BUSINESS_ERROR)
            } else {
                AuthenticationHelper.saveAuth(buttonList, menuList)
                true
            }
        } else {
            throw NetError(t.message ?: "获取权限失败！", NetError.BUSINESS_ERROR)
        }
    }
}
