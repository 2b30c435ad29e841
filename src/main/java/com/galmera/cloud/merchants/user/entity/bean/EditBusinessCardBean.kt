package com.galmera.cloud.merchants.user.entity.bean

import java.io.Serializable

/**
 * 编辑名片实体类
 *
 * @Description 编辑名片实体类
 *
 */
class EditBusinessCardBean : Serializable
