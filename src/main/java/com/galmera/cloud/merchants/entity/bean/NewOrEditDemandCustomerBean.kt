/*
 * Carries five optional lists of constant beans and exposes each as a list of their
 * constantsValueDesc texts, rebuilt by one shared helper on every read.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

import java.io.Serializable

class NewOrEditDemandCustomerBean(
    var deviceFocusData: List<MerchantGeneralConstantBean>? = null,
    var policyFocusData: List<MerchantGeneralConstantBean>? = null,
    var serviceFocusData: List<MerchantGeneralConstantBean>? = null,
    var supportFocusData: List<MerchantGeneralConstantBean>? = null,
    var trafficFocusData: List<MerchantGeneralConstantBean>? = null
	
) : Serializable {
	
	val deviceFocusDataList: List<String>
		get() = getDataList(deviceFocusData)
	
	val policyFocusDataList: List<String>
		get() = getDataList(policyFocusData)
	
	val serviceFocusDataList: List<String>
		get() = getDataList(serviceFocusData)
	
	val supportFocusDataList: List<String>
		get() = getDataList(supportFocusData)
	
	val trafficFocusDataList: List<String>
		get() = getDataList(trafficFocusData)
	
	/**
	 * A null input yields an empty list rather than null, so callers of the five getters need no
	 * null checks; output order follows the input list.
	 */
	private fun getDataList(data: List<MerchantGeneralConstantBean>?): List<String> {
		val list: MutableList<String> = ArrayList()
		if (data != null)
			for (bean in data) {
				list.add(bean.constantsValueDesc)
			}
		return list
	}
}
