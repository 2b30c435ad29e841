/*
 * A serializable title-content item that carries a type and the id of the selected project.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class PlanOrderContractBaseCommonBean : ITitleContent,
    Serializable {
    override var type: Int = 0
    var paramId: String = "0" // 当前选中的项目id,创建时默认是0
}
