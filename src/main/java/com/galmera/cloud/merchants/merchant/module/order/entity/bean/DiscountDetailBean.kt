package com.galmera.cloud.merchants.merchant.module.order.entity.bean

import java.io.Serializable
import java.text.DecimalFormat

/*优惠折扣详情*/
class DiscountDetailBean : Serializable {

    /*商品名称*/
    var resourceName: String? = null
    /*标准售价*/
    var standardPrice : Double? = null
    /*合同售价*/
    var contractPrice : Double? = null
    /*调整折扣*/
    var priceDiscount : Double? = null
    /*标准总价*/
    var standardTotalPrice: Double? = null
    /*优惠折扣列表*/
    var discounts: List<InnerDiscountBean>? = null
    /*合同总价*/
    var contractTotalPrice : Double? = null
    /*优惠折扣*/
    var totalDiscount : Double? = null

    inner class InnerDiscountBean : Serializable {
        // 计算方式: 1 减点, 2 打折, 3 总价优惠, 4 单价优惠
        var countMethod: Int? = null

        // 减点,打折时使用
        var rebate: Int? = null

        // 有效开始日期
        var effectiveDate: String? = null

        //折扣名称
        var rebateName: String? = null

        var sortNum: Int? = null

        // 有效截至日期
        var expiryDate: String? = null

        var id: Int? = null

        // 折扣数值,单价优惠, 总价优惠时使用
        var discount: Double? = null
        
        /**
         * A missing rebate or discount shows as 0. A null or unknown countMethod shows "--".
         */
        val discountDesc: String
            get() = when( countMethod ) {
                1 ->  "减点: ${rebate ?: 0}"
                2 ->  "打折: ${rebate ?: 0}%"
                3 ->  "总价优惠: ${doubleToFormat(discount)}"
                4 ->  "单价优惠: ${doubleToFormat(discount)}"
                else -> "--"
            }

        private fun doubleToFormat(initValue: Double?): String {
            // A null amount shows as 0.00.
            if(initValue == null) {
                return "0.00"
            }
            // Example: 1234567.5 gives 1,234,567.50 and 0.5 gives 0.50. Separators follow the
            // default locale.
            val usPrice = DecimalFormat("##,##0.00")
            return usPrice.format(initValue)
        }
    }
}
