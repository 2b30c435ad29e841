/*
 * Shows a read-only company detail screen built from a single bean passed in through the fragment
 * arguments. The bean is flattened into one list of section rows, and each section's first and
 * last rows are flagged as head and end. The list decoration and adapter use those flags to draw
 * each section as a group. No network request happens here; the list is built once when the view
 * is created.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBasicInfo
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBranchMechanism
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBusinessInfo
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.EnterpriseQueryDetailAdapter
import com.galmera.cloud.merchants.merchant.module.career.view.decoration.EnterpriseQueryDetailDecoration

class EnterpriseQueryDetailFragment : TDBaseFragment() {

    companion object {
        /**
         * The bean is stored under "intent_data_key", and mBean reads it back under that exact
         * key. Other ways of creating the fragment leave the arguments empty, and the cast in
         * mBean then fails.
         */
        fun newInstance(bean: EnterpriseQueryDetailBean): EnterpriseQueryDetailFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", bean)

            val fragment = EnterpriseQueryDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mAdapter by lazy {
        EnterpriseQueryDetailAdapter(null)
    }

    private val mBean: EnterpriseQueryDetailBean by lazy {
        arguments?.getSerializable("intent_data_key") as EnterpriseQueryDetailBean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_enterprise_query_detail, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onRetry() {

    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.mEnterpriseQueryDetailRv)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(EnterpriseQueryDetailDecoration(context))
            adapter = mAdapter

            // 刷新数据
            mAdapter.setNewData(toOneDimensionalArray(mBean))
        }
    }

    /**
     * Row order is fixed: basic info, business info, partners, employees, change records,
     * branches, abnormal items. Because the two info rows are always added first, the list is
     * never empty and the last() call below cannot throw.
     */
    private fun toOneDimensionalArray(bean: EnterpriseQueryDetailBean): ArrayList<IEnterpriseQueryModel> {
        val arrayList = arrayListOf<IEnterpriseQueryModel>()

        // 基本信息
        arrayList.add(
            EnterpriseQueryBasicInfo(bean)
        )
        // 经营信息
        arrayList.add(
            EnterpriseQueryBusinessInfo(bean)
        )
        // 股东信息
        setStartEnd(bean.partners, arrayList)
        // 高管信息
        setStartEnd(bean.employess, arrayList)
        // 变更信息
        setStartEnd(bean.changerecords, arrayList)
        // 设置分支信息，首个非空分支标记为段首
        var i = 0
        // i counts every empty name seen so far, so index == i holds only when all earlier entries
        // were empty. For example, with ["", "A", "B"], A (index 1, i 1) becomes the head and B
        // (index 2, i 1) does not. Empty names are skipped.
        bean.branchesName?.forEachIndexed { index, s ->
            if (TextUtils.isEmpty(s)) {
                i++
            } else {
                EnterpriseQueryBranchMechanism(s).apply {
                    if (index == i) {
                        isSegmentHead = true
                    }
                    arrayList.add(this)
                }
            }
        }
        // Marks whatever row is currently last. With no branch rows, this lands on the last change
        // record or, if all lists were empty, on the business info row.
        arrayList.last().isSegmentEnd = true
        // 经营异常
        setStartEnd(bean.abnormalItems, arrayList)

        return arrayList
    }

    /**
     * Sets the flags on the caller's own items before appending them, so a single-item list is
     * both head and end. A null or empty list adds nothing and changes no flags.
     */
    private fun <T : IEnterpriseQueryModel> setStartEnd(items: List<T>?, arrayList: ArrayList<IEnterpriseQueryModel>) {
        if (items == null) return
        if (items.isEmpty()) return
        items.first().isSegmentHead = true
        items.last().isSegmentEnd = true
        arrayList.addAll(items)
    }
}
