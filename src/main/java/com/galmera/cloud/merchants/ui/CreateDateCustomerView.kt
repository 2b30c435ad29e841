/*
 * Builds a filter panel as a LinearLayout: a list of titled tag rows, a sort list, and a custom
 * date range with a calendar, finished by reset and confirm buttons. Callers inject allDatas, then
 * call updateTabPage with a type and a page. Assigning type runs refresh, which picks the list to
 * show, filters allDatas for the page and restores earlier choices. Choices are kept per (page,
 * type) key in two maps, one for unconfirmed edits and one for confirmed results, while dates are
 * kept per page. Confirm checks the dates, merges both maps, hands a SelectData to the listener
 * set through setOnConfirmClick, and then resets type and page to -1.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.ui.flow.FlowTagLayout
import com.td.framework.ui.flow.OnTagSelectListener
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.deepCopy
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.SelectDateView
import com.galmera.cloud.merchants.provider.util.YDCalendarUtil
import com.galmera.cloud.merchants.ui.adapter.CreateDateCustomerAdapter
import com.galmera.cloud.merchants.ui.adapter.SortDataAdapter
import kotlinx.android.synthetic.main.fragment_customer_main_tab_create_time_layout.view.*
import java.io.Serializable
import kotlin.properties.Delegates

class CreateDateCustomerView(context: Context) : LinearLayout(context) {

    /**
     * The TAG_ values go on the date TextViews' tags. TYPE_CREATE_DATE, TYPE_SCREEN and SORT are
     * the values of type, and SORT shows the sort list instead of the tag rows.
     */
    companion object {
        const val TAG_NOT_SELECTED = "0"
        const val TAG_SELECTED = "1"
        const val TYPE_CREATE_DATE = 0
        const val TYPE_SCREEN = 1
        const val SORT = 2
    }

    /**
     * Shows one MenuBean per row and tracks one chosen tag per row, reporting each change to the
     * listener the view passes in.
     */
    private class CreateDateCustomerItemAdapter(
        var context: Context,
        mDatas: MutableList<MenuBean>?,
        var listener: OnCustomSelectListener?
    ) :
        BaseQuickAdapter<MenuBean, BaseViewHolder>(
            R.layout.item_customer_create_time_layout,
            mDatas
        ) {

        interface OnCustomSelectListener {
            fun onSelected(itemPosition: Int, selectedPosition: Int)
        }

        /**
         * Maps a row's adapter position to the tag chosen in it, and a row with no entry has
         * nothing chosen. Positions count rows after refresh has filtered the list.
         */
        private var tempItemSelectData = SparseArray<SourceChannelOrIntentionalPhase>()
        /**
         * Reads and writes go through clone, so callers never hold the adapter's live array.
         * Assigning null only clears it.
         */
        var selectedData: SparseArray<SourceChannelOrIntentionalPhase>?
            get() {
                return tempItemSelectData.clone()
            }
            set(temp) {
                release()
                temp ?: return
                tempItemSelectData = temp.clone()
            }

        fun release() {
            tempItemSelectData.clear()
        }

        /**
         * Each bind rebuilds the row's tag adapter from tempItemSelectData, so a recycled row
         * shows the choice stored for its own position.
         */
        override fun convert(helper: BaseViewHolder?, item: MenuBean?) {
            helper ?: return
            item ?: return
            helper.setText(
                R.id.tvItemTitle,
                item.title
            )
            setTagAdapter(
                helper.getView<FlowTagLayout>(R.id.mFlowTagCreateDateFtl),
                item,
                helper.position
            )
        }

        private fun setTagAdapter(
            mFlowTagCreateDateFtl: FlowTagLayout,
            datas: MenuBean,
            position: Int
        ) {
            mFlowTagCreateDateFtl.setTagCheckedMode(1)
            val tagDatas = datas.datas
            val selectedList = arrayListOf<SourceChannelOrIntentionalPhase>()
            // Only the stored tag for this row is preselected.
            if (tempItemSelectData.indexOfKey(position) >= 0) {
                selectedList.add(tempItemSelectData.clone()[position])
            }
            val adapter =
                CreateDateCustomerAdapter(context, tagDatas, selectedList)
            mFlowTagCreateDateFtl.setAdapter(adapter)
            mFlowTagCreateDateFtl.setOnTagSelectListener(object : OnTagSelectListener {
                override fun onItemSelect(parent: FlowTagLayout?, selectedIndexes: MutableList<Int>) {
                    // Only the first selected index is kept. Clearing every tag removes the row's
                    // entry and reports -1, so clearing row 0 in the create-date tab ends in
                    // createCustomDate(-1).
                    if (selectedIndexes.isEmpty()) {
                        tempItemSelectData.remove(position)
                    } else if (tagDatas != null) {
                        tempItemSelectData.put(position, tagDatas[selectedIndexes.first()])
                    }
                    listener?.onSelected(position, if (selectedIndexes.isEmpty()) -1 else selectedIndexes.first())
                }
            })
            adapter.notifyDataSetChanged()
        }
    }


    private var adapter: CreateDateCustomerItemAdapter? = null;

    private var mSortDataAdapter: SortDataAdapter? = null

    private var mPage: Int = 0
    private var mCustomerSortId = "0"
    private var mClueSortId = "0"
    /** 客户排序结果 **/
    private var mSortResult = "0"
    /** 线索排序结果 **/
    private var mSortClueResult = "0"
    private val inflate: View

    init {
        // With attachToRoot true, inflate returns the root, so inflate refers to this view and its
        // synthetic children.
        inflate = LayoutInflater.from(context).inflate(getLayoutRes(),this,true)
        bindView()
    }

    private fun getLayoutRes() : Int {
        return R.layout.fragment_customer_main_tab_create_time_layout
    }

    private fun bindView() {
        initData()
        initListener()
    }

    private fun initData() {
        adapter = CreateDateCustomerItemAdapter(context, null, object :
            CreateDateCustomerItemAdapter.OnCustomSelectListener {
            override fun onSelected(itemPosition: Int, selectedPosition: Int) {
                // Row 0 of the create-date tab holds preset ranges. Picking a tag hides the
                // calendar and fills both dates; for example, tag 1 fills them from
                // YDCalendarUtil.getMonthStart and getMonthEnd.
                if (type == CreateDateCustomerView.TYPE_CREATE_DATE && itemPosition == 0) {
                    hideCustomDateUI()
                    createCustomDate(selectedPosition)
                }
            }
        })
        BasicAdapterHelper.initAdapterVertical(context, adapter, inflate.rvCustomerDate)
        inflate.rvCustomerDate?.adapter = adapter
        mSortDataAdapter = SortDataAdapter(null, object : SortDataAdapter.OnSortDataSelectListener {
            override fun onSelected(
                id: String,
                page: Int
            ) {
                // The page comes from the sort adapter, not from page. The id waits in
                // mCustomerSortId or mClueSortId until confirm copies it to mSortResult or
                // mSortClueResult.
                mPage = page
                if(mPage == 0)
                    mCustomerSortId = id
                else
                    mClueSortId = id
            }

        })
        inflate.rvSort?.adapter = mSortDataAdapter
    }

    private fun initListener() {
        inflate.mSelectDate.selectDateCallback = object : SelectDateView.OnSelectDateCallback {
            override fun onCalendarSelect(date: String) {
                // Clicking one date view deselects the other, so at most one of these is true, and
                // only that view gets the date and TAG_SELECTED.
                val isSelectedStartDate = inflate.mStartDateTv?.isSelected?:false
                val isSelectedEndDate = inflate.mEndDateTv?.isSelected?:false
                val v = when {
                    isSelectedStartDate -> inflate.mStartDateTv
                    isSelectedEndDate -> inflate.mEndDateTv
                    else -> null
                }?.apply { tag = TAG_SELECTED }?.apply { text = date }
                // tempDate takes both texts so that refresh can put an unconfirmed range back.
                tempDate = Pair(inflate.mStartDateTv.text as String, inflate.mEndDateTv.text as String)
                inflate.mSelectDate.setSelectedRange(if(isSelectedStartDate) date else null,if(isSelectedEndDate) date else null)
                val startDateChanged = isSelectedStartDate && inflate.mStartDateTv == v
                val endDateChanged = isSelectedEndDate && inflate.mEndDateTv == v
                // After a start date is picked with no end yet, clicking the end view moves the
                // calendar to the end side. The second branch does the same for a missing start.
                if (startDateChanged && !endDateChanged) {
                    if (TextUtils.isEmpty(inflate.mEndDateTv.text)) {
                        inflate.mEndDateTv?.performClick()
                        return
                    }
                }
                if (!startDateChanged && endDateChanged) {
                    if (TextUtils.isEmpty(inflate.mStartDateTv.text)) {
                        inflate.mStartDateTv?.performClick()
                        return
                    }
                }
            }
        }
        // Each date view toggles its own selection, deselects the other and shows the calendar
        // only while one of them is selected. updateCreateItemState then drops a preset range tag
        // from row 0.
        inflate.mStartDateTv?.setOnDelayClickListener {
            inflate.mSelectDate.setStartRange()
            it.isSelected = !it.isSelected
            inflate.mEndDateTv?.isSelected = false
            scrollToBottom()
            showSelectDateView()
            updateCreateItemState()
        }
        inflate.mEndDateTv?.setOnDelayClickListener {
            inflate.mSelectDate.setEndRange()
            it.isSelected = !it.isSelected
            inflate.mStartDateTv?.isSelected = false
            scrollToBottom()
            showSelectDateView()
            updateCreateItemState()
        }
        inflate.mResetTv?.setOnDelayClickListener {
            clearTempData()
            hideCustomDateUI()
            selectedDateArray.remove(page)
            // toList copies the entries, so removing from the map inside forEach does not touch
            // the list being walked. Every confirmed key of this page is removed, whatever its
            // type.
            allTabPageSelectedData.toList().filter { it.first.first == page }.forEach {
                allTabPageSelectedData.remove(it.first)
            }
            if (page == 0) {
                mCustomerSortId = "0"
                mSortResult = "0"
            } else {
                mClueSortId = "0"
                mSortClueResult = "0"
            }
            refresh()
        }
        inflate.mConfirmTv?.setDelayOnClickListener {
            // callDate is false only when both texts are empty, which means no date filter rather
            // than an error.
            val dateText = Pair(inflate.mStartDateTv.text as String,inflate.mEndDateTv.text as String)
            val callDate = !(TextUtils.isEmpty(dateText.first)&&TextUtils.isEmpty(dateText.second))
            // A single empty side shows a prompt and stops before anything is stored.
            if (callDate) {
                if (TextUtils.isEmpty(dateText.first)) {
                    T.showToast("请选择开始时间")
                    return@setDelayOnClickListener
                }
                if (TextUtils.isEmpty(dateText.second)) {
                    T.showToast("请选择结束时间")
                    return@setDelayOnClickListener
                }
            }
            // mPage is the page last reported by the sort adapter.
            if (mPage == 0) {
                mSortResult = mCustomerSortId
            } else {
                mSortClueResult = mClueSortId
            }
            // The adapter's current choice is stored first. Saved unconfirmed entries for other
            // keys are then added.
            adapter?.selectedData?.apply {
                allTabPageSelectedData.put(currentPair, this)
            }
            tempTabPageData.keys.filter { tempTabPageData[it] != null && it != currentPair }.forEach {
                allTabPageSelectedData[it] = tempTabPageData[it]!!
            }
            // Both dates empty removes the date filter.
            if (TextUtils.isEmpty(dateText.first)&&TextUtils.isEmpty(dateText.second)) {
                selectedDateArray.remove(page)
            } else {
                selectedDateArray.put(page,dateText)
            }
            // Only the selections under (page, TYPE_SCREEN) are sent, with sortId taken from the
            // page's pending id; page 1, for example, sends mClueSortId.
            click?.invoke(SelectData().apply {
                selectedData = allTabPageSelectedData[Pair(page,TYPE_SCREEN)]
                selectDate = if (callDate) dateText else null
                sortId = if (page == 0) mCustomerSortId else mClueSortId
            })
            // Afterwards the adapter, the unconfirmed map and the dates are cleared, and type and
            // page go to -1, so the next updateTabPage saves nothing under the old key.
            adapter?.release()
            clearTempData()
            release()
        }
    }

    /**
     * Confirmed choices per (page, type) key. Confirm keeps them; reset removes a page's entries.
     */
    private val allTabPageSelectedData by lazy {
        mutableMapOf<Pair<Int, Int>, SparseArray<SourceChannelOrIntentionalPhase>>()
    }

    /**
     * Unconfirmed choices per (page, type) key, saved on tab switches and cleared by reset and
     * confirm.
     */
    private val tempTabPageData by lazy {
        mutableMapOf<Pair<Int, Int>, SparseArray<SourceChannelOrIntentionalPhase>>()
    }

    /**
     * Confirmed start and end dates, keyed by page.
     */
    private val selectedDateArray by lazy {
        SparseArray<Pair<String, String>>()
    }

    /** 临时日期 **/
    private var tempDate: Pair<String, String>? = null

    /** 滚动到最下方 **/
    private fun scrollToBottom() {
        // post runs the scroll after the calendar, shown later in the same click, has been laid
        // out, so the scroll reaches the new bottom.
        post {
            rootScroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    /** 显示日期选择器时，取消第一项的临时选中 **/
    private fun updateCreateItemState() {
        // The getter returns a copy, so removing key 0 changes only the saved copy in
        // tempTabPageData. refresh then loads that copy back, which clears row 0 on screen while
        // other rows keep their tags.
        adapter?.selectedData?.apply {
            if (inflate.mSelectDate.visibility == View.VISIBLE && indexOfKey(0) >= 0) {
                saveTempData()
                tempTabPageData[currentPair]?.remove(0)
                refresh()
            }
        }
    }

    /** 获取自定义时间范围 **/
    private fun createCustomDate(type: Int) {
        // Any other type, such as -1 from a cleared tag, leaves start and end null, so tempDate is
        // dropped and both texts are emptied.
        var start: String? = null
        var end: String? = null
        when (type) {
            0 -> {
                start = YDCalendarUtil.getWeekStart()
                end = YDCalendarUtil.getWeekEnd()
            }
            1 -> {
                start = YDCalendarUtil.getMonthStart()
                end = YDCalendarUtil.getMonthEnd()
            }
            2 -> {
                start = YDCalendarUtil.getCurrentQuarterStartTime()
                end = YDCalendarUtil.getCurrentQuarterEndTime()
            }
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            tempDate = null
            clearHistoryDate()
        } else {
            tempDate = Pair(start!!,end!!)
            inflate.mStartDateTv?.apply {
                text = start
                tag = TAG_SELECTED
            }
            inflate.mEndDateTv?.apply {
                text = end
                tag = TAG_SELECTED
            }
        }
    }

    /** 隐藏自定义时间范围UI **/
    private fun hideCustomDateUI() {
        inflate.mStartDateTv?.apply {
            isSelected = false
            tag = TAG_NOT_SELECTED
        }
        inflate.mEndDateTv?.apply {
            isSelected = false
            tag = TAG_NOT_SELECTED
        }
        inflate.mSelectDate.clearSelectDate()
        inflate.mSelectDate.visibilityOrGone(false)
    }

    /** 释放资源 **/
    fun release() {
        // The type observer ignores negative values, so this runs no refresh and no save.
        type = -1
        page = -1
    }

    /** 清空所有临时数据 **/
    fun clearTempData() {
        tempTabPageData.clear()
        tempDate = null
        clearHistoryDate()
    }

    /** 清空时间 **/
    private fun clearHistoryDate() {
        inflate.mStartDateTv.text = null
        inflate.mEndDateTv.text = null
    }

    /**
     * The calendar is visible only while one of the two date views is selected.
     */
    private fun showSelectDateView() =
        inflate.mSelectDate.visibilityOrGone(inflate.mStartDateTv?.isSelected == true || inflate.mEndDateTv?.isSelected == true)


    /** 确定点击事件监听 **/
    private var click: ((SelectData)->Unit)? = null
    fun setOnConfirmClick(click: (SelectData)->Unit) {
        this.click = click
    }

    /**
     * The key shared by allTabPageSelectedData and tempTabPageData.
     */
    private val currentPair get() = Pair(page, type)

    private fun updateDateUI(show: Boolean) {
        inflate.clChooseDate?.visibilityOrGone(show)
    }

    /**
     * The result passed to the confirm callback. sortId defaults to "0", and selectDate stays null
     * when no range was entered.
     */
    class SelectData : Serializable {
        var sortId: String = "0"
        var selectDate: Pair<String,String>? = null
        var selectedData: SparseArray<SourceChannelOrIntentionalPhase>? = null
    }

    /**
     * Lists keyed by type, and keys 2 and 3 also feed the sort list in refresh. It must be
     * injected before type is set or refresh is called, since both read it.
     */
    private lateinit var allDatas: HashMap<Int, List<MenuBean>>

    fun injectAllDatas(allDatas: HashMap<Int, List<MenuBean>>) {
        this.allDatas = allDatas
    }

    /**
     * Setting type triggers a refresh only once the value is non-negative and allDatas is
     * non-empty, and allDatas must already be injected or the lateinit read throws. On a tab
     * switch, updateTabPage saves the old tab's unconfirmed choices under its own page first.
     * Starting from -1 saves nothing.
     */
    private var type: Int by Delegates.observable(-1) { _, oldValue, newValue ->
        if (newValue >= 0 && allDatas.isNotEmpty()) {
            if (oldValue >= 0) {
                saveTempData(oldValue)
            }
            refresh()
        }
    }

    /**
     * Saving and then setting type to -1 before page changes means the observer later sees
     * oldValue -1 and does not save the old selection again under the new page.
     * Delegates.observable calls back on every assignment, so the final assignment refreshes even
     * when type is unchanged.
     */
    fun updateTabPage(type: Int, page : Int) {
        if (this.type >= 0) {
            saveTempData()
            this.type = -1
        }
        this.page = page
        this.type = type
    }

    /**
     * page is the first half of every (page, type) key, and it picks the dates, sort ids and row
     * filter used in refresh.
     */
    private var page: Int by Delegates.observable(-1) { _, _, newValue ->
        if (newValue >= 0 && allDatas.isNotEmpty()) {
        }
    }

    /**
     * tab defaults to type. The type observer passes oldValue because type already holds the new
     * value when its callback runs. Nothing is saved without an adapter.
     */
    fun saveTempData(tab: Int = this.type) {
        adapter?.apply {
            selectedData?.apply {
                tempTabPageData.put(Pair(page,tab),this)
            }
        }
    }

    fun refresh() {
        // Selections are cleared first, so a key with no saved entry shows no tags chosen.
        adapter?.release()
        if (type == SORT) {
            inflate.rvSort?.visibilityOrGone(true)
            inflate.rvCustomerDate?.visibilityOrGone(false)
            updateDateUI(false)
        } else {
            inflate.rvCustomerDate?.visibilityOrGone(true)
            inflate.rvSort?.visibilityOrGone(false)
            updateDateUI(type == TYPE_CREATE_DATE)
        }

        // The stored sort result is parsed with toInt as the selected position. Page 0 reads
        // mSortResult, and every other page reads mSortClueResult.
        mSortDataAdapter?.setSelectPos((if (page == 0) mSortResult else mSortClueResult).toInt(),page)
        // Page 0 uses allDatas[2] when it is non-empty. Any other case falls to allDatas[3] if
        // that is non-empty; otherwise the sort list keeps its data.
        if (!allDatas[2].isNullOrEmpty()&&page == 0) mSortDataAdapter?.setNewData(allDatas[2]) else if(!allDatas[3].isNullOrEmpty()) mSortDataAdapter?.setNewData(allDatas[3])

        val pair = currentPair
        // Unconfirmed choices win over confirmed ones for the same key.
        if (tempTabPageData.isNotEmpty() && tempTabPageData.contains(pair)) {
            tempTabPageData[pair]?.apply { adapter?.selectedData = this }
        } else {
            allTabPageSelectedData[pair]?.apply { adapter?.selectedData = this }
        }

        // deepCopy keeps edits such as the retitling below out of allDatas. Filtering renumbers
        // rows, so stored positions refer to the filtered list: on page 1 the screen rows kept are
        // indices 1, 3 and any from 7, so row 0 there is original index 1.
        adapter?.setNewData(when {
            type == TYPE_SCREEN && page == 0 -> {
                allDatas[type]?.deepCopy()?.filterIndexed { index, mMenuBean ->
                    index != 4
                }?.toMutableList() ?: mutableListOf()
            }
            type == TYPE_SCREEN && page == 1 -> {
                allDatas[type]?.deepCopy()?.filterIndexed { index, mMenuBean ->
                    index != 0
                            && index != 2
                            && index != 5
                            && index != 4
                            && index != 6
                }?.toMutableList() ?: mutableListOf()
            }
            type == TYPE_SCREEN && page == 2 -> {
                allDatas[type]?.deepCopy()?.filterIndexed { index, mMenuBean ->
                    index != 0
                            && index != 5
                            && index != 4
                            && index != 6
                }?.toMutableList() ?: mutableListOf()
            }
            // Page 3 keeps indices 3 and 4, and it replaces the options of the first kept row,
            // original index 3, with four fixed entries.
            type == TYPE_SCREEN && page == 3 -> {
                allDatas[type]?.deepCopy()?.filterIndexed { index, mMenuBean ->
                    index == 3 || index == 4
                }?.mapIndexed { index, mMenuBean ->  mMenuBean.apply {
                    if (index == 0) {
                        datas = arrayListOf(
                            SourceChannelOrIntentionalPhase("1", "待确认"),
                            SourceChannelOrIntentionalPhase("2", "待跟进"),
                            SourceChannelOrIntentionalPhase("3", "已跟进"),
                            SourceChannelOrIntentionalPhase("4", "已取消")
                        )
                    }
                    this
                } }?.toMutableList() ?: mutableListOf()
            }
            else -> allDatas[type]?.deepCopy()?.toMutableList()?.apply {
                if (page == 3) {
                    this[0].title = "参观日期"
                }
            }
        })


        // An unconfirmed range in tempDate wins over the page's confirmed range. With neither, the
        // date texts are left as they are.
        var start: String? = null
        var end: String? = null
        if (tempDate != null) {
            start = tempDate?.first!!
            end = tempDate?.second!!
        } else {
            if (selectedDateArray.indexOfKey(page) >= 0) {
                start = selectedDateArray[page].first
                end = selectedDateArray[page].second
            }
        }
        if (start != null) {
            inflate.mStartDateTv.text = start
        }
        if (end != null) {
            inflate.mEndDateTv.text = end
        }
    }
}
