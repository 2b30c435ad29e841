/*
 * positionType defaults to 2 and businessType to an empty string, so either may be omitted.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BossReportParamGet(var positionType: Int = 2, //é¡¹ç›®ç±»å‹ ï¼ˆ1ã€æˆ¿ç”£ç®¡ç†  2ã€å•†æˆ·ç®¡ç†ï¼‰
                         var businessType: String = "")
    : BaseParamsInfo
