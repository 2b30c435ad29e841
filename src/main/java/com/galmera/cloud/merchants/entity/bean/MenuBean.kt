package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 描述：个人中心页面菜单栏
 *
 */

data class MenuBean(var title: String = "",var datas: List<SourceChannelOrIntentionalPhase>?=null) : Serializable {

}
