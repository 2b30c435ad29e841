/*
 * Supplies the detail other-info layout. viewType returns SOLUTION_OTHER_INFO, the same type the
 * lease detail activity gives its fourth tab param.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class SolutionOtherInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {
    override fun layout(): Int {
        return R.layout.layout_detail_other_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.SOLUTION_OTHER_INFO
    }
}
