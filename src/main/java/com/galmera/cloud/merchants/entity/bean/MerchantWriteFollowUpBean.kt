/*
 * Observable customer follow-up record that also serves as request parameters; every field is
 * public except the follow-up time, which is stored as raw text and read back formatted through
 * its getter.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils

import androidx.databinding.BaseObservable

import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DateUtils

//客户跟进记录
data class MerchantWriteFollowUpBean(
    var contacts: String = "",//被拜访人姓名
    var customerId: String = "",//客户id
    var customerName: String = "",//公司名称
    var customerParameterId: String = "",//客户未联系的id
    var customerParameterName: String = "",//客户跟进的程度的名称
    var followUpRecord: String = "",//跟进记录内容
    var id: String = "",//跟进记录id
    var commitType: Int = 1,
    var mobile: String? = null
) : BaseObservable(), BaseParamsInfo {

    private var followUpTime: String? = ""//跟进时间

    /**
     * Returns "" for null or empty text; text that parses as a Long is treated as a timestamp and
     * formatted with FORMAT_1, while text that does not parse, such as "abc", is returned
     * unchanged.
     */
    fun getFollowUpTime(): String {
        if (!TextUtils.isEmpty(followUpTime)) {
            return try {
                DateUtils.getTimeString(followUpTime!!.toLong(), DateUtils.FORMAT_1)
            } catch (e: Exception) {
                followUpTime!!
            }
        }
        return ""
    }

    fun setFollowUpTime(followUpTime: String?) {
        this.followUpTime = followUpTime
    }
}
