/*
 * Drives a form with up to three numeric inputs (area, rent, property fee) and a tag list of
 * chosen units. onResetParam shows or hides the inputs from two type codes and sets their titles,
 * and getParam reads the visible ones back into a LittleAssistantParam. setUnitList, reached
 * directly or from onActivityResult, fills the inputs from chosen units. initEvent attaches the
 * tag adapter and text watchers, and the watchers clear the tags when the user edits by hand. A
 * local mResultResist flag keeps the watchers from clearing tags after the delete callback writes
 * a computed area.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantUnitTagAdapter
import com.galmera.cloud.merchants.entity.bean.AssistantSelectBean
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitDetailsActivity
import kotlinx.android.synthetic.main.resource_fragment_assistant_head.*
import java.text.DecimalFormat

class AssistantHeaderFragment : TDBaseFragment() {

    /**
     * Set from roomRentType; 1 shows the area input, and exactly 0 switches rent and property
     * titles to the total wording.
     */
    private var valuationType: Int? = 1

    /**
     * 3 shows both rent and property, 1 only rent, 2 only property; any other value, null
     * included, hides both.
     */
    private var rentModelType: Int? = 3

    /**
     * Receives the clicked view when the area input is clicked.
     */
    private var onSelectUnit: ((View) -> Unit)? = null

    /**
     * 租金/物业费修改回调
     */
    private var onRentOrPropertyFocusChange: ((Int, Double?) -> Unit)? = null

    companion object {

        fun newInstance() = AssistantHeaderFragment().apply { arguments = Bundle() }

    }

    fun setOnSelectUnit(onSelectUnit: ((View) -> Unit)) {
        this@AssistantHeaderFragment.onSelectUnit = onSelectUnit
    }

    /**
     * 租金/物业费调整
     */
    fun setOnRentOrPropertyFocusChange(onRentOrPropertyFocusChange: ((Int, Double?) -> Unit)) {
        this@AssistantHeaderFragment.onRentOrPropertyFocusChange = onRentOrPropertyFocusChange
    }

    /**
     * 面积显示状态
     */
    private val isShowAcreageItem
        get() = valuationType == 1

    /**
     * 租金显示状态
     */
    private val isShowRentItem: Boolean
        get() = rentModelType == 3 || rentModelType == 1

    /**
     * 物业费显示状态
     */
    private val isShowPropertyItem: Boolean
        get() = rentModelType == 3 || rentModelType == 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_fragment_assistant_head, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onResetParam(LittleAssistantParam())
        initEvent()
    }

    override fun onRetry() {

    }

    /**
     * 初始化
     */
    fun onResetParam(bean: LittleAssistantParam) {
        valuationType = bean.roomRentType
        rentModelType = bean.rentModelType

        mAcreageItem.visibilityOrGone(isShowAcreageItem)
        // Tags show only when the area input is visible and the adapter holds at least one tag.
        mFlowTagLayout.visibilityOrGone(if (isShowAcreageItem) (mFlowTagLayout?.adapter?.itemCount ?: 0) > 0 else false)
        mAcreageItemLine.visibilityOrGone(isShowAcreageItem && isShowRentItem)

        mRentItem.visibilityOrGone(isShowRentItem)
        // The rent divider stays visible whenever the area input is, so with types 1 and 2 it
        // shows even though rent is hidden.
        mRentItemLine.visibilityOrGone(isShowAcreageItem || (isShowRentItem && isShowPropertyItem))

        mPropertyItem.visibilityOrGone(isShowPropertyItem)

        // A null valuationType also takes this branch; only exactly 0 selects the total titles.
        if (valuationType != 0) {
            mRentItem.setTitleText(getString(R.string.resource_assistant_rent_univalent_currency_))
            mPropertyItem.setTitleText(getString(R.string.resource_assistant_property_univalent_currency_))
        } else {
            mRentItem.setTitleText(getString(R.string.resource_assistant_rent_total_currency_))
            mPropertyItem.setTitleText(getString(R.string.resource_assistant_property_total_currency_))
        }
    }

    /**
     * 获取表单数据
     */
    fun getParam(bean: LittleAssistantParam): String {
        // Hidden inputs are written as 0.0. The empty string means success, and a
        // NullPointerException thrown while reading is caught and its localizedMessage returned.
        try {
            bean.leaseArea = if (isShowAcreageItem) mAcreageItem.getContentTextToDouble(getString(R.string.resource_assistant_msg_input_area)) else 0.0
            bean.rentUnitPrice = if (isShowRentItem) mRentItem.getContentTextToDouble(getString(R.string.resource_assistant_msg_input_rent_unit_price)) else 0.0
            bean.propertyUnitPrice = if (isShowPropertyItem) mPropertyItem.getContentTextToDouble(getString(R.string.resource_assistant_msg_input_property_unit_price)) else 0.0
            return ""
        } catch (ext: NullPointerException) {
            return ext.localizedMessage
        }
    }

    /**
     * 获取已选单元标签
     */
    fun getFlowTag(): ArrayList<AssistantSelectBean> {
        // The cast runs before the visibility check, so initEvent must already have set the
        // adapter.
        val adapter = mFlowTagLayout.adapter as AssistantUnitTagAdapter
        if (isShowAcreageItem) {
            // When the area input is hidden, a new empty list is returned instead of the adapter
            // data.
            return adapter.data as ArrayList<AssistantSelectBean>
        }
        return arrayListOf()
    }

    private fun initEvent() {

        // Shared by the watcher and the delete callback. It is set just before a programmatic area
        // write, so that one watcher call resets it instead of clearing the tags.
        var mResultResist = false

        /**
         * 选择单元事件
         */
        mAcreageItem.setCustomizedClickListener {
            onSelectUnit?.invoke(it)
        }
        /**
         * 手动修改输入时清空单元标签
         */
        val textWatcher = { s: CharSequence?, start: Int, before: Int, count: Int ->
            if (mFlowTagLayout?.adapter != null && mFlowTagLayout.adapter!!.itemCount > 0) {
                // mResultResist 防止设置归0时再次触发
                if (!mResultResist) {
                    (mFlowTagLayout.adapter as AssistantUnitTagAdapter).clearData()
                    mFlowTagLayout.visibilityOrGone(false)
                } else {
                    mResultResist = false
                }
            }
        }
        // The same watcher is attached to all three inputs, so editing any of them can clear the
        // tags.
        mAcreageItem.addTextChangedListener { s, start, before, count -> textWatcher(s, start, before, count) }
        mRentItem.addTextChangedListener { s, start, before, count -> textWatcher(s, start, before, count) }
        mPropertyItem.addTextChangedListener { s, start, before, count -> textWatcher(s, start, before, count) }

        /**
         * 手动修改租金进行计算
         */
        mRentItem.addTextChangedListener { s: CharSequence?, start: Int, before: Int, count: Int ->
            if (isShowRentItem && onRentOrPropertyFocusChange != null) {
                onRentOrPropertyFocusChange?.invoke(1, mRentItem.getContentString().toDoubleOrNull())
            }
        }
        /**
         * 手动修改物业费进行计算
         */
        mPropertyItem.addTextChangedListener { s: CharSequence?, start: Int, before: Int, count: Int ->
            if (isShowPropertyItem && onRentOrPropertyFocusChange != null) {
                onRentOrPropertyFocusChange?.invoke(2, mPropertyItem.getContentString().toDoubleOrNull())
            }
        }

        /**
         * 删除监听后更改面积
         */
        mFlowTagLayout.adapter = AssistantUnitTagAdapter(mActivity).setOnDeleteItem { delete ->
            if (delete != null) {
                /**
                 * 计算面积
                 */
                val acreage = delete.fold(0.00F) { t, u ->
                    t + u.acreage
                }
                /**
                 * 更改面积
                 * 标识 mResultResist
                 */

                mResultResist = true

                mAcreageItem.setContentText(DecimalFormat("##0.00").format(acreage))
                // An empty list folds to 0.0F, so it lands here.
                if (acreage == 0.0F) {
                    mRentItem.setContentText("0.00")
                    mPropertyItem.setContentText("0.00")
                }
            }
        }.setOnClickItem { bean ->
            AnkoInternals.internalStartActivity(activity as Context, ResourceUnitDetailsActivity::class.java,
                    arrayOf("intent_data_key" to bean, "intent_data_key2" to true))
            JumpAnimUtils.jumpTo(activity)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted; a missing extra returns early and leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            setUnitList(
                    list = data.getParcelableArrayListExtra("intent_data_key") ?: return
            )
        }
    }

    fun setUnitList(list: ArrayList<AssistantSelectBean>) {

        // Area is summed, but rent and property are overwritten on each pass, so the last unit's
        // values are the ones shown.
        var acreage = 0F // 总面积
        var rentPricePerMonth = 0.0 // 月租金
        var propertyPricePerMonth = 0.0 // 月物业费

        list.forEach {

            acreage += it.acreage // 总面积
            rentPricePerMonth = it.rentPricePerMonth // 月租金
            propertyPricePerMonth = it.propertyPricePerMonth // 月物业费
        }

        // "##0.00" keeps at least one integer digit and two decimals with no grouping: 30 + 20.5
        // gives "50.50", and an empty list gives "0.00".
        mAcreageItem.setContentText(DecimalFormat("##0.00").format(acreage))
        mRentItem.setContentText(DecimalFormat("##0.00").format(rentPricePerMonth))
        mPropertyItem.setContentText(DecimalFormat("##0.00").format(propertyPricePerMonth))

        // Tag visibility follows only whether the list is empty, not whether the area input is
        // shown.
        mFlowTagLayout.visibilityOrGone(list.isNotEmpty())
        (mFlowTagLayout.adapter as AssistantUnitTagAdapter).setNewData(list)

    }
}
