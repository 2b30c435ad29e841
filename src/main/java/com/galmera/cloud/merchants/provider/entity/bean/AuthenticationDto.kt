package com.galmera.cloud.merchants.provider.entity.bean

import com.galmera.cloud.merchants.entity.bean.AuthenticationActionBean
import com.galmera.cloud.merchants.entity.bean.AuthenticationMenuBean

/**
 * 首页菜单 + 按钮 接口总接收体
 */
data class AuthenticationDto(

    var buttonList: List<AuthenticationActionBean>? = ArrayList(),

    var menuList: List<AuthenticationMenuBean>? = ArrayList()
)
