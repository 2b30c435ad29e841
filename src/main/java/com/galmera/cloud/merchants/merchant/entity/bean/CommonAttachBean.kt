/*
 * Detail-result bean holding one attachment list that starts empty rather than null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

//通用附件列表
class CommonAttachBean : IDetailInfoResultBean {
    var attachList: ArrayList<AttachmentBean> = arrayListOf()
}
