/*
 * Serializable card record holding lists of parsed fields, each defaulting to an empty list;
 * srcPath and id stay null until assigned.
 */
package com.galmera.cloud.merchants.provider.entity.bean

/**
 * Email and url reuse the Comment type, so comment, email and url entries share one shape.
 */
data class CardBean(
    var address: List<Addres> = ArrayList(),
    var comment: List<Comment> = ArrayList(),
    var email: List<Comment> = ArrayList(),
    var url: List<Comment> = ArrayList(),
    var formatted_name: List<FormattedName> = ArrayList(),
    var label: List<Label> = ArrayList(),
    var name: List<Name> = ArrayList(),
    var organization: List<Organization> = ArrayList(),
    var rotation_angle: String = "",
    var telephone: List<Telephone> = ArrayList(),
    var title: List<Title> = ArrayList(),
    var srcPath: String? = null, //原始图片地址
    var id: String? = null //选中的集团客户id
) : java.io.Serializable
