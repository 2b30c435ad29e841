/*
 * Holds a park tab entry: id, title and location are fixed, and the selection flag can change.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class ParkTabBean(val id: String,
        val title: String,
        val location: String,
        var isSelect: Boolean): Serializable
