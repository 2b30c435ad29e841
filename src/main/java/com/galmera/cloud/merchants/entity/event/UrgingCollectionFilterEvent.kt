package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.UrgingCollectionFilterParam

/**
 * @ClassName: UrgingCollectionFilterEvent
 */
data class UrgingCollectionFilterEvent(val filterParam: UrgingCollectionFilterParam)
