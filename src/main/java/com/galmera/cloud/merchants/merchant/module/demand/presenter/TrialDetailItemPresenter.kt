/*
 * Builds the bill breakdown from data already in the arguments bundle, without a network call.
 * Each key of the bundled map becomes a group item whose sub-items are that entry's bills, and the
 * collected list is emitted as a single page.
 */
package com.galmera.cloud.merchants.merchant.module.demand.presenter

import android.os.Bundle

import com.google.gson.internal.LinkedHashTreeMap
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.entity.bean.TrialDetailItemBean
import com.galmera.cloud.merchants.merchant.entity.dto.BillDto
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailBean
import com.galmera.cloud.merchants.merchant.entity.param.TrialDetailItemParam

import io.reactivex.Flowable

class TrialDetailItemPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<TrialDetailItemBean>, var arguments: Bundle?)
    : LoadDataListPresenter<TrialDetailItemBean, TrialDetailItemParam>(view) {

    override fun getRequestDataObservable(params: TrialDetailItemParam): Flowable<ListDataModel<TrialDetailItemBean>> {
        // The list is created for each call and filled as a side effect inside the second map, so
        // the third map only hands it out.
        val list = ArrayList<TrialDetailItemBean>()
        return Flowable.just(arguments)
                .map {
                    // The lambda reads the arguments field rather than the emitted value. A
                    // missing key or a value of another type yields an empty map, which leaves the
                    // list empty.
                    val data = arguments?.getSerializable("intent_data_key")
                    (if (data is LinkedHashTreeMap<*, *>) data as LinkedHashTreeMap<String, BillDto> else LinkedHashTreeMap())
                }.map {
                    // Gson's LinkedHashTreeMap iterates in insertion order, so the groups keep the
                    // order in which the map was filled.
                    for ((key, value) in it) {
                        val bean = TrialDetailItemBean()
                        bean.billYears = key
                        bean.billList = value?.billList
                        // A null bill list becomes an empty sub-item list, so a key without bills
                        // still appears as a group with no children.
                        bean.setSubItems((bean.billList ?: ArrayList()) as ArrayList<TrialDetailBean>)
                        list.add(bean)
                    }
                }.map {
                    object : ListDataModel<TrialDetailItemBean> {
                        override fun getList(): MutableList<TrialDetailItemBean> {
                            return list
                        }

                        override fun getMaxPage(): Int {
                            return 1
                        }
                    }
                }
    }
}
