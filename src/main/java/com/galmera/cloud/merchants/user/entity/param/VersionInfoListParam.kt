package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Description: VersionInfoListParam
 */
class VersionInfoListParam : BaseParamsInfo
