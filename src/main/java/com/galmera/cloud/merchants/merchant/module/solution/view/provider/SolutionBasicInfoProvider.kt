/*
 * Supplies the layout for solution basic info. viewType returns SOLUTION_BASIC_INFO, the same type
 * the lease detail activity gives its first tab param.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class SolutionBasicInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {
    override fun layout(): Int {
        return R.layout.layout_solution_basic_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.SOLUTION_BASIC_INFO
    }
}
