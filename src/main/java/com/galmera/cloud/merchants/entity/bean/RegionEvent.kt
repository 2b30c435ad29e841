/*
 * Holds a RegionBean in a property that can be reassigned after construction.
 */
package com.galmera.cloud.merchants.entity.bean

class RegionEvent(var bean: RegionBean)
