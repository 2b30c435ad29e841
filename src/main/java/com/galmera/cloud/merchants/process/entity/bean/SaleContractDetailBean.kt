/*
 * Declares an empty serializable class that has no properties or behavior.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

class SaleContractDetailBean : Serializable
