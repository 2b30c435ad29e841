/*
 * Shows one customer's details as a single expandable list, loaded by customer id through
 * getDetailModifyShow. The base form fragment drives loading: getFlowable supplies the request,
 * getSuccess receives the CustomerInfo, and setDataView turns it into title rows and key/value
 * rows for mAdapter. setDataView also stores customerName, which the click handler from
 * onViewCreated later passes to the enterprise-info page, so that page gets a real name only after
 * a load has finished. The list is reloaded on each onResume and whenever a ClueTurnEvent or a
 * CustomerInfo is posted on the EventBus.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerInfo
import com.galmera.cloud.merchants.entity.bean.MerchantClientDetailsBean
import com.galmera.cloud.merchants.entity.event.ClueTurnEvent
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientDescTitleBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.ClientBaseInfoItemDecoration
import com.galmera.cloud.merchants.merchant.module.client.view.dialog.ClientAdvanceDialog
import com.galmera.cloud.merchants.provider.extend.defaultText

import io.reactivex.Flowable

import org.greenrobot.eventbus.Subscribe

/**
 * 客户基础信息界面V4
 */
class MerchantClientBaseInfoV4Fragment : AbstractCustomerFormFragment<CustomerInfo>() {

    /**
     * Set from data.name in setDataView and read when the enterprise-info page is opened; it stays
     * empty until the first successful load, and also when the name is null.
     */
    var customerName: String = ""

    companion object {

        /**
         * Stores customerId under intent_data_key and pageType under intent_data_key2, with
         * pageType defaulting to -1; a null customerId is stored as null, which getInt later reads
         * back as its default 0.
         */
        fun newInstance(customerId: Int?, pageType: Int = -1): MerchantClientBaseInfoV4Fragment {
            val bundle = Bundle()
            L.i("获取MerchantClientBaseInfoV5Fragment 实例 customerId："+customerId)
            bundle.putSerializable("intent_data_key", customerId)
            bundle.putSerializable("intent_data_key2", pageType)
            return MerchantClientBaseInfoV4Fragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val divider: RecyclerView.ItemDecoration = ClientBaseInfoItemDecoration(requireContext())
        this.view!!.findViewById<RecyclerView>(R.id.mBaseRecyclerView).addItemDecoration(divider)
        //初始化高级属性弹窗
        val dialog = ClientAdvanceDialog(
                arguments?.getInt("intent_data_key", 0) ?: 0,
                context!!
        )
        // One dialog is built per view creation for the customer id from the arguments and reused
        // on every tag click, with refreshView running before each show.
        mAdapter?.apply {
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.mViewSubTv -> {
                        val item = adapter.data[position] as MerchantClientDescTitleBean

                        // isEdit was set in setDataView from realNameFlag == 1, so only those
                        // customers open the enterprise lookup; all others see a notice that no
                        // business registration record matched the customer name.
                        if (item.isEdit) {
                            // Passes the most recently loaded name and the pageType from
                            // newInstance, which is -1 when the fragment was created without one.
                            navigationActivityFromPair(
                                    "/Merchant/EnterpriseInfo",
                                    "intent_data_key" to customerName,
                                    "intent_data_key2" to arguments?.getInt("intent_data_key2", 0)!!
                            )
                        } else {
                            showTipDialog("工商信息查询结果", "无法通过客户名称查询到工商信息，请确认客户名称是否正确。", "确定")
                        }
                    }
                    R.id.mTag -> {
                        dialog.refreshView()
                        dialog.show()
                    }
                }
            }
        }
    }

    override val getFlowable
            : (t: IntParam) -> Flowable<BaseDataModel<CustomerInfo>>? get() = {
        ApiMerchantBuild.customerService.getDetailModifyShow(customerId = it.param)
    }

    override fun isFirst(): Boolean = false

    override fun onResume() {
        super.onResume()

        // Calls onRetry on every resume, not only the first, so each return to this page goes
        // through the base class's retry path again.
        onRetry()
    }

    /**
     * Returning true opts into the EventBus, so clueTurnEvent and modifyCustomeInfo below receive
     * posted events.
     */
    override fun useEventBus(): Boolean = true

    override fun getSuccess(data: CustomerInfo) {
        showContent()

        setDataView(data)
    }

    /**
     * 设置View数据
     */
    private fun setDataView(data: CustomerInfo) {
        customerName = data.name ?: ""

        val listData = mutableListOf<ICustomerItemModel>()

        //基本信息
        val baseTitle = MerchantClientDescTitleBean(
                "基本信息",
                false,
                true,
                "工商查询"
        )
        baseTitle.isEdit = data.realNameFlag?.let { it == 1 } ?: false
        listData.add(baseTitle)
        listData.addAll(data.toListItemModelV4ByBase())
        //基本信息配置字段
        data.fieldsConfigList?.let {
            // A null or empty config list adds no rows; otherwise each entry becomes exactly one
            // key/value text row.
            if (it.size > 0) {
                it.forEach { model ->
                    if (model.fieldComponent == 1 || model.fieldComponent == 2) {
                        listData.add(
                                MerchantClientDetailsBean(
                                        keyName = model.fieldName,
                                        value = model.context?.defaultText() ?: "--",
                                        keyId = model.fieldKey,
                                        itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                                )
                        )
                    } else {
                        // For other components, the value is the comma-joined optionContext of the
                        // options with isSelected == 1: for example, A selected, B not and C
                        // selected gives "A,C".
                        val sb = StringBuilder("")
                        model.optionConfigVos?.apply {
                            model.optionConfigVos?.forEach { choose ->
                                if (choose.isSelected == 1) {
                                    sb.append(choose.optionContext).append(",")
                                }
                            }
                        }
                        // Drops the trailing comma left by the last append; with no selected
                        // option the builder stays empty and nothing is removed.
                        if (sb.isNotEmpty()) {
                            sb.deleteCharAt(sb.length - 1)
                        }
                        listData.add(
                                MerchantClientDetailsBean(
                                        keyName = model.fieldName,
                                        value = sb.toString().defaultText() ?: "--",
                                        keyId = model.fieldKey,
                                        itemType = ICustomerItemModel.TYPE_KEY_VALUE_TEXT
                                )
                        )
                    }
                }
            }
        }

        //当前业务
        listData.add(
                MerchantClientDescTitleBean(
                        "业务信息",
                        true,
                        false
                )
        )
        listData.addAll(data.toListItemModelV4ByBusiness())

        //其他信息
        listData.add(MerchantClientDescTitleBean(
                "其他信息",
                true,
                false
        ))
        listData.addAll(data.toListItemModelV4ByOther())


        // Replaces all rows at once and then calls expandAll on the new list, so every reload
        // starts from the same expanded layout.
        mAdapter?.apply {
            setNewData(listData)
            expandAll()
        }
    }

    /**
     * 转化客户事件
     */
    @Subscribe
    fun clueTurnEvent(event: ClueTurnEvent) {
        onRefresh()
    }

    /**
     * 客户信息修改成功,刷新客户页面
     */
    @Subscribe
    fun modifyCustomeInfo(customerInfo: CustomerInfo) {
        // Any CustomerInfo posted on the EventBus triggers onRefresh; the posted object itself is
        // ignored.
        onRefresh()
    }

}
