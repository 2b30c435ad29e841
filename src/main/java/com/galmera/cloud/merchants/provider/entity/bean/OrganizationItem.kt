/*
 * Serializable wrapper for one organization name, empty unless set.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class OrganizationItem(
    var name: String = ""
) : Serializable
