/*
 * Holds one financing round for a customer as text fields defaulting to empty;
 * CustomerFinancingDto collects these in its financing list.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerFinancing : Serializable {
    /**
     * 融资时间
     */
    var financingTime: String = ""

    /**
     * 融资阶段
     */
    var financingStage: String = ""

    /**
     * 融资金额
     */
    var financingAmount: String = ""

    /**
     * 占比股份
     */
    var stockPropotion: String = ""

    var description: String = ""
}
