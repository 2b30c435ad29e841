/*
 * Holds one project's details for a list grouped under city headers, where the header tag and the
 * target text are the city, or empty when it is null. The index letter comes from the city on
 * first read, and pinYin joins the name and city pinyin, each computed once.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils
import com.github.promeg.pinyinhelper.Pinyin
import com.td.framework.utils.PinyinUtil
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.ui.suspension.BaseIndexPinyinBean
import java.io.Serializable

class ProjectsBean : BaseIndexPinyinBean(), Serializable {

    var id: String = ""

    //项目名称
    var projectName: String? = ""

    //城市
    var city: String? = ""

    var country: String? = null

    var province: String? = null

    var street: String? = null

    //项目编号
    var projectCode: String? = null

    //总建面
    var totalGrossArea: String? = ""

    //合作模式
    var leaseOrSale: String? = null

    //操作人名称
    var operator: String? = null

    var developer: String? = null

    //创建时间
    var createTime: Long = 0

    var startTime: Long = 0

    var planArchitectureArea: String? = null

    var otherDescription: String? = null

    var stagePlan: String? = null

    //经营业态
    var canvassIndustry: String? = null

    var capacityRate: String? = null

    //项目封面图片
    var projectImg: String? = ""

    //项目图片s
    var imgUrls: List<ProjectImageVo>? = arrayListOf()

    //排序
    var sort: Int = 0

    //纳税等级
    var taxpayerStatus: Int = 0

    //搜索key
    var searchKey: String = ""

    //是否选择
    var isSelect: Boolean = false

    var isStartHead: Boolean = false

    var isGroupHead: Boolean = false

    //城市首字母，为空时按城市名计算
    var indexLetter: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                val cityPolyphonyChar = GExtend.getCityPolyphonyChar(city)//区分多音字
                // A polyphonic override from GExtend wins; otherwise the first pinyin character is
                // uppercased, so pinyin starting with "b" gives "B". The result is cached in
                // field, so later city changes are ignored, but an empty result is worked out
                // again on every read.
                field = (cityPolyphonyChar ?: PinyinUtil.getPingYin(city).firstOrNull()?.toUpperCase())?.toString() ?: ""
            }
            return field
        }

    /**
     * Uses the integer value of id; the default "" or any non-numeric id falls back to the string hash.
     */
    override fun hashCode() = id.toIntOrNull() ?: id.hashCode()

    /**
     * Computed once on first access, so a later projectName change is not reflected.
     */
    private val projectNamePinYin by lazy { Pinyin.toPinyin(projectName, "") }

    val cityPinYin by lazy { Pinyin.toPinyin(city, "") }

    /**
     * Name pinyin followed by city pinyin in brackets, so "abc" and "xyz" give "abc(xyz)".
     */
    val pinYin: String
        get() {
            return "$projectNamePinYin($cityPinYin)"
        }

    //悬浮标示
    override fun getSuspensionTag(): String = city ?: ""

    override fun getTarget(): String = city ?: ""

    override fun isShowSuspension(): Boolean = true

    data class ProjectImageVo(var url: String)
}
