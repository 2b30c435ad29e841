/*
 * Serializable holder pairing an OrganizationItem with a position string, empty by default.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class Organization(
    var item: OrganizationItem = OrganizationItem(),
    var position: String = ""
) : Serializable
