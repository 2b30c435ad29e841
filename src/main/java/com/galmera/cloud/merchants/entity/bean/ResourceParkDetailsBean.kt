/*
 * Park detail model that adapts nullable server fields to the details interface. Null strings
 * become empty strings, images reduce to URL lists, and industry categories become use-way entries
 * that carry the category text. Coordinates are fixed at zero, and the sale flag lives in a
 * private field reached through the interface accessors.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IDetailsModel
import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays
import java.io.Serializable

@Suppress("unused")
class ResourceParkDetailsBean : IDetailsModel, Serializable {
    var id: Long = 0
    var projectName: String? = null
    var address: String? = null
    var otherDescription: String? = null
    var capacityRate: String? = null
    var industryCategory: List<String>? = null
    var startTime: String? = null
    var architectureArea: String? = null
    var totalStage = 0
    var totalFloors = 0
    var totalRooms = 0
    var planArchitectureArea: String? = "0.0"

    private var isSale : Boolean = false
    var imgUrls: List<ImgUrlsBean>? = null

    override fun isSale(): Boolean {
        return isSale
    }

    override fun setSale(sale: Boolean) {
        isSale = sale
    }

    override fun getId(): String {
        return id.toString()
    }

    override fun getLat(): Double {
        return 0.0
    }

    override fun getLng(): Double {
        return 0.0
    }


    override fun getName(): String {
        return projectName ?: ""
    }

    override fun getAlias(): String {
        return address ?: ""
    }

    override fun getHeadImage(): String {
        // Returns the first image URL, or an empty string when the list is null or empty, or when
        // its first URL is null.
        return if (imgUrls?.isNotEmpty() == true) imgUrls?.get(0)?.url ?: "" else ""
    }

    override fun getHeadImages(): List<String> {
        val list: MutableList<String> = ArrayList()
        // Null URLs are kept as empty strings, so the result has one entry per image.
        imgUrls?.forEach {
            list.add(it.url ?: "")
        }
        return list
    }

    override fun getUseWays(): List<ResourceUseWays> {
        val list: MutableList<ResourceUseWays> = ArrayList()
        var i = 0
        industryCategory?.forEach {
            // Codes cycle from 1 up to the enum's size, so with three values, five categories get
            // 1, 2, 3, 1, 2.
            val newInstance = ResourceUseWays.newInstance(i++ % ResourceUseWays.values().size + 1)
            newInstance.strName = it
            list.add(newInstance)
        }
        return list
    }

    override fun getUseWay(): ResourceUseWays? {
        // Only the first category is used, and it is always built with code 0; a null or empty
        // list gives null.
        if ((industryCategory?.size ?: 0) <= 0) return null
        val newInstance = ResourceUseWays.newInstance(0)
        newInstance.strName = industryCategory!![0]
        return newInstance
    }

    override fun getIntroduce(): String {
        return otherDescription ?: ""
    }

    class ImgUrlsBean {
        var id: Int = 0
        var businessId: Int = 0
        var name: String? = null
        var url: String? = ""
    }
}
