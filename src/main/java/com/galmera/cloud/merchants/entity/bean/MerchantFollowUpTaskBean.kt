/*
 * Declares a Serializable type with no properties, so instances carry no data.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class MerchantFollowUpTaskBean : Serializable
