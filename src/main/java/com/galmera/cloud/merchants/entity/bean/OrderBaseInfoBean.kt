/*
 * Declares an empty serializable type with no properties.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class OrderBaseInfoBean : Serializable {

}
