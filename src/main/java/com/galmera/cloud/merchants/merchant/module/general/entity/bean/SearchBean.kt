/*
 * Empty parameter class that only satisfies the BaseParamsInfo type.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

class SearchBean: BaseParamsInfo {

}
