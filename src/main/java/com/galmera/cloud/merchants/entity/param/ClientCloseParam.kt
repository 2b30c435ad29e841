package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Descï¼šå®¢æˆ·å…³é—­å‚æ•° æ•°æ®æ¨¡å‹
 */
class ClientCloseParam(val customerId: Int) : BaseParamsInfo {

    /**
     * å–æ¶ˆåŸå› IDå€¼
     *
     * |å–æ¶ˆåŸå› |
     * |:-----:|
     * |ç”µè¯ç©ºå·æ ‡è®°|
     * |æ‹’ç»æ¥å¬|
     * |ä¼‘æ¯æˆ–è€…æ²¡æœ‰æ¥èµ·|
     * |è·Ÿç§Ÿæˆ‘èº«è¾¹ä»»åŠ¡æ— å…³|
     * |ç•…èŠéå‡ åˆ†é’Ÿ|
     * |æœ‰ä¸ªåœ¨è·‘äº†|
     */
    var causeId = -1

    /**
     * å–æ¶ˆå¤‡æ³¨
     */
    var remark = ""
}
