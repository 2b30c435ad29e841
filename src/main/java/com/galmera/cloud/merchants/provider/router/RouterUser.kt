/*
 * Holds compile-time route paths for the user module's pages: profile, business card, password,
 * settings, feedback and version screens. Each value is GROUP plus a page name and is fixed at
 * compile time, because every part of it is const.
 */
package com.galmera.cloud.merchants.provider.router

/**
 * 用户模块
 */
object RouterUser {

    /**
     * Public, so other code can read the "/User/" prefix. The case of the page segments varies:
     * UPDATE_PASSWORD ends in "updatePassword" while USER_EDIT ends in "UserEdit", so copy values
     * exactly; RESET_PASSWORD, for example, is "/User/resetPassword".
     */
    const val GROUP = "/User/"

    /**
     * 个人信息
     */
    const val PERSONAL_SIMPLE_INFO = GROUP + "PersonalSimpleInfo"

    /**
     * 微信卡包预览
     */
    const val WECHAT_CARD_PREVIEW = GROUP + "WechatCardPreview"

    /**
     * 我的名片
     */
    const val BUSINESS_CARD = GROUP + "BusinessCard"

    /**
     * 名片编辑
     */
    const val EDIT_BUSINESS_CARD = GROUP + "EditBusinessCard"

    /**
     * 提交反馈
     */
    const val SUGGESTION_FEEDBACK = GROUP + "SuggestionFeedback"

    /**
     * 我的空间
     */
    const val MY_SPACE = GROUP + "MySpace"

    /**
     * 偏好标签
     */
    const val SELF_DOM_LABEL = GROUP + "SelfDomLabel"

    /**
     * 关于
     */
    const val APP_ABOUT = GROUP + "AppAbout"

    /**
     * 个人中心
     */
    const val USER_PROFILE_CENTER = GROUP + "UserProfileCenter"

    /**
     * 用户编辑
     */
    const val USER_EDIT = GROUP + "UserEdit"

    /**
     * 用户信息
     */
    const val USER_INFO = GROUP + "UserInfo"

    /**
     * 修改密码
     */
    const val UPDATE_PASSWORD = GROUP + "updatePassword"

    /**
     * 找回密码
     */
    const val RESET_PASSWORD = GROUP + "resetPassword"

    /**
     * 推荐下载
     */
    const val RECOMMENDED_DOWNLOAD = GROUP + "RecommendedDownload"

    /**
     * 设置
     */
    const val APP_SETTING = GROUP + "AppSetting"

    /**
     * 版本发布列表
     */
    const val VERSION_LIST = GROUP + "VersionList"

    /**
     * 版本详情
     */
    const val VERSION_DETAIL = GROUP + "VersionDetail"

    /**
     * 个人设置
     */
    const val PERSONAL_SETTING = GROUP + "PersonalSetting"

    /**
     * 名片信息
     */
    const val BUSINESS_CARD_INFO = GROUP + "BusinessCardInfo"

    /**
     * 外部名片
     */
    const val EXTERNAL_CARD = GROUP + "ExternalCard"

}
