/*
 * Route path constants for the card OCR pages, each GROUP plus a page name; SCAN is
 * "/CardOCR/scan".
 */
package com.galmera.cloud.merchants.provider.router

/**
 * 名片模块
 */
object RouterCardOCR {

    const val GROUP = "/CardOCR/"

    /**
     * 扫描
     */
    const val SCAN = GROUP + "scan"

    /**
     * 名片识别结果
     */
    const val RESULT = GROUP + "result"

    /**
     * 名片识别主页
     */
    const val CARD_OCR = GROUP + "cardOCR"

}
