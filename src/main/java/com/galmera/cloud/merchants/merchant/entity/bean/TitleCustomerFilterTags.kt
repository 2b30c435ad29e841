/*
 * Groups a list of customer filter tags under one serializable title.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class TitleCustomerFilterTags(
        var title: String,
        var filterTags: List<CustomerFilterTag>
) : Serializable
