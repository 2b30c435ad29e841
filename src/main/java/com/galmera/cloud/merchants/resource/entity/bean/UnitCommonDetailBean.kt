/*
 * Abstract serializable detail model for a rental or sales unit. Subclasses supply the order and
 * contract lists, while this base turns the investmentStatus code into display text and a hex
 * color string. Codes 1 to 5 cover leasing states and 11 to 13 cover sales states. The two
 * when-based getters recompute on every read. getHeadImages flattens image entries into plain
 * URLs, and the inner ChangeRoom records a split or merge with its affected items.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean

import java.io.Serializable

/**
 * 单元公用详情bean
 */
abstract class UnitCommonDetailBean : Serializable {
    var id: Int? = null//单元Id
    var roomAlias: String? = null //单元别名
    var roomInfo: String? = null //单元别名 标注
    var investmentStatus: Int? = null //招商状态
    var businessStatus: Int? = null //经营状态
    var companyId: Int? = null
    var projectId: Int? = null
    var roomCode: String? = null
    var floorInfo: String? = null
    var roomType: String? = null //户型
    var imgArray: ArrayList<UrlEnclosureBean>? = null
    var roomImg:String?=null
    var leaseArea: Double? = null // -- 计租面积
    var salesArea: Double? = null //销售面积
    var roomArchitectureArea: Double? = null //建筑面积
    var sleeveArchitectureArea: Double? = null //套内面积
    var roomComment: String? = null

    // 描述由招商状态推导
    var investmentStatusDesc: String? = null
        get() = when {
            // The custom getter never reads the backing field, so an assigned value is never
            // returned. A null or unlisted code yields an empty string. For example, status 12
            // reads back as the subscribed label and 13 as sold.
            investmentStatus == 1 -> {
                "待租"
            }
            investmentStatus == 2 -> {
                "已签订单"
            }
            investmentStatus == 3 -> {
                "已签合同"
            }
            investmentStatus == 4 -> {
                "即将到期"
            }
            investmentStatus == 5 -> {
                "逾期未退租"
            }
            investmentStatus == 11 -> {
                "待售"
            }
            investmentStatus == 12 -> {
                "已认购"
            }
            investmentStatus == 13 -> {
                "已售"
            }
            else -> {
                ""
            }
        }

    /**
     * @desc 定价类型
     */
    var valuationType: Int? = null //定价类型
    var isPublic: Int? = null

    /**
     * @desc 租售模式
     */
    var valuationMode: Int? = null //租售模式
    var rentValuationMode: Int? = null

    /**
     * @desc 租金单价（租为租金单位标准价，售为建议租金）
     */
    var rentStandardPrice: Double? = null
    var propertyValuationMode: Int? = null
    var propertyStandardPrice: Double? = null

    /**
     * @desc 标准售价
     */
    var standardPrice: Double? = null

    /**
     * @desc 标准整租价
     */
    var entireStandardPrice: Double? = null
    var remark: String? = null
    var roomLabel: String? = null
    var orientations: String? = null
    var windowNum: Int? = null
    var lightFlag: Int? = null
    var supportBusinessType: String? = null
    var useTypeDesc: String? = null
    var validState: Int? = null
    var validStateDesc: String? = null
    var reservedCreator:String? = null
    var reservedId:Int? = null
    var changeRoomVO:ChangeRoom? = null

    /**
     * Builds a new list of non-null URLs in imgArray order. It returns an empty list when imgArray
     * is null or no entry has a URL.
     */
    fun getHeadImages(): List<String> {
        val list = ArrayList<String>()
        imgArray?.forEach {
            it.url?.let {
                list.add(it)
            }
        }
        return list
    }
    var isReserved:Int? = null

    /**
     * Being an inner class, each ChangeRoom keeps a reference to its enclosing bean, so
     * serializing it also serializes that outer object.
     */
    inner class ChangeRoom:Serializable{
        var effectiveDate:Long? = null
        var changeType:Int? = null
        var changeList:List<ChangeItem>? = null

        /**
         * Inner to ChangeRoom, so it is tied to a ChangeRoom instance. It holds one affected
         * room's code and areas.
         */
        inner class ChangeItem:Serializable{
            var id:Int? = null
            var roomArchitectureArea:Double? = null
            var sleeveArchitectureArea:Double? = null
            var roomCode:String? = null
        }

        // 描述由变更类型推导
        var changeTypeDesc: String = ""
            get() = when {
                // Like investmentStatusDesc, this getter ignores assignments. Codes 1 to 3 map to
                // virtual split, actual split and actual merge, and any other code or null gives
                // "".
                changeType == 3 ->  "实际合并"
                changeType == 2 ->  "实际拆分"
                changeType == 1 ->  "虚拟拆分"
                else ->  ""
            }
    }


    /**
     * Each subclass decides where its order and contract entries come from.
     */
    abstract fun getOrderList(): ArrayList<IListBean>
    abstract fun getContractList(): ArrayList<IListBean>

    /**
     * Returns a hex color string per status. Some codes share a color: 1 with 11, 3 with 13, and 4
     * with 12. A null or unknown status falls through to the else color rather than an empty
     * string.
     */
    fun getInvestmentStatusColor(): String {
        return when {
            investmentStatus == 1 -> {
                "#8A8C99"
            }
            investmentStatus == 2 -> {
                "#0081FF"
            }
            investmentStatus == 3 -> {
                "#30C38B"
            }
            investmentStatus == 4 -> {
                "#FF9F5B"
            }
            investmentStatus == 5 -> {
                "#FF5E5A"
            }
            investmentStatus == 11 -> {
                "#8A8C99"
            }
            investmentStatus == 12 -> {
                "#FF9F5B"
            }
            investmentStatus == 13 -> {
                "#30C38B"
            }
            else -> {
                "#66CC9C"
            }
        }
    }
}
