/*
 * Holds one digital card both as a response and as a request body. bottomCount counts the phone,
 * email, wechat and address flags that equal 1, with null counting as hidden. It can therefore
 * reach at most 4, so isReachMaxLimit is true only when all four flags are 1. styleType maps any
 * cardStyle other than "business", null included, to 1.
 */
package com.galmera.cloud.merchants.user.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo
import java.io.Serializable

/**
 * 数字名片详情（queryBusinessCardDetail），也作为 saveBusinessCardInfo 的请求体
 * xxxShow：1 公开 0 不公开
 */
class BusinessCardBean : Serializable, BaseParamsInfo {
    var id: Int? = null
    var userId: Int? = null
    var img: String? = null//名片头像
    var name: String? = null
    var companyName: String? = null
    var title: String? = null//职位
    var phone: String? = null
    var email: String? = null
    var wechat: String? = null
    var address: String? = null
    var companyShow: Int? = null
    var titleShow: Int? = null
    var phoneShow: Int? = null
    var emailShow: Int? = null
    var wechatShow: Int? = null
    var addressShow: Int? = null
    var cardStyle: String? = null//名片样式 standard / business
    var profile: String? = null//个人简介
    var tags: ArrayList<Tag>? = null//自定义标签
    var attachs: ArrayList<Attachment>? = null//我的空间 图片/视频

    /** 样式：business 为 2（商务），其余为 1（标准） */
    val styleType: Int
        get() = if (cardStyle == "business") 2 else 1

    /** 页面刷新标记：整张名片重新绑定，不随名片提交 */
    @Transient
    var allRefresh: Boolean = false

    /**
     * A getter-only view of allRefresh that has no backing field of its own.
     */
    val isAllRefresh: Boolean
        get() = allRefresh

    /** 名片下方已公开的联系方式个数（手机、邮箱、微信、地址） */
    val bottomCount: Int
        get() = listOf(phoneShow, emailShow, wechatShow, addressShow).count { it == 1 }

    /** 联系方式已超过名片可显示的 3 个，地址不再显示 */
    val isReachMaxLimit: Boolean
        get() = bottomCount > 3

    /**
     * Because it is an inner class, each Tag is created from a BusinessCardBean instance and holds
     * a reference to it; Attachment is built the same way.
     */
    inner class Tag : Serializable {
        var id: Int? = null
        var tagName: String? = null
    }

    inner class Attachment : Serializable {
        var id: Int? = null//本地选择时为媒体类型
        var name: String? = null
        var url: String? = null
    }
}
