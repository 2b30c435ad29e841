/*
 * Wraps one mutable CountryBean reference in a single event object.
 */
package com.galmera.cloud.merchants.entity.bean

class CountryEvent(var bean:CountryBean)
