package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 作用:资源推广图模型
 */
data class ResourcePosterShareBean(
    val address: String? = null,//楼栋门牌号
    val architectureArea: String? = null,//建筑面积
    val areaPrice: String? = null,//楼栋售价
    val areaRent: String? = null,//楼栋租价
    val salePrice: String? = null,//售价
    val rentPrice: String? = null,//租价
    val avgPrice: String? = null,//地址售价
    val avgRentPrice: String? = null,//地址租价
    val totalFloorNum: Int? = 0,//总楼层
    val floorHeight: String? = null,//楼层高度
    val bearing: String? = null,//承重
    val liftNum: Int? = 0,//电梯数量
    val backPowerFlag: Int? = 0,//是否双回路电源
    val useType: String? = null,//土地性质
    val decorateStyle: String? = null,//装修风格
    val stations: String? = null,//地铁站口
    val bildingName: String? = null,//楼栋名称
    val bildingFloorName: String? = null,//楼层名
    val capacityRate: String? = null,//容载率
    val id: Int? = 0,
    val imgUrls: List<ImgUrl>? = null,
    val industryCategory: List<String>? = null,//行业
    val companyName: String? = null,//公司名称
    val companyIcon: String? = null,//公司图标
    val phone: String? = null,//电话
    val projectName: String? = null,//项目名称
    val buildingName: String? = null,//楼栋名称
    var status: String? = null,//出售，出租
    val rentPriceUnit: String? = null,//租价单位
    val salePriceUnit: String? = null,//售价单位
    val useNames: List<String>? = null,//房屋用途

    val userName: String? = null,//联系人名称

    val tags: List<String>? = null,
    //自定义类型
    var type: Int = 1,//1,资源推广，2.案例推广，3.推广套版列表
) : Serializable
{


}
