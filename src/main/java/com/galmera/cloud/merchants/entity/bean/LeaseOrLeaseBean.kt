/*
 * Wraps a single nullable text value that starts as an empty string.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class LeaseOrLeaseBean : Serializable {
    var leasOrSale: String?=""
}
