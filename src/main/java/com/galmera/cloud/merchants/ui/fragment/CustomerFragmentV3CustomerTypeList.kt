/*
 * Builds the fixed customer-scope menu titled 全部客户 with two options: id "0" for 全部客户 and "1" for
 * 我的客户.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase

internal fun CustomerFragmentV3.createCustomerTypeList() = MenuBean(
        "全部客户", arrayListOf(
            SourceChannelOrIntentionalPhase("0", "全部客户"),
            SourceChannelOrIntentionalPhase("1", "我的客户")
        )
    )
