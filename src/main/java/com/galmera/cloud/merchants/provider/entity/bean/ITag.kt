/*
 * Contract for serializable objects exposing a mutable status flag and a tag string.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

interface ITag : Serializable {
    var status: Boolean
    var tag: String
}
