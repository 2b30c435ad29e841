/*
 * Holds the card recognition service's address and account. Being @JvmField vars, Java code can
 * read and reassign them directly.
 */
package com.quadero.module_card_ocr

/**
 * 名片识别服务（intsig BCR）的地址与账号。账号为占位值，需按部署填写；地址可改指向其他服务（如测试用的服务替身）。
 */
object BcrSetting {
    @JvmField
    var url: String = "https://bcr2.intsig.net/BCRService/BCR_VCF2"

    @JvmField
    var user: String = "YOUR_BCR_USER"

    @JvmField
    var password: String = "YOUR_BCR_PASSWORD"
}
