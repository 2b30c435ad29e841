/*
 * Shows one report indicator: the fragment reads a resource id and a project id from its arguments
 * and asks its presenter for report data as soon as its view is inflated. When the presenter calls
 * getSuccess, it reads the first component, parses that component's customerShow JSON to keep a
 * description, and takes the first data entry's children and count. It then fills the
 * RecyclerView. The first result creates the adapter with a header row. Later results rewrite the
 * header text and replace the adapter's data. Callers read the parsed text through description.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.BossReportBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.IndicatorItemParam
import com.galmera.cloud.merchants.report.module.chart.presenter.IndicatorItemPresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.IndicatorParkAdapter
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.quadero.module_reports_chart.R

class IndicatorItemFragment :
    MvpBaseFragment<IndicatorItemPresenter>(),
    GetContract.View<BossReportBean> {

    // 用来储存描述
    private var mDescription = ""

    /**
     * Built on first access in onCreateView, so the arguments set by newInstance must already be
     * present; a missing key gives an empty string. The keys must match the ones written in
     * newInstance.
     */
    private val mParam: IndicatorItemParam by lazy {
        val param  = IndicatorItemParam().apply {
            resourceId = arguments?.getString("intent_data_key", "") ?: ""
        }
        // CustomParam is created through the param instance, so the nested object is tied to this
        // param.
        param.customerParam = param.CustomParam().apply {
            projectId = arguments?.getString("intent_data_key2", "") ?: ""
        }
        param
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The loading state is shown before the request starts; getSuccess switches back to
        // content.
        val view = inflateView(R.layout.report_fragment_indicator_item, container).also {
            // 数据加载中
            showLoading()
        }

        // The request runs every time the view is created; if getP() returns null, no request is
        // made and the loading state stays.
        getP()?.getData(mParam)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): IndicatorItemPresenter {
        return IndicatorItemPresenter(this)
    }

    override fun getSuccess(data: BossReportBean) {
        showContent()

        val adapterData: List<BossReportBean.ComponentListBean.ProjectParkBean>?
        var count = ""

        // 判断获取到的数据列表是否为空
        if (!data.componentList.isNullOrEmpty()) {

            // 获取子列表数据
            val dataList = data.componentList!![0].dataList
            // A null customerShow becomes an empty string, and Gson returns null for empty input,
            // so bean is null-checked and mDescription falls back to an empty string.
            val bean = Gson().fromJson(data.componentList!![0].customerShow ?: "", CustomBean::class.java)
            mDescription = bean?.appendixShow?.description ?: ""

            // 判断数据是否为空, 如果不为空则获取指定数据, 否则赋空值
            if (!dataList.isNullOrEmpty()) {
                // Only the first data entry is used; a null count is shown as "0".
                adapterData = dataList[0].children
                count = dataList[0].count ?: "0"
            }
            else {
                adapterData = null
            }
        }
        else {
            adapterData = null
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {

            // 空判以慰藉安全
            if (adapterData.isNullOrEmpty()) {
                // The adapter is null only on the first result delivered to this view; later
                // results reuse the adapter and its header.
                when (adapter) {
                    // 空的专项类则新建adapter并且设置为空数据的方式来进行加载
                    null -> {
                        adapter = IndicatorParkAdapter(arrayListOf()).apply {
                            addHeaderView(LayoutInflater.from(context).inflate(
                                R.layout.layout_indicator_info_header,
                                findViewById(R.id.mRecyclerView),
                                false
                            ).apply {
                                // With no rows, the key always reads "已选项目: 0".
                                findViewById<TextView>(R.id.mTextKey).text = "已选项目: ${0}"
                                findViewById<NumberTextView>(R.id.mTextValue).text = count
                            })
                        }
                    }

                    // 不为空的adapter可以设置新数据为空的数据
                    else -> {
                        // The header was added inside this RecyclerView, so its text views are
                        // looked up through the RecyclerView's view tree.
                        val view: View = this
                        view.findViewById<TextView>(R.id.mTextKey).text = "已选项目: ${0}"
                        view.findViewById<NumberTextView>(R.id.mTextValue).text = count

                        (adapter as IndicatorParkAdapter).setNewData(arrayListOf())
                    }
                }
            }
            // 不为空之后向下进行
            else {
                when (adapter) {
                    // 空的专项类则新建adapter并且加载数据
                    null -> {
                        // toMutableList hands the adapter its own mutable list instead of the
                        // bean's list.
                        adapter = IndicatorParkAdapter(adapterData.toMutableList()).apply {
                            addHeaderView(LayoutInflater.from(context).inflate(
                                R.layout.layout_indicator_info_header,
                                findViewById(R.id.mRecyclerView),
                                false
                            ).apply {
                                // For example, three children give "已选项目: 3" above three rows,
                                // with count shown as the value.
                                findViewById<TextView>(R.id.mTextKey).text = "已选项目: ${adapterData.size}"
                                findViewById<NumberTextView>(R.id.mTextValue).text = count
                            })
                        }
                    }

                    // 不为空的adapter可以设置新数据
                    else -> {
                        val view: View = this
                        view.findViewById<TextView>(R.id.mTextKey).text = "已选项目: ${adapterData.size}"
                        view.findViewById<NumberTextView>(R.id.mTextValue).text = count

                        (adapter as IndicatorParkAdapter).setNewData(adapterData)
                    }
                }
            }
        }
    }

    /***************************************************************************
     *                                                                         *
     * Public methods                                                          *
     *                                                                         *
     **************************************************************************/

    // 用来获取描述
    val description get() = mDescription

    companion object {
        /**
         * 新建实例
         */
        fun newInstance(resourceId: String, projectId: String) =
            IndicatorItemFragment().apply {
                // The keys written here are the same ones mParam reads, so changing one side
                // breaks the other.
                arguments = Bundle().apply {
                    putString("intent_data_key", resourceId)
                    putString("intent_data_key2", projectId)
                }
            }
    }

    /***************************************************************************
     *                                                                         *
     * Inner classes                                                           *
     *                                                                         *
     **************************************************************************/

    /**
     * 自定义数据
     */
    private inner class CustomBean {
        /**
         * Gson fills these fields by name from the customerShow JSON; only
         * appendixShow.description is read in this fragment.
         */
        var appendixShow: InnerBean? = null

        inner class InnerBean {
            var description: String? = null
            var hierarchyProperty: String? = null
            var hierarchySum: String? = null
            var hierarchyValue: String? = null
        }
    }
}
