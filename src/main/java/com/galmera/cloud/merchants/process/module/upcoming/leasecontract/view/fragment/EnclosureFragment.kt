/*
 * Lists a contract's attachments, which newInstance stores as a serialized ArrayList of
 * EnclosureVO under "intent_data_key". After the view is inflated, initView gives the RecyclerView
 * a vertical LinearLayoutManager. It then copies the argument list into a new one and binds a
 * ContractEnclosureAdapter through BasicAdapterHelper, which is also given the "暂无附件" text.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.global.BasicAdapterHelper
import com.galmera.cloud.merchants.entity.bean.EnclosureVO
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.adapter.ContractEnclosureAdapter
import kotlinx.android.synthetic.main.fragment_contract_fujian.*

class EnclosureFragment : TDBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 初始化 Fragment 的**Content View**
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contract_fujian, container, false)
    }

    private fun initView() {
        // The layout manager is set in its own block, before the adapter is built.
        rv_contract_fujian?.let {
            it.layoutManager = LinearLayoutManager(activity)
        }

        rv_contract_fujian?.let {
            // The copy always begins empty. A null argument, or one that is not an ArrayList,
            // leaves it empty, and the adapter still gets a non-null list.
            val datas: ArrayList<EnclosureVO> = ArrayList()
            (arguments?.getSerializable("intent_data_key") as? ArrayList<EnclosureVO>)?.let { accessory ->
                datas.addAll(accessory)
            }

            val mAdapter = ContractEnclosureAdapter(mActivity, datas, false)
            // Each list here gets the "暂无附件" text, including the empty one built when no
            // attachments were passed.
            BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, it, "暂无附件")
            it.adapter = mAdapter
        }
    }

    /**
     * 伴生对象
     */
    companion object {
        /**
         * 创建fragment的方法
         *
         * @return
         */
        fun newInstance(contractAccessory: ArrayList<EnclosureVO>?): EnclosureFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", contractAccessory)
            val fragment = EnclosureFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
