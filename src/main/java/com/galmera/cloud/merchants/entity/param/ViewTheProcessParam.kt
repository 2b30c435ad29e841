/*
 * Implements BaseParamsInfo with an empty body, carrying no fields or members.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ViewTheProcessParam:BaseParamsInfo{
}
