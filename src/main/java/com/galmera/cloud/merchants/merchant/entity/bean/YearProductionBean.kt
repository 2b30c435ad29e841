/*
 * Wraps a single JSON string, empty by default, in a Serializable value.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class YearProductionBean(val jsonStr:String = ""):Serializable
