package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * Every field is a required non-null string, including authType.
 */
class ShortcutMenu constructor(val authCode: String,// 权限控制代码
        val authType: String, // 是否有权限
        val icon: String, //icon
        val initials: String, //首字母
        val name: String, //菜单名字
        val pinyin: String, //名字的拼音
        val router: String  //跳转路由
) : Serializable{
}
