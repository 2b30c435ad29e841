/*
 * Holds one version record in eighteen read-only, non-null constructor properties with no
 * defaults; as a plain class it gets no generated equals, copy or toString.
 */
package com.galmera.cloud.merchants.provider.entity.bean

class VersionStatusBean(
    val appType: Int,
    val changeLog: String,
    val coverVersion: Int,
    val createTime: String,
    val detailUrl: String,
    val id: Int,
    val isDel: Int,
    val issuance: Int,
    val md5: String,
    val pageType: Int,
    val sign: String,
    val size: String,
    val tag: String,
    val updateTime: String,
    val updateType: Int,
    val updateUrl: String,
    val versionCode: Int,
    val versionName: String
)
