/*
 * Declares an empty serializable type with no properties or behaviour.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class SearchCustomerBean : Serializable {

}
