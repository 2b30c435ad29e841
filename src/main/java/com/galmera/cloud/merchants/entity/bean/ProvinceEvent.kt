/*
 * Holds a ProvinceBean in a property that can be reassigned after construction.
 */
package com.galmera.cloud.merchants.entity.bean

class ProvinceEvent(var bean: ProvinceBean)
