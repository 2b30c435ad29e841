/*
 * Supplies the cost info layout. viewType returns SOLUTION_COST_INFO, the same type the lease
 * detail activity gives its third tab param.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class SolutionCostInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {
    override fun layout(): Int {
        return R.layout.layout_cost_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.SOLUTION_COST_INFO
    }
}
