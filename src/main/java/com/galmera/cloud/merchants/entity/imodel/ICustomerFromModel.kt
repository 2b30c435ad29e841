/*
 * Models that implement this turn themselves into lists of row items. They also get string helpers
 * that reformat dates and integers for display.
 */
package com.galmera.cloud.merchants.entity.imodel

import com.td.framework.utils.DateUtils
import java.io.Serializable
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

interface ICustomerFromModel : Serializable{
    fun toListItemModel() : ArrayList<ICustomerItemModel>
    /**
     * 格式化Date类型
     */
    fun String.getDate() : String{
        try{
            // Only strings that contain T and end in Z are parsed. Z becomes " UTC" so the zone
            // field can read it, and the milliseconds part is required. Any parse failure returns
            // the input unchanged.
            return if(!this.isNullOrEmpty() && this.contains("T") && this.endsWith("Z")){
                val value = this.replace("Z"," UTC")
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z",Locale.CHINA)
                val date = simpleDateFormat.parse(value)
                DateUtils.getTimeString(date,"yyyy-MM-dd")
            }else this
        }catch (e : Exception){
           return this
        }
    }

    /**
     * 按中文区域格式化整数，无法解析时原样返回
     */
    fun String.toIntFormat() : String{
        return try {
            // For example, 1234567 becomes 1,234,567. Decimals and values outside the Int range
            // come back unchanged.
            val int = this.toInt()
            NumberFormat.getInstance(Locale.CHINA).format(int)
        }catch (e : NumberFormatException){
            this
        }
    }
}
