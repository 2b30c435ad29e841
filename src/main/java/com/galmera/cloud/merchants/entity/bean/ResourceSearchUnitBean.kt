package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean

import java.io.Serializable
import java.util.ArrayList

/**
 * 房间选房实体
 */
data class ResourceSearchUnitBean(
        val areaType: String?, //	厅卫室类型
        val businessStatus: Int?, //	经营状态
        val customName: String?, //	门牌号
        val overTime: String?, //	工程结束日期
        val roomAlias: String?, //	房间别名
        val roomArea: String?, //	房间面积
        val roomCode: String?, //	房间编码
        val roomId: Int?, //	房间id
        val roomImgs: ArrayList<UrlEnclosureBean>?, //	房源图片集合
        val startTime: String?, //	工程开始日期
        val supportBusinessType: String?, //	适合经营种类
        val useType: Int, //	用房类型
        val useTypeDesc: String, //	用房类型简述
        val roomName: String?, //	房间名称
        var lowestPropertyPrice: Double?, //	最低代售价
        var lowestRentPricePerMonth: Double?, //	最低租金单价
        var propertyPricePerMonth: Double?, //	代售价
        var rentPricePerMonth: Double?, //	租金单价
        var rentStandardPrice: Double?,
        var propertyStandardPrice: Double?,
        var rentValuationMode: Int, //租金估价方式
        var propertyValuationMode: Int,
        val lightFlag: Int?, //是否含光
        val windowNum: Int?, //含窗个数
        val orientations: String?, //房间朝向
        val groupId: String?,
        val startRentDate: String?, //起租日
        var isReserved: Int? = null, //是否可预订
        var investmentStatus:String? = null //招商进度描述
) : Serializable
