/*
 * Declares a class with no fields, so its instances carry no data.
 */
package com.galmera.cloud.merchants.entity.event

class MerchantCustomerDetailEvent
