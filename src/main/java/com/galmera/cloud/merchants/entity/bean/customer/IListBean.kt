package com.galmera.cloud.merchants.entity.bean.customer

import java.io.Serializable

/**
 * 子布局接口
 */
interface IListBean : Serializable
