/*
 * Marker for demand list items; adds no members beyond MultiItemEntity.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

interface BaseDemandBean : MultiItemEntity {

}
