/*
 * Maps searchable functions to rows of the yd_function_search table through Table and Column
 * annotations, with each property bound to one named column.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table

/**
 * 功能搜索实体类
 */
@Table(name = "yd_function_search")
class FunctionBean {
    /**
     * Primary key marked autoGen; it stays null on objects built in code.
     */
    @Column(name = "id", autoGen = true, isId = true)
    var id: Int? = null
    @Column(name = "name")
    var name: String = ""
    /**
     * 功能的图标
     * */
    @Column(name = "icon")
    var icon: String = ""
    /**
     * 路由地址
     * */
    @Column(name = "router")
    var router: String = ""
    /**
     * 权限编码
     * */
    @Column(name = "auth_code")
    var authCode: String = ""
    /**
     * 功能名称的拼音
     * */
    @Column(name = "pinyin")
    var pinyin: String = ""
    /**
     * 权限类型
     * */
    @Column(name = "auth_type")
    var authType: String = ""
    /**
     * 功能名称的拼音首字母
     * */
    @Column(name = "initials")
    var initials: String = ""
}
