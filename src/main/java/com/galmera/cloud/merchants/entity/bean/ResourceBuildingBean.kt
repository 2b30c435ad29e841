/*
 * Holds one building's data and serves it through the IBuildingModel getters. Most getters return
 * a field as is, while a few derive a value: the floor count text, the backup power flag, image
 * URLs, and use ways built from integer codes. The sale state sits in a private flag that only
 * isSale and setSale touch. The class is Serializable, so instances can be stored or passed as a
 * whole object.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IBuildingModel
import com.galmera.cloud.merchants.provider.entity.bean.ResourceUseWaysBean
import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean

import java.io.Serializable

/**
 * @describe 个体楼栋
 */
class ResourceBuildingBean : IBuildingModel, Serializable {

    /**
     * averagePrice : 0
     * backPowerFlag : 1
     * buildingAlias : aaa
     * buildingDescription :
     * buildingId : 108
     * buildingName : 消费楼99
     * completionDate :
     * customerNum : 0
     * downFloorNum : 5
     * longitude : 113.92
     * latitude : 22.94
     * leaseOrSaleTatolArea : 975.87
     * letOrSoldTotalArea : 15.57
     * liftNum : 0
     * roomNum : 523
     * upFloorNum : 27
     * useArray : [3,4]
     * vacancyTotalArea : 960.3
     */

    var averagePrice = 0.0
    var backPowerFlag = 0
    var buildingId = 0
    /**
     * Only setSale changes this flag and only isSale reads it. toString reports it through
     * isSale().
     */
    private var saleFlag: Boolean = false
    var customerNum = 0
    var downFloorNum = 0
    var longitude = 0.0
    var latitude = 0.0
    var leaseOrSaleTatolArea = 0f
    var letOrSoldTotalArea = 0f
    var liftNum = 0
    var roomNum = 0
    var upFloorNum = 0
    var vacancyTotalArea = 0f
    /**
     * This may be null. getAlias turns null into an empty string, so callers never get null.
     */
    var buildingAlias: String? = ""
    var buildingDescription = ""
    var buildingName = ""
    var completionDate = ""
    var leaseOrSale: String? = null
    var imgArray = mutableListOf<UrlEnclosureBean>()
    var useArray = mutableListOf<Int>()
    var buildingArchitectureArea: Float? = 0f
    /**
     * This is null by default. getUseWaysDesc then returns an empty list instead of failing.
     */
    var useDescArray: MutableList<String>? = null
    var isReady: Boolean  = false
    override fun isSale(): Boolean = saleFlag

    override fun setSale(sale: Boolean) {
        saleFlag = sale
    }

    override fun getAcreage(): Float = leaseOrSaleTatolArea
    override fun getAlreadyUsed(): Float = letOrSoldTotalArea
    override fun getVacant(): Float = vacancyTotalArea
    override fun getAveragePrices(): Double = averagePrice
    /**
     * Builds the text as above-ground count, a slash, then below-ground count. For example,
     * upFloorNum 27 and downFloorNum 5 give "27/5".
     */
    override fun getLayerCount(): String = "$upFloorNum/$downFloorNum"
    override fun getCustomerCount(): Int = customerNum
    override fun getCellCount(): Int = roomNum
    override fun getElevatorCount(): Int = liftNum
    override fun getCompletionsDate(): String = completionDate
    /**
     * Any positive flag value counts as having backup power. Zero or a negative value counts as
     * none.
     */
    override fun hasAlternator(): Boolean = backPowerFlag > 0

    /**
     * The numeric id becomes text, so buildingId 108 gives "108".
     */
    override fun getId(): String = buildingId.toString()

    override fun getName(): String = buildingName

    override fun getAlias(): String = buildingAlias ?: ""

    /**
     * Only the first image is checked. The result is an empty string when the list is empty or
     * when the first URL is null, even if later images have URLs.
     */
    override fun getHeadImage(): String = if (imgArray.isEmpty()) "" else imgArray.first().url ?: ""

    /**
     * Image order is kept and null URLs are skipped, so the result can be shorter than imgArray.
     */
    override fun getHeadImages(): MutableList<String> {
        val list = mutableListOf<String>()
        imgArray.forEach {
            it.url?.let { url -> list.add(url) }
        }
        return list
    }

    override fun getLng(): Double = longitude

    override fun getLat(): Double = latitude

    /**
     * Each code maps through ResourceUseWays.newInstance, keeping order and duplicates. For
     * example, useArray [3,4] gives two entries.
     */
    override fun getUseWays(): MutableList<ResourceUseWays> {
        val list = mutableListOf<ResourceUseWays>()
        useArray.forEach {
            list.add(ResourceUseWays.newInstance(it))
        }
        return list
    }
    /**
     * Wraps each description string in a ResourceUseWaysBean. A null useDescArray yields an empty
     * list.
     */
    fun getUseWaysDesc():MutableList<ResourceUseWaysBean>{
        val list  = mutableListOf<ResourceUseWaysBean>()
        useDescArray?.forEach {
            list.add(ResourceUseWaysBean(it))
        }
        return list
    }
    override fun getIntroduce(): String = buildingDescription

    /**
     * Only the first use code is mapped. An empty useArray gives null.
     */
    override fun getUseWay(): ResourceUseWays? {
        return if (useArray.isEmpty()) null else ResourceUseWays.newInstance(useArray[0])
    }

    /**
     * buildingArchitectureArea, useDescArray and isReady are left out of this text.
     */
    override fun toString(): String {
        return "ResourceBuildingBean(averagePrice=$averagePrice, backPowerFlag=$backPowerFlag, buildingAlias=$buildingAlias, buildingDescription='$buildingDescription', buildingId=$buildingId, buildingName='$buildingName', completionDate='$completionDate', customerNum=$customerNum, downFloorNum=$downFloorNum, imgArray=$imgArray, longitude=$longitude, latitude=$latitude, leaseOrSaleTatolArea=$leaseOrSaleTatolArea, letOrSoldTotalArea=$letOrSoldTotalArea, liftNum=$liftNum, roomNum=$roomNum, upFloorNum=$upFloorNum, useArray=$useArray, vacancyTotalArea=$vacancyTotalArea, leaseOrSale=$leaseOrSale, isSale=${isSale()})"
    }


}
