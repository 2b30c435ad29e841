/*
 * Carries one room resource linked to a solution, order or contract, and is serialisable together
 * with its nested image beans. The type field decides which stored id counts as the business id,
 * and it is read on every call, so type must be set first. The property getters for useTypeDesc
 * and businessId are renamed for the JVM, so the hand-written getters below can keep the plain
 * getter names without a signature clash.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.td.framework.mvp.model.BaseParamsInfo
import java.io.Serializable

class ResourceInfoBean : BaseParamsInfo, Serializable {
    /**
     * 签约/规划方案的合同/方案Id
     */
    var contractId: Int? = null
    /**
     * 自定义面积
     */
    var customArea: Double? = null
    /**
     * 第一次询铺 业务id，为入驻的意向房源id。
     */
    var id: Int? = null

    var img: MutableList<ImageBean>? = null

    /**
     * 使用中转签无效
     */
    var orderId: Int? = null
    /**
     * 对于入驻携带项目id
     */
    var projectId: Int? = null
    /**
     * 项目名称
     */
    var projectName: String? = null
    /**
     * 物业标准单价
     */
    var propertyStandardPrice: Double? = null
    /**
     * 物业单价
     */
    var propertyUnitPrice: Double? = null

    /**
     * 是否调租 0 否 1 是
     */
    var rentIncreaseFlag: Int? = null
    /**
     * 物业/租金价格
     */
    var rentPrice: Double? = null

    /**
     * 租金标准价格
     */
    var rentStandardPrice: Double? = null
    /**
     * 房源面积
     */
    var roomArea: Double? = null
    /**
     * 房源id
     */
    var roomId: Int? = null
    /**
     * 房间 展示名字
     */
    var roomName: String? = null
    /**
     * 规划方案 Id
     */
    var solutionId: Int? = null

    /**
     * 标准单价
     */
    var standardPrice: Double? = null

    /**
     * 房间标准总价
     */
    var standardTotalPrice: Double? = null
    /**
     * 业务类型，3签约合同、4规划方案、20续租合同、24中转合同、36变更合同、41入驻合同
     */
    var type = 0
    var useType: Int? = null
    @get:JvmName("useTypeDescField") var useTypeDesc: String? = null //用途
    @get:JvmName("businessIdField") var businessId: Int? = null //所属业务(订单/合同)ID
    /**
     * 估值模式 1固定定额 2单价计算 3比例计算
     */
    var valuationMode: Int? = 0
    /**
     * 是否优惠 0 否 1 是
     */
    var discountFlag: Int? = 0

    var rentValuationMode: Int? = 0
    var propertyValuationMode: Int? = 0

    /**
     * Any type outside the five tab constants, including the default 0, returns null. The stored
     * businessId property is never consulted here. For example, with type set to the solution
     * constant, the result is solutionId even when orderId is also set.
     */
    fun getBusinessId(): Int? {
        return when (type) {
            ICommonTabParam.SOLUTION_RESOURCE_INFO -> solutionId
            ICommonTabParam.ORDER_LEASE_RESOURCE_INFO, ICommonTabParam.ORDER_SALE_RESOURCE_INFO -> orderId
            ICommonTabParam.CONTRACT_LEASE_RESOURCE_INFO, ICommonTabParam.CONTRACT_SALE_RESOURCE_INFO -> contractId
            else -> null
        }
    }

    /**
     * Null and codes outside 1–4 give the catch-all label, and the assigned useTypeDesc value is
     * not read by this getter.
     */
    fun getUseTypeDesc(): String {
        return when (useType) {
            1 -> {"生产办公"}
            2 -> {"公寓"}
            3 -> {"商业"}
            4->{"公共资源"}
            else -> {"其他"}
        }
    }

    /**
     * As an inner class, each image keeps a reference to its outer ResourceInfoBean, so
     * serialising an image also serialises that bean.
     */
    inner class ImageBean : Serializable {
        var businessId: Int? = null
        var businessName: String? = null
        var createTime: Long? = null
        var creator: String? = null
        var id: Int? = null
        var modifyTime: Long? = null
        var name: String? = null
        var status: Int? = null
        var url: String? = null
    }
}
