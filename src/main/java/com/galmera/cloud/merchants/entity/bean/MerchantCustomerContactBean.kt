/*
 * Holds one merchant customer contact and supplies the key that a pinyin-indexed list sorts it by.
 * getTarget builds that key from name according to sortWay, which is fixed at first-character
 * mode. As a result, a name's key is the upper-cased first letter of its first character's pinyin.
 * Data-class equality, copy and toString cover only the constructor fields, not sortWay.
 * getItemType puts every contact in the same view type.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.promeg.pinyinhelper.Pinyin
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean

data class MerchantCustomerContactBean(
        // 生日
        var birthDay: String = "",
        // 农历生日
        var birthDayShow: String? = "",
        // 联系电话
        var companyPhone: String = "",
        // 邮箱
        var email: String = "",
        // 微信
        var weixin: String? = "",
        // 英文名
        var englishName: String = "",
        // 是否首次联系客户 0-否；1-是
        var firstContactFlag: Int = 0,
        // 性别 0-女 1-男
        var gender: Int? = null,
        // 爱好
        var hobby: String = "",
        // 主键id
        var id: Int = 0,
        var customerId: String = "",
        // 排序
        var listPosition: Int = 0,
        // 手机号
        var mobile: String? = "",
        // 电话号码
        var phone: String? = "",
        // 联系人姓名
        var name: String = "",
        // 国籍
        var nationality: String = "",
        // 职务
        var positionName: String = "",
        // 职务说明
        var positionNameDesc: String? = "",
        // 公司名称
        var companyName: String = "",
        // 工作地址
        var officeAddress: String = "",
        var entitySortKey: String = "",
        // 默认初始化都是有日程
        var hasAppointment: Boolean = true,
        // 1主要；0次要
        var contactFlag: Int? = 0,
        // 手机号、电话
        var contactType: String = "手机号"
) : BaseIndexPinyinBean(), BaseParamsInfo, MultiItemEntity {
    // 获取拼音首字母方式，默认1-按全拼规则获取首字母，0-各首字母，2-全拼
    private val sortWay = SORT_BY_FIRST_CHAR

    /**
     * 获取目标字段的Pinyin，用于排序
     */
    override fun getTarget(): String {
        val pinyinBuilder = StringBuilder()
        // An empty name skips every branch and returns an empty key.
        if (!TextUtils.isEmpty(name)) {
            // sortWay is private and never reassigned, so only the SORT_BY_FIRST_CHAR branch runs
            // here.
            when (sortWay) {
                // 各首字母
                SORT_BY_EACH_FIRST_CHAR -> {
                    // One initial per character, so a three-character name gives a three-letter
                    // key.
                    for (char in name) {
                        pinyinBuilder.append(Pinyin.toPinyin(char).take(1).toUpperCase())
                    }
                }
                // 按全拼规则获取首字母
                SORT_BY_FIRST_CHAR -> {
                    // 按常规思维首字符为中文字，所以直接获取第一位
                    pinyinBuilder.append(Pinyin.toPinyin(name[0]).take(1).toUpperCase())
                }
                // 按全拼
                SORT_BY_ALL_PIN -> {
                    // The key is the name exactly as stored, with no pinyin conversion or
                    // upper-casing.
                    pinyinBuilder.append(name)
                }
            }
        }
        return pinyinBuilder.toString()
    }

    /**
     * The value is always 0, so a multi-item adapter treats every contact as one layout type.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * These values select the branch in getTarget.
     */
    companion object {
        // 0-按各首字母获取拼音
        const val SORT_BY_EACH_FIRST_CHAR = 0
        // 1-按全拼规则获取首字母
        const val SORT_BY_FIRST_CHAR = 1
        // 2-按全拼获取拼音
        const val SORT_BY_ALL_PIN = 2
    }
}
