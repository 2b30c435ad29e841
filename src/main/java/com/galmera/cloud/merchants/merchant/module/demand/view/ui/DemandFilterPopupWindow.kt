/*
 * Shows a filter popup of titled tag groups plus a date range, and reports the chosen tags and
 * dates only when the confirm button is pressed. Tag clicks write the picked tag id of each group
 * into a map keyed by group row. A second map keeps the last committed snapshot, so a reset that
 * is never confirmed can be undone. The content view is inflated lazily, and that inflation also
 * assigns the date view that confirm, reset and show rely on. Each show restores the selection
 * from the snapshot and the current list before displaying.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.TitleCustomerFilterTags
import com.galmera.cloud.merchants.merchant.module.common.view.SelectDateView
import com.galmera.cloud.merchants.provider.adapter.SimpleTagAdapter
import com.galmera.cloud.merchants.provider.extend.deepCopy
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow
import com.galmera.cloud.merchants.provider.ui.TextFontView

/**
 * success receives whether anything is selected, the row-to-tag-id map, and the start and end
 * dates.
 */
class DemandFilterPopupWindow(
    context: Context,
    /** 列表条件内容 */
    var list: List<TitleCustomerFilterTags>,
    /** 该界面要显示的数据类型 */
    var listDataType: Int,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    success: ((Boolean, HashMap<Int, String>, String, String) -> Unit)? = null
) {

    /**
     * Set on confirm to true when the date view reports a selection or at least one group has a
     * tag picked.
     */
    var hasSelectValue = false

    /**
     * Assigned only while contentView is inflated, so any use before that first access throws.
     */
    private lateinit var mViewSelectDate: SelectDateView

    /** 标题适配器 */
    private val mAdapter: FilterTagAdapter by lazy { FilterTagAdapter(list) }

    /**
     * Starts from the date view's defaults at inflation, then follows its select callback; reset
     * clears both to empty strings.
     */
    private var mStartDate: String = ""
    private var mEndDate: String = ""

    /** 保存选中的标签值 */
    private val mSelectValue: HashMap<Int, String> by lazy { hashMapOf<Int, String>() }

    /** 临时存放选中的标签值(点击确定时将mSelectValue当前已选值赋值给该变量, 后续用于直接给mSelectValue重新赋值复原值,
     * 避免点击重置时会重置原先的数据) */
    private val mTempSelectValue: HashMap<Int, String> by lazy { hashMapOf<Int, String>() }

    private val contentView: View by lazy {
        val mContentView =
            LayoutInflater.from(context).inflate(R.layout.layout_demand_list_filter_content, null, false)
        // Order matters: the date view commits its value, the flag is computed, and the shown data
        // becomes the kept list so a confirmed reset sticks. The snapshot is taken before the
        // callback and dismiss run.
        mContentView.findViewById<View>(R.id.mConfirmTv).setOnDelayClickListener {
            mViewSelectDate.setPreValue()
            hasSelectValue = mViewSelectDate.selectDate() || mSelectValue.isNotEmpty()
            list = mAdapter.data
            saveTempSelectValue()
            success?.invoke(hasSelectValue, mSelectValue, mStartDate, mEndDate)
            dismiss()
        }
        val mDateTitleTv = mContentView.findViewById<TextFontView>(R.id.mDateTitleTv)
        // Only types 17, 4 and 6 change the date title; any other type keeps the layout's text.
        if (listDataType == 17) {
            mDateTitleTv.text = "更新时间"
        } else if (listDataType == 4) {
            mDateTitleTv.text = "认购时间"
        } else if (listDataType == 6) {
            mDateTitleTv.text = "签订时间"
        }
        mContentView.findViewById<View>(R.id.mResetTv).setOnDelayClickListener {
            mViewSelectDate.resetDate()
            mStartDate = ""
            mEndDate = ""
            // The reset works on a deep copy, so list keeps its tag states; if the popup closes
            // without confirm, the next show reloads list.
            val mTransform = list.deepCopy()
            mTransform.forEach { tags ->
                tags.filterTags.forEach {
                    it.status = false
                }
            }
            // The snapshot is taken before clearing, so the selection in use before the reset
            // survives in the temp map for a later restore.
            saveTempSelectValue()
            mSelectValue.clear()
            mAdapter.setNewData(mTransform)
            mAdapter.notifyDataSetChanged()
        }
        val mExteriorRecyclerView = mContentView.findViewById<RecyclerView>(R.id.mExteriorRecyclerView)
        mExteriorRecyclerView.layoutManager = LinearLayoutManager(context)
        mExteriorRecyclerView.adapter = mAdapter
        mViewSelectDate = mContentView.findViewById(R.id.mViewSelectDate)
        // Type 17 is the only one that passes true here.
        mViewSelectDate.setDefaultShowDate(listDataType == 17)
        mViewSelectDate.setOnDateViewShowListener(object : SelectDateView.OnDateViewShowListener {
            override fun onDateViewShowListener() {
                val mFilterPopupScrollRoot =
                    mContentView.findViewById<NestedScrollView>(R.id.mFilterPopupScrollRoot)
                mFilterPopupScrollRoot.post {
                    mFilterPopupScrollRoot.fullScroll(NestedScrollView.FOCUS_DOWN)
                }
            }
        })
        // Read after mViewSelectDate is assigned above; reading it earlier would throw.
        mStartDate = mViewSelectDate.getDefaultStartDate()
        mEndDate = mViewSelectDate.getDefaultEndDate()
        mViewSelectDate.setSelectDateCallback(object : SelectDateView.OnSelectDateCallback {
            override fun onCalendarSelect(startDate: String, endDate: String) {
                mStartDate = startDate
                mEndDate = endDate
            }
        })
        mContentView
    }
    private val commonPopWindow: CommonPopWindow by lazy {
        CommonPopWindow.PopupWindowBuilder(context)
            .setView(contentView)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
            .enableOutsideTouchableDissmiss(false)
            .create()
    }
    /**
     * Taken from the builder-created window, so the first access also inflates contentView.
     */
    private val mPopupWindow: PopupWindow by lazy { commonPopWindow.popupWindow }

    /** The same as getPopupWindow(), for callers that read it as a property. */
    val popupWindow: PopupWindow @JvmName("popupWindowValue") get() = mPopupWindow

    /**
     * 获取PopupWindow
     */
    fun getPopupWindow(): PopupWindow {
        return mPopupWindow
    }

    fun isShowing(): Boolean {
        return mPopupWindow.isShowing
    }

    /**
     * 保存复位数据
     */
    private fun saveTempSelectValue() {
        // Copies every current entry into the snapshot after emptying it, so removed rows do not
        // linger.
        mTempSelectValue.clear()
        mSelectValue.forEach {
            mTempSelectValue[it.key] = it.value
        }
    }

    /**
     * 重置选中的数据
     */
    private fun resetSelectValue() {
        // Replaces the live selection with the snapshot, dropping any unconfirmed changes to the
        // map.
        mSelectValue.clear()
        mTempSelectValue.forEach {
            mSelectValue[it.key] = it.value
        }
    }

    /**
     * showAsDropDown
     *
     * @param view 控件
     * @param x 水平偏移量
     * @param y 垂直偏移量
     * @param gravity [android.view.Gravity]
     */
    fun showAsDropDown(view: View, x: Int, y: Int, gravity: Int) {
        // Restores the last snapshot, discarding a reset that was never confirmed, then rebinds
        // list.
        resetSelectValue()
        mAdapter.setNewData(list)
        mAdapter.notifyDataSetChanged()
        // Touching contentView forces the lazy inflation, so mViewSelectDate is set before
        // restorePreValue is called.
        contentView
        mViewSelectDate.restorePreValue()
        commonPopWindow.showAsDropDown(view, x, y, gravity)
    }

    /**
     * Snapshots the current selection unless an unconfirmed reset is shown, so tag clicks made
     * before this call survive the next show.
     */
    fun dismiss() {
        // After an unconfirmed reset the adapter holds the deep copy, so the snapshot taken at
        // reset is kept. Otherwise the current clicks are saved.
        if (mAdapter.data === list) {
            saveTempSelectValue()
        }
        mPopupWindow.dismiss()
    }

    /**
     * 筛选标签适配器
     */
    private inner class FilterTagAdapter(mDatas: List<TitleCustomerFilterTags>) :
        BaseQuickAdapter<TitleCustomerFilterTags, BaseViewHolder>(R.layout.item_title_tags, mDatas) {
        /**
         * Each row gets a fresh flexbox tag list bound directly to item.filterTags, so status
         * changes land in the tag objects that list shares.
         */
        override fun convert(helper: BaseViewHolder, item: TitleCustomerFilterTags) {
            helper.setText(R.id.mTextTitle, item.title)
            val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
            mRecyclerView.layoutManager = FlexboxLayoutManager(mRecyclerView.context)

            val adapter = SimpleTagAdapter(item.filterTags)
            // Single choice per row: the row's entry is dropped first, every other tag is cleared,
            // and the clicked tag toggles. Example: with the first of three tags selected,
            // clicking the second clears the first, sets the second and stores its id under the
            // row position. Clicking the second again unsets it and leaves the row with no entry.
            adapter.setDelayOnItemClickListener { _, _, position ->
                mSelectValue.remove(helper.adapterPosition)
                // 单选：点击的标签切换选中状态，其余标签取消选中
                for (index in 0 until adapter.data.size) {
                    if (index != position) {
                        adapter.data[index].status = false
                    } else {
                        adapter.data[position].status = !adapter.data[position].status
                        if (adapter.data[position].status) {
                            mSelectValue[helper.adapterPosition] = item.filterTags[position].id
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
            mRecyclerView.adapter = adapter
        }
    }
}
