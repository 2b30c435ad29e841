package com.galmera.cloud.merchants.entity.bean

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table
import java.io.Serializable

/**
 * 一条按钮权限(getAuth 返回), 登录后存入权限库, AuthenticationDao 按 code 查询
 */
@Table(name = "yd_auth_action")
class AuthenticationActionBean : Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    var id: Int? = null

    /** 权限编码, 如 A0661 */
    @Column(name = "code")
    var code: String? = null

    @Column(name = "name")
    var name: String? = null
}
