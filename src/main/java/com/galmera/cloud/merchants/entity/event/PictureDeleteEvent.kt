package com.galmera.cloud.merchants.entity.event

/**
 * Description:更新删除照片页面数据
 */
class PictureDeleteEvent
