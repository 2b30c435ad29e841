/*
 * Shows a clue's details as a form with two titled sections, and calls the base retry on every
 * resume. AbstractCustomerFormFragment fetches the data through getFlowable, which requests
 * clueService.getCueDetail using the IntParam's param as a string. On success, getSuccess shows
 * the content and setDataView builds the rows: a first title, the base items, a second title, then
 * the other items. It replaces the adapter data with these rows and expands all of them.
 * newInstance stores the id, which may be null, as a Serializable under "intent_data_key".
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientDescTitleBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.ClientBaseInfoItemDecoration
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.AbstractCustomerFormFragment
import io.reactivex.Flowable

class MerchantClueBaseInfoV4Fragment : AbstractCustomerFormFragment<ClueDetailsBean>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added in onViewCreated, so the divider decoration is attached once each time the view is
        // created.
        requireView().findViewById<RecyclerView>(R.id.mBaseRecyclerView)
            .addItemDecoration(ClientBaseInfoItemDecoration(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        // Calls the base onRetry on every resume, including the first one, not only after a failed
        // load.
        onRetry()
    }

    override fun isFirst(): Boolean = false

    override fun getSuccess(data: ClueDetailsBean) {
        showContent()
        setDataView(data)
    }

    private fun setDataView(data: ClueDetailsBean) {
        val list = mutableListOf<ICustomerItemModel>()
        // The two title rows differ only in their second flag: false here, true for the second
        // title.
        list.add(MerchantClientDescTitleBean("基本信息", false, false))
        list.addAll(data.toListItemModelV4ByBase())
        list.add(MerchantClientDescTitleBean("其他信息", true, false))
        list.addAll(data.toListItemModelV4ByOther())
        // If the adapter is null, nothing is shown. Otherwise the whole list is replaced, and
        // expandAll runs after it because it acts on the data just set.
        mAdapter?.setNewData(list)
        mAdapter?.expandAll()
    }

    /**
     * The getter returns a new lambda on each access. The request id is the param's toString form,
     * so a param of 42 is sent as "42".
     */
    override val getFlowable: (IntParam) -> Flowable<BaseDataModel<ClueDetailsBean>> get() = { it: IntParam ->
        ApiMerchantBuild.clueService
            .getCueDetail(cueId = it.param.toString())
    }

    companion object {
        fun newInstance(customerId: Int?): MerchantClueBaseInfoV4Fragment {
            return MerchantClueBaseInfoV4Fragment()
                .apply {
                arguments = Bundle().apply {
                    putSerializable("intent_data_key", customerId)
                }
            }
        }
    }
}
