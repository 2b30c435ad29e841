/*
 * Pairs a mutable string key with an AllIndustryCategoryBean.
 */
package com.galmera.cloud.merchants.entity.bean

class IndustryEvent(var key: String, var bean: AllIndustryCategoryBean)
