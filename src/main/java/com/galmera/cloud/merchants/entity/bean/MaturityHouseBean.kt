/*
 * Holds one room listing for a multi-type list adapter. Its properties override IUnitEvetModel, so
 * code written against that interface can read any listing the same way. The row's view type comes
 * from the mutable mItemType rather than a fixed value.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.provider.entity.interfaces.IUnitEvetModel
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean

/**
 * 描述：成熟房源
 *
 */
class MaturityHouseBean : MultiItemEntity,IUnitEvetModel {

    override  var roomImgs: MutableList<UrlEnclosureBean?>? = arrayListOf()         //房源图片
    override  var floorName: String? = ""         //楼层号

    override  var buildingName: String? = ""         //楼号

    override  var customerName: String? = ""         //业主名字

    /**
     * Text fields start as empty strings, while overTime, roomId and businessStatus start at 0.
     */
    override  var overTime: Long? = 0

    override  var roomId: Int? = 0

    override  var roomCode: String? = ""         //房源code

    override  var roomAlias: String? = ""         //房源别名

    override  var businessStatus: Int? = 0         //房源状态

    /**
     * From here on, details default to null rather than "" or 0, so readers must handle a missing
     * value.
     */
    override  var roomArea: Float? = null        //房源面积

    override  var useType :Int? = null                //房源功能类型
    override  var customName :String? = null              //客户名称

    override  var supportBusinessType :String? = null         //支持的业态

    override  var areaType :String?= null                    //区域类型

    override  var lightFlag :Int?= null         //采光分类

    override  var orientations :String? = null                //朝向

    override  var windowNum :Int? = null                  //是否落地窗 0否  1是


    override  var useTypeDesc: String? = null   //房源功能类型描述

    override  var roomArchitectureArea: String? = null                //建筑面积

    override  var sleeveArchitectureArea: String? = null          //套内面积

    override  var investmentStatus : String? = null         //510000 未盈利，520000 已盈利


    companion object{
        /**
         * These are view type codes returned by getItemType. BASE_ITEM is what a new instance
         * reports.
         */
        const val BASE_ITEM = 100
        const val ALL_ITEM = 999

    }

    /**
     * Assign ALL_ITEM or another code before the adapter binds the row to change its layout.
     * getItemType reads this on every call.
     */
    var mItemType = BASE_ITEM


    override fun getItemType(): Int {
        return mItemType
    }
}
