/*
 * A contract for anything that can build its own URI string.
 */
package com.galmera.cloud.merchants.entity.imodel

interface IUriModel {
    fun build(): String
}
