/*
 * Event that wraps one detail-info result bean for posting.
 */
package com.galmera.cloud.merchants.merchant.module.common.event

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

class HeaderDataEvent(val bean : IDetailInfoResultBean) {

}
