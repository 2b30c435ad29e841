package com.galmera.cloud.merchants.merchant.entity.bean

/**
 * 明细接口的bean
 */
class SampleDetailResultBean : IDetailInfoResultBean
