/*
 * Builds the fixed customer-stage menu titled 客户阶段 with no server call: five options, ids "1" to
 * "5" mapped in order to stages S0 through S4.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase

internal fun CustomerFragmentV3.createCustomerStageList() = MenuBean(
        "客户阶段", arrayListOf(
            SourceChannelOrIntentionalPhase("1", "S0-潜在客户"),
            SourceChannelOrIntentionalPhase("2", "S1-目标客户"),
            SourceChannelOrIntentionalPhase("3", "S2-意向客户"),
            SourceChannelOrIntentionalPhase("4", "S3-成交客户"),
            SourceChannelOrIntentionalPhase("5", "S4-战略客户")
        )
    )
