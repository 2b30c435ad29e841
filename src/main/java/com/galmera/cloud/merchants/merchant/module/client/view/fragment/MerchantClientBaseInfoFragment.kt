/*
 * Shows a customer's base info as two collapsible groups in a RecyclerView. The customer id
 * travels in the fragment arguments, getFlowable turns the IntParam into a detail request, and
 * getSuccess passes the result to setDataView, which splits the items into groups, sets them on
 * mAdapter and expands them. A touch listener lets taps on the label band drawn by
 * ClientBaseInfoItemDecoration collapse or expand the group it belongs to. A posted CustomerInfo
 * event triggers a reload.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.CustomerInfo
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.ClientBaseInfoItemDecoration
import com.galmera.cloud.merchants.provider.ui.ExpandableTextView
import com.galmera.cloud.merchants.ui.TopBottomTextView
import io.reactivex.Flowable
import org.greenrobot.eventbus.Subscribe

class MerchantClientBaseInfoFragment : AbstractCustomerFormFragment<CustomerInfo>() {

    companion object {

        /**
         *启动客户详情中基础信息模块
         */
        fun newInstance(customerId: Int?): MerchantClientBaseInfoFragment {
            return MerchantClientBaseInfoFragment().apply {
                val bundle = Bundle()
                // The id is stored as a Serializable under "intent_data_key", so a null id is put
                // into the bundle as null.
                bundle.putSerializable("intent_data_key", customerId)
                arguments = bundle
            }
        }
    }

    /**
     * Row holders keyed by each item's keyId, so that bingView reuses a row already inflated for
     * the same key instead of inflating a new one.
     */
    val viewHolder: HashMap<String, BaseViewHolder> by lazy { hashMapOf<String, BaseViewHolder>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val decoration = ClientBaseInfoItemDecoration(requireContext())
        requireView().findViewById<RecyclerView>(R.id.mBaseRecyclerView).addItemDecoration(decoration)
        // Gestures whose y lies above decoration.labelHeight are intercepted, so the label band
        // does not pass them to the rows underneath.
        requireView().findViewById<RecyclerView>(R.id.mBaseRecyclerView).addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener(){
            //判断点击的是否在label 上
            var isReady = false;
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Forwarding from the intercept step lets an ACTION_DOWN inside the band set
                // isReady before the listener takes over the gesture.
                onTouchEvent(rv,e)
                return e.y < decoration.labelHeight
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                // A toggle needs the press and the release both inside the band: with labelHeight
                // 40, down at y=10 and up at y=30 toggles, but up at y=60 only clears isReady.
                if(e.action==MotionEvent.ACTION_UP){
                    if(isReady&&e.y < decoration.labelHeight){
                        decoration.getParentDataByView(rv)?.apply {
                            if(this is IExpandable<*>){
                                // Falls back to position 0 when the adapter is absent or returns
                                // null.
                                val position = mAdapter?.getParentPosition(this)?:0
                                if(this.isExpanded){
                                    mAdapter?.collapse(position)
                                }else{
                                    mAdapter?.expand(position)
                                }
                            }
                        }
                    }
                    isReady = false
                }else if(e.action==MotionEvent.ACTION_DOWN && e.y<decoration.labelHeight){
                    isReady = true
                }
            }
        })
    }

    override fun isFirst(): Boolean = false

    /**
     * Each access builds a lambda that passes IntParam.param as the customer id to
     * getDetailModifyShow.
     */
    override val getFlowable: (param: IntParam) -> Flowable<BaseDataModel<CustomerInfo>> get() {
        return {
            ApiMerchantBuild.customerService.getDetailModifyShow(customerId = it.param)
        }
    }
    //是否需要添加eventBus
    override fun useEventBus(): Boolean {
        return true
    }
    override fun getSuccess(data: CustomerInfo) {
        showContent()
        setDataView(data)
    }

    private fun setDataView(data: CustomerInfo) {
        val titleViewData = mutableListOf<ICustomerItemModel>()
        // The split assumes at least nine items: with 15 items, the first 9 go under 基本信息 and
        // takeLast(6) puts the other 6 under 业务信息.
        val list = data.toListItemModel()
        //随便加的,用来区分两个分组的
        titleViewData.add(
            MerchantClientBaseInfoCategoryTitleBean(
                "基本信息"
            ).also { bean ->
                list.take(9).forEach { bean.addSubItem(it) }
            })
        titleViewData.add(
            MerchantClientBaseInfoCategoryTitleBean(
                "业务信息"
            ).also { bean ->
                list.takeLast(list.size-9).forEach{
                    bean.addSubItem(it)
                }
            })
        mAdapter?.setNewData(titleViewData)
        // Both groups start expanded, because the adapter shows only the titles until a group is
        // expanded.
        mAdapter?.expandAll()
    }

    /**
     * Items with an index below splitIndex go into mBaseInfoLL and the rest into mBusinessInfoLL.
     * Because position is incremented after the compare, with splitIndex 9 items 0 to 8 land in
     * the first layout.
     */
    private fun bingView(model: ArrayList<ICustomerItemModel>,guideBegin:Int,splitIndex: Int){
        var position = 0
        model.forEach {
            val parentView = requireView().findViewById<LinearLayout>(
                if (position++<splitIndex) R.id.mBaseInfoLL else R.id.mBusinessInfoLL
            )
            //第一个view不需要分割线
            val show = position > 1
            var itemBaseViewHolder = viewHolder[it.keyId]
            if (itemBaseViewHolder == null) {
                // Keys containing 公司简介 use the expandable description layout, so the long text can
                // fold.
                val itemView = if ("公司简介" in it.keyName) {
                    layoutInflater.inflate(
                        R.layout.item_merchant_client_base_company_desc_info,
                        parentView,
                        false
                    )
                } else {
                    layoutInflater.inflate(R.layout.item_merchant_client_base_info, parentView, false)
                }
                itemBaseViewHolder = BaseViewHolder(itemView)
                viewHolder[it.keyId] = itemBaseViewHolder
            }
            // guideBegin positions the guideline the same way on every row, reused or new.
            itemBaseViewHolder.getView<Guideline>(R.id.guide_line).setGuidelineBegin(guideBegin)
            itemBaseViewHolder.setVisible(R.id.mItemViewLine,show)
                .setText(R.id.mItemKey, it.keyName).setText(R.id.mItemValue, it.value)
            if ("公司简介" in it.keyName) {
                itemBaseViewHolder.getView<ExpandableTextView>(R.id.mExpandCompanyDescEtv).apply {
                    setContent(it.value)
                    setTitle("公司简介")
                }
            } else {
                itemBaseViewHolder.getView<TopBottomTextView>(R.id.mBaseKeyValueTbt).apply {
                    setTopText(it.keyName)
                    setBottomText(it.value)
                }
            }
            parentView.addView(itemBaseViewHolder.itemView)
        }
    }

    @Subscribe
    fun modifyCustomeInfo(customerInfo: CustomerInfo){
        // The posted CustomerInfo is ignored; it serves only as a signal to reload from the
        // server.
        onRefresh()
    }
}
