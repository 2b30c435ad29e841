/*
 * Serializable marker type with no fields or methods of its own.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import java.io.Serializable

class UnitListContractOrderListBean : Serializable
