package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
* @Description 招商管理V2 - 搜索资源列表入参
**/
class ResourceSearchParam : BaseParamsInfo {
    /**
     * 单元id
     */
    var idList: ArrayList<String>? = null

    /**
     * 单元编号
     */
    var idListText: String? = null

    /**
     * 业态
     */
    var statusList: ArrayList<String>? = null

    /**
     * 使用类型
     */
    var useTypeList: ArrayList<String>? = null

    /**
     * 是否商户资源 商户资源必传1
     */
    var supportBusinessType: Int? = 1

    /**
     * 开始时间 栋层查询
     */
    var startDate: String? = null

    /**
     * 结束时间 栋层查询
     */
    var endDate: String? = null

    /**
     * 最小面积
     */
    var minArea: Float? = null

    /**
     * 最大面积
     */
    var maxArea: Float? = null

    /**
     * 单元名称
     */
    var roomCode: String = ""

    /**
     * 面积排序 desc大-小；asc小-大
     */
    var orderByAreaType: String = "asc"

    /**
     * 到期时间排序 0即将到期；1即将过期
     */
    var endTimeType: Int? = null

    /**
     * 项目id
     */
    var projectId: String = TokenHelper.getProjectId()

    /**
     * 请求方 mp：小程序 app:移动端
     */
    var client: String = "app"

    /**
     * 1=招商；2=销售
     */
    var leasOrSale:Int = 1

    /**
     * 起租日期筛选
     */
    var rentStartDay:String? = null

    /**
     * 截止到时间以前需要起租的资源展示给商户的天数
     */
    var dateFrontValue:Int? = null

    /**
     * 是否合并正负数单元
     */
    var combineArea:Boolean? = true

}
