package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

//客户信息-详情-基本信息-网站备案信息
class CustomerWebsiteRecord : Serializable {

    /**
     * Every field is a non-null String defaulting to empty, and auditTime is unparsed text.
     */
    var icpStatus: String = "" //状态

    var auditTime: String = "" //审核时间

    var domainName: String = "" // 域名

    var homePage: String = "" // 首页的网址

    var icpNumber: String = "" //网站 ICP 的编号

    var unitProperties: String = ""  // 单位性质 （公司/个人/政府机构.......）

    var websiteName: String = "" //网站名称

}
