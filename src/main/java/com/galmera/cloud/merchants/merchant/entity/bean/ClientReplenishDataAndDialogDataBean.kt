/*
 * Pairs an optional ClientReplenishDataBean with an optional DialogDataBean; both start null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

class ClientReplenishDataAndDialogDataBean {
    //开关参数
    var clientReplenishDataBean: ClientReplenishDataBean? = null

    var dialogDataBean: DialogDataBean? = null

}
