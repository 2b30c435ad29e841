/*
 * Shows a list of assistant configuration items, restores earlier choices from shared preferences,
 * and turns the user's choices into a LittleAssistantParam for a callback. Once the view exists,
 * the presenter's getData is called with mParam, and the result arrives in getSuccess. getSuccess
 * picks either the cached beans or the fresh ones, tags each bean with a row type by its display
 * name, keeps nine named items and passes them to the adapter. Confirm saves the adapter's list as
 * JSON and copies the adapter's paramMap values into mParam before calling onConfirm. Reset swaps
 * in a new param and reloads, skipping the cache once.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.assistant.presenter.AssistantSettingV2Presenter
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantParamConfigAdapter
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.toJson
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.resource.R

/**
 * Implements the presenter's view contract, so the list loaded by the presenter comes back through
 * getSuccess.
 */
class AssistantSettingV2Fragment : MvpBaseFragment<AssistantSettingV2Presenter>(),
    GetContract.View<ArrayList<AssistantSettingV2Bean>> {


    companion object {

        /**
         * 创建 实例
         */
        fun newInstance(): AssistantSettingV2Fragment {

            // The bundle is empty, so the fragment reads no arguments.
            val args = Bundle()

            val fragment = AssistantSettingV2Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by Reset so that the next getSuccess uses the fresh server data instead of the cached
     * JSON. It is cleared only on that path, which runs when a cache string exists.
     */
    private var resetDataFlag = false

    /**
     * The adapter is created on first access in onViewCreated with an empty list. getSuccess later
     * replaces its data.
     */
    private val assistantAdapter by lazy {
        val mAssistantSettingBeanList = arrayListOf<AssistantSettingV2Bean>()
        AssistantParamConfigAdapter(mAssistantSettingBeanList)
    }

    /**
     * Passed to every getData call and filled field by field on Confirm. The same instance is
     * reused across confirms until Reset replaces it.
     */
    private var mParam = LittleAssistantParam()

    /**
     * When this is null, the Confirm tap neither caches nor builds the param.
     */
    private var onConfirm: ((param: LittleAssistantParam) -> Unit)? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflateView(R.layout.resource_fragment_assistant_setting_v2, container)
        // The loading state stays until getSuccess calls showContent.
        showLoading()
        return rootView
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        requireView().findViewById<RecyclerView>(R.id.mAssistantRv).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.mAssistantRv).adapter = assistantAdapter
        initEvent()
        // The presenter comes from newP. The first load uses a default LittleAssistantParam.
        p?.getData(mParam)
    }

    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.mTextReset).setOnDelayClickListener {
            // A fresh param drops every field set by earlier confirms before the reload.
            mParam = LittleAssistantParam()
            showLoading()
            resetDataFlag = true
            p?.getData(mParam)
        }
        requireView().findViewById<TextView>(R.id.mTextSure).setDelayOnClickListener {
            onConfirm?.let {
                val paramMap = assistantAdapter.paramMap
                val dataList = assistantAdapter.data
                // Stores the adapter's whole list, selections included, so the next getSuccess
                // rebuilds the same screen from this JSON instead of from the server data.
                SPUtils.put(
                        mActivity,
                        MerchantsConstant.ASSISTANT_CONFIG_KEY,
                        dataList.toJson()
                )
                // Each field is looked up by the text of a string resource. A name with no entry
                // in paramMap sets the field to null.
                mParam.roomRentType = paramMap[mActivity.getString(R.string.resource_assistant_config_price_type)]?.toInt()
                mParam.rentModelType =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_trial_project)]?.toInt()
                mParam.rentChargeType =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_billing_method)]?.toInt()
                mParam.calculationMethod =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_trial_mode)]?.toInt()
                mParam.leaseCalcuType =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_account_period_type)]?.toInt()
                mParam.payPeriodType =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_payment_cycle)]?.toInt()
                mParam.leaseType =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_additional_station_decoration)]?.toInt()
                mParam.periodTailHandle =
                    paramMap[mActivity.getString(R.string.resource_assistant_config_dealing_with_balance_accounting_period)]?.toInt()
                // 参数已齐全时，小数位数取该配置项的第一个选项值
                if (paramMap.size == 8 && paramMap[mActivity.getString(R.string.resource_decimal_places_in_the_account_period)] == null) {
                    // With exactly 8 entries and no decimal-places choice, the first option of the
                    // decimal-places item is used, whatever its selection state.
                    dataList.forEach { configData ->
                        if (configData.name == mActivity.getString(R.string.resource_decimal_places_in_the_account_period)) {
                            // An empty option list leaves decimalScale at whatever value mParam
                            // already held. The same happens if no item has that name.
                            configData.sysConstantBaseVOList.firstOrNull()?.let { innerBean ->
                                mParam.decimalScale = innerBean.constantsValue?.toInt()
                            }
                        }
                    }
                } else {
                    // For example, 9 entries including decimal places reads that entry. 7 entries
                    // without it sets decimalScale to null.
                    mParam.decimalScale =
                        paramMap[mActivity.getString(R.string.resource_decimal_places_in_the_account_period)]?.toInt()
                }
                // Called only after every field above is assigned, so the receiver sees the
                // complete param.
                onConfirm?.invoke(mParam)
            }
        }
    }

    override fun getSuccess(data: ArrayList<AssistantSettingV2Bean>) {
        showContent()

        // An empty default means nothing has been confirmed yet. In that case the server data is
        // used directly.
        val cacheDataStr = SPUtils.get(mActivity, MerchantsConstant.ASSISTANT_CONFIG_KEY, "") as String
        val mAssistantSettingBeanList: MutableList<AssistantSettingV2Bean>
        if (cacheDataStr.isNotEmpty()) {
            if (resetDataFlag) {
                resetDataFlag = false
                mAssistantSettingBeanList = data
            } else {
                val type = object : TypeToken<ArrayList<AssistantSettingV2Bean>>() {}.type
                // A non-empty cache wins over the data argument, which is then ignored, so earlier
                // selections reappear.
                mAssistantSettingBeanList = Gson().fromJson(cacheDataStr, type)
            }

        } else {
            mAssistantSettingBeanList = data
        }
        // The row types are written into the beans in place, before filtering. Names outside the
        // known nine get TYPE_NORMAL but are then dropped.
        resultDataItemType(mAssistantSettingBeanList)
        // The adapter receives a new list rather than the cached or server list itself.
        assistantAdapter.setNewData(filterAssistantData(mAssistantSettingBeanList))
    }

    private fun filterAssistantData(list: MutableList<AssistantSettingV2Bean>): MutableList<AssistantSettingV2Bean> {
        val ll = mutableListOf<AssistantSettingV2Bean>()
        // Keeps the nine names checked by resultDataItemType, in the input's order. Duplicate
        // names are all kept.
        list.filter {
            it.name == mActivity.getString(R.string.resource_assistant_config_price_type)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_trial_project)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_billing_method)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_trial_mode)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_account_period_type)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_payment_cycle)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_dealing_with_balance_accounting_period)
                    || it.name == mActivity.getString(R.string.resource_decimal_places_in_the_account_period)
                    || it.name == mActivity.getString(R.string.resource_assistant_config_additional_station_decoration)
        }.also {
            // Copies the filtered result into ll, so the caller gets a MutableList.
            it.forEach { data ->
                ll.add(data)
            }
        }
        return ll
    }

    /**
     * 处理数据结果type
     */
    private fun resultDataItemType(dataList: MutableList<AssistantSettingV2Bean>) {
        dataList.forEach { data ->
            when (data.name) {
                mActivity.getString(R.string.resource_assistant_config_price_type) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_NORMAL
                }
                mActivity.getString(R.string.resource_assistant_config_trial_project) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_NORMAL
                }
                mActivity.getString(R.string.resource_assistant_config_billing_method) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_NORMAL
                }
                mActivity.getString(R.string.resource_assistant_config_trial_mode) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_NORMAL
                }
                mActivity.getString(R.string.resource_assistant_config_account_period_type) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_NORMAL
                }
                mActivity.getString(R.string.resource_assistant_config_payment_cycle) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_SELECT
                }
                mActivity.getString(R.string.resource_assistant_config_dealing_with_balance_accounting_period) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_SELECT
                }
                mActivity.getString(R.string.resource_decimal_places_in_the_account_period) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_SELECT
                }
                mActivity.getString(R.string.resource_assistant_config_additional_station_decoration) -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_SWITCH
                }
                else -> {
                    data.mAssistantItemType = AssistantSettingV2Bean.TYPE_NORMAL
                }
            }
        }
    }

    /**
     * 创建 P 层
     */
    override fun newP(): AssistantSettingV2Presenter? {
        // The presenter is given this fragment as its view, so its result reaches getSuccess.
        return AssistantSettingV2Presenter(this)
    }

    private fun isShow(view: View, show: Int) {
        // Only 1 shows the view. For example, 0 or 2 both hide it with GONE, which also frees its
        // layout space.
        view.visibility = if (show == 1) View.VISIBLE else View.GONE
    }

    private fun handleView(view: View, labelBean: AssistantSettingV2Bean.InnerBean) {
        isShow(view, labelBean.isShow)
        // The view is selected only when status is 1. Any other value clears the selection.
        view.isSelected = labelBean.status == 1
    }

    private fun handleLabel(labelBean: AssistantSettingV2Bean.InnerBean) {
    }

    /**
     * Replaces any earlier callback. It must be set before the Confirm tap, or that tap does
     * nothing.
     */
    fun setOnConfirm(fun0: ((param: LittleAssistantParam) -> Unit)) {
        this.onConfirm = fun0
    }

}
