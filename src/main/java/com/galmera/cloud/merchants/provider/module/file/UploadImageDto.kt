package com.galmera.cloud.merchants.provider.module.file

import com.td.framework.model.bean.BaseDataModel

/**
 * 图片上传的返回: data 为 文件名 -> 访问地址
 */
class UploadImageDto : BaseDataModel<Map<String, String>>()
