/*
 * Holds a list of Component items as a single data class value.
 */
package com.galmera.cloud.merchants.entity.bean

data class ReportBean(var componentList: List<Component>)
