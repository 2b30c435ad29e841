package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：房产新增删除变更提交审核参数
 */

class HouseAddDeleteParam : BaseParamsInfo
