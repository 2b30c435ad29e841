/*
 * Serializable class with no properties, so an instance holds no state.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class HouseBaseInfoBean : Serializable
