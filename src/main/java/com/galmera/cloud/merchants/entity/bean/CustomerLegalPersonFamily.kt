/*
 * Serializable record of one family contact, with all five fields as non-null strings defaulting
 * to empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerLegalPersonFamily(
    var phone : String = "",
    var name : String = "",
    var relation : String = "",
    var workUnit : String = "",
    var post : String = "",
) : Serializable
