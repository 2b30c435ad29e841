/*
 * Supplies the resource info layout. viewType returns SOLUTION_RESOURCE_INFO, the same type the
 * lease detail activity gives its second tab param.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class SolutionResourceInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {
    override fun layout(): Int {
        return R.layout.layout_resource_info

    }

    override fun viewType(): Int {
        return ICommonTabParam.SOLUTION_RESOURCE_INFO
    }
}
