/*
 * Gathers mini program share values: a business-card page path with the current user id, a type, a
 * web URL and title from string resources, and app and original ids; all four properties are set
 * once at construction.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import com.td.framework.global.app.App
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

class WXMiniProgramParam {
    /**
     * If getTokenInfo() returns null, string concatenation appends the text null to the path.
     */
    val path = "pages/business-card/business-card/business-card?routerData=" + TokenHelper.getTokenInfo()?.userid
    val miniprogramType = MerchantsConstant.WX_MINI_PROGRAM_TYPE
    val webpageUrl = App.newInstance().getResources().getString(R.string.external_card_url)
    val title = App.newInstance().getResources().getString(R.string.external_card_info_save_text)
    /**
     * companyId is ignored here.
     */
    fun getAppIdByCompanyId(companyId: Int? = null): String {
        return MerchantsConstant.WX_APP_ID
    }

    /**
     * Mini program original id; company 2 gets its own one when per-user config is enabled.
     */
    fun getProtoId(companyId: Int?): String {
        // With the flag on, companyId 2 gets its own id, while null or any other value gets the
        // default.
        when (MerchantsConstant.USER_MINI_PROGRAM_CONFIG) {
            true -> {
                return when (companyId) {
                    2 -> "gh_placeholder_company2"
                    else -> "gh_placeholder_default"
                }
            }

            false -> {
                return "gh_placeholder_default"
            }
        }
    }
}
