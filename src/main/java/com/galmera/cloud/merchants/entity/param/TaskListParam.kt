/*
 * Implements BaseParamsInfo without adding any properties, so its instances carry no data.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class TaskListParam : BaseParamsInfo
