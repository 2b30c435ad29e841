package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

//客户信息-详情-知识产权概况-软件著作权
class CustomerSoftwareCopyright : Serializable {

    /**
     * Every field is a non-null String defaulting to empty, and dates stay text.
     */
    var approvalTime: String = "" //批准时间

    var classNumber: String = "" //类目

    var abbreviation: String = "" //简称

    var name: String = "" // 名称

    var versionNumber: String = "" // 版本号

    var registrationNumber: String = "" //注册号

}
