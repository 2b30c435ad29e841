/*
 * One serializable menu entry: its code, type, icon, name with initials and pinyin, and a
 * front-end route. It reports CareerMenuAdapter.ITEM_TYPE_MENU, the counterpart of the
 * ITEM_TYPE_TITLE reported by CareerMenuBean.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.CareerMenuAdapter

import java.io.Serializable

/**
 *                类描述（描述当前的类的主要职责与功能）
 *       这个类是描述 帆软图表 的实体类
 */
class CareerMenuItemBean(
        //记分版代码
        val authCode: String,
        // 类型
        val authType: String,
        //图标
        val icon: String,
        //名称首字母
        val initials: String,
        //名称（管理后台中的显示名称
        val name: String,
        //名称拼音形式
        val pinyin: String,
        //应用前台路由
        val router: String
) : Serializable , MultiItemEntity {
    override fun getItemType() = CareerMenuAdapter.ITEM_TYPE_MENU
}
