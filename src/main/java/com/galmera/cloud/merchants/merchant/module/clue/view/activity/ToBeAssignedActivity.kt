/*
 * Shows the paged list of clues waiting to be assigned, with filters for intentional phase, source
 * channel and creation-date range, a multi-select mode for assigning clues to a manager, per-item
 * delete, and entries for creating a clue by hand or by card scan. Startup first requests the
 * phase and source option lists. Either callback then builds the adapter and asks the presenter
 * for the first page. Every filter control writes into the shared mParam, cast to
 * ToBeAssignedParam, and then calls refreshData. Item taps in edit mode fill mDispenseClueParam,
 * which the assign dialog built in onActivityResult sends through allotCue. EventBus events update
 * the total label or trigger a reload.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityForResult
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.getResourceColor
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.bean.ToBeAssignedBean
import com.galmera.cloud.merchants.entity.event.NewOrEditClueEvent
import com.galmera.cloud.merchants.entity.event.ToBeAssignedClueListEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.ToBeAssignedParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.contract.ListDataExpandContract
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ToBeAssignedPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.MenuAdapter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.ToBeAssignedAdapter
import com.galmera.cloud.merchants.provider.entity.bean.CardOrcDto
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.ui.ScanHelperPopupWindow

import kotlinx.android.synthetic.main.activity_to_be_assigned.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Calendar
import java.util.Date

@Deprecated("无路由介入,疑似已经废弃: zhangsan")
class ToBeAssignedActivity : AppMvpLoadListDataBaseActivity<ToBeAssignedPresenter, ToBeAssignedBean>(), ScanHelperPopupWindow.ScanHelperListener, ListDataExpandContract.ListDataExpandView<ToBeAssignedBean> {

    /**
     * Built only in onActivityResult for DISPENSE_CLUE, and its own cancel and confirm handlers
     * dismiss it.
     */
    private lateinit var dispenseDialog: CommAlertDialog
    /**
     * True while multi-select assign mode is on. dispenseClueTv turns it on, and recoverNormal
     * turns it off, including after every successful refresh.
     */
    private var isEdit: Boolean = false
    /**
     * Rebuilt by initTimePicker each time the date selector is tapped. Its layout callback also
     * assigns mStartTimeTv and mEndTimeTv, so those two views exist only after the first build.
     */
    lateinit var pvTime: TimePickerView
    lateinit var mEndTimeTv: TextView
    lateinit var mStartTimeTv: TextView
    /**
     * Index into phaseList of the current phase choice. Index 0 is the placeholder entry added in
     * onCreate.
     */
    private var phasePosition: Int = 0
    /**
     * Index into sourceChannelList of the current source choice. Index 0 is the placeholder entry.
     */
    private var sourcePosition: Int = 0
    /**
     * Set from ToBeAssignedClueListEvent and decreased by one on each confirmed delete.
     */
    private var totalNum: Int = 0
    /**
     * The one list the popup's MenuAdapter displays. It is refilled from phaseList or
     * sourceChannelList each time a filter header is tapped, so a tapped index always refers to
     * whichever list was opened last.
     */
    private var menuTypes = ArrayList<SourceChannelOrIntentionalPhase>()
    private var phaseList = ArrayList<SourceChannelOrIntentionalPhase>()
    private var sourceChannelList = ArrayList<SourceChannelOrIntentionalPhase>()
    /**
     * Item whose delete was confirmed. deleteClueSuccess reads it to find the row to remove.
     */
    private var deleteItem: ToBeAssignedBean? = null
    /**
     * Which filter popup was opened last: 1 for phase, 2 for source, -1 before any. Both the popup
     * dismiss listener and the item click listener branch on it.
     */
    private var clickPosition: Int = -1
    /**
     * Collects the selected clue ids and names as two parallel lists, plus the manager number from
     * the picker result. The whole object is sent by allotCue.
     */
    private val mDispenseClueParam by lazy {
        AllotCueParam()
    }

    /**
     * Request codes that onActivityResult uses to tell the picker result apart from the search
     * result.
     */
    private val DISPENSE_CLUE = 100
    private val SEARCH_CLUE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_to_be_assigned))
        initToolbar(getResourceColor(R.color.toolbarColor), null)
        initAuth()
        initEvent()
        showLoading()
        isCreate = false
        // Each filter list starts with its default label at index 0, before the server entries are
        // appended. This matches the reset of phasePosition and sourcePosition to 0 in the
        // rl_menu_all handler.
        phaseList.add(SourceChannelOrIntentionalPhase().apply { name = "意向阶段" })
        sourceChannelList.add(SourceChannelOrIntentionalPhase().apply { name = "线索来源" })
        // The list is not loaded here. Both the success and failure callbacks for this request
        // create the adapter and start the first refresh.
        p?.getSourceChannelAndIntentionalPhaseList(StringParam())
    }

    /**
     * Shows the new-clue and assign entries only when the matching action code is granted, and
     * hides them otherwise.
     */
    private fun initAuth() {
        mNewCustomerClue.visibilityOrGone(AuthenticationHelper.checkActionAuth("A0016"))
        dispenseClueTv.visibilityOrGone(AuthenticationHelper.checkActionAuth("A0018"))
    }

    /**
     * Builds a year-month-day picker whose range runs from 1 January 2014 to the current date. A
     * wheel scroll and the picker's own select callback both pass the date to whenDateSelected, so
     * the highlighted field updates live.
     */
    private fun initTimePicker() {
        val selectedDate: java.util.Calendar = Calendar.getInstance()//系统当前时间
        val startDate: java.util.Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so (2014, 0, 1) is 1 January 2014.
        startDate.set(2014, 0, 1)
        //时间选择器
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            whenDateSelected(date)
        })
                .setTimeSelectChangeListener {
                    // Fires on every wheel change, so the text field and mParam follow the wheel
                    // without a confirm tap.
                    whenDateSelected(it)
                }
                .setDate(selectedDate)
                .setTextColorCenter(getResourceColor(R.color.lv1TextColor))
                .setTextColorOut(getResourceColor(R.color.lv3TextColor))
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_time_picker) { v ->
                    mStartTimeTv = v.findViewById(R.id.mStartTimeTv) as TextView
                    mEndTimeTv = v.findViewById(R.id.mEndTimeTv) as TextView
                    val tvSubmit = v.findViewById(R.id.tv_sure) as TextView?
                    val tvCancel = v.findViewById(R.id.tv_cancel) as TextView?
                    //点击开始时间
                    mStartTimeTv.setOnDelayClickListener {
                        // The selected flag decides which field whenDateSelected writes.
                        // returnData pushes the wheel's current date into that field at once.
                        it.isSelected = true
                        mEndTimeTv.isSelected = false
                        pvTime.returnData()
                    }
                    //点击结束时间
                    mEndTimeTv.setOnDelayClickListener {
                        it.isSelected = true
                        mStartTimeTv.isSelected = false
                        pvTime.returnData()
                    }
                    //点击确定
                    tvSubmit?.setOnDelayClickListener {
                        // Confirm only reloads the list, because whenDateSelected has already
                        // written the dates into mParam.
                        pvTime.dismiss()
                        showLoading()
                        p?.refreshData(mParam as ToBeAssignedParam)
                    }
                    //点击取消
                    tvCancel?.setOnDelayClickListener { pvTime.dismiss() }
                }
                .isCyclic(true)//是否循环滚动
                .setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false)
                .setDividerColor(getResourceColor(R.color.lv3TextColor))
                .build()
        // Start is the default field. The returnData call then writes the wheel's current date,
        // initially today, into mStartTimeTv and startCreateTime as soon as the picker is built.
        mStartTimeTv.isSelected = true
        mEndTimeTv.isSelected = false
        pvTime.returnData()
        // Restores the down arrow on the date header once the picker closes.
        pvTime.setOnDismissListener({
            mTimeSelectorTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
        })
    }

    /**
     * Formats the date with FORMAT_1 and writes it to whichever of the start or end field is
     * selected, along with the matching param field. If neither field is selected, nothing
     * changes.
     */
    fun whenDateSelected(date: Date?) {
        val time = DateUtils.getTimeString(date, DateUtils.FORMAT_1);
        if (mStartTimeTv.isSelected) {
            mStartTimeTv.text = time
            (mParam as ToBeAssignedParam)?.startCreateTime = time
        } else {
            if (mEndTimeTv.isSelected) {
                mEndTimeTv.text = time
                (mParam as ToBeAssignedParam)?.endCreateTime = time
            }
        }
    }

    /**
     * Wires every control on the screen. One popup and one MenuAdapter are shared by the phase and
     * source filters, and clickPosition tells them apart.
     */
    private fun initEvent() {
        val layout = LayoutInflater.from(this).inflate(R.layout.pop_list_for_clue_menu, null)
        val mTypesRv = layout.findViewById(R.id.recyclerView) as RecyclerView
        mTypesRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = MenuAdapter(R.layout.list_all_item, menuTypes)
        mTypesRv.adapter = adapter

        // The popup is as wide as the screen and 0.6 times that width tall. For example, a 1080 px
        // wide screen gives a 648 px tall popup.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val popupWindow = CommonPopWindow.PopupWindowBuilder(this)
                .setView(layout)
                .size(metrics.widthPixels, (0.6 * metrics.widthPixels).toInt())
                .setOnDissmissListener {
                    // Puts the down arrow back only on the header whose popup was open.
                    when (clickPosition) {
                        //意向阶段
                        1 -> mIntentionalPhaseTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
                        //线索来源
                        2 -> mSourceChannelTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
                    }
                }
                .create()
        // Clears every filter, including the keyword and both dates, and sets both choices back to
        // index 0 before reloading.
        rl_menu_all.setOnDelayClickListener {
            showLoading()
            //初始化选中位置
            phasePosition = 0
            sourcePosition = 0
            mIntentionalPhaseTv.text = "意向阶段"
            mSourceChannelTv.text = "线索来源"
            (mParam as ToBeAssignedParam)?.endCreateTime = ""
            (mParam as ToBeAssignedParam)?.startCreateTime = ""
            (mParam as ToBeAssignedParam)?.name = ""
            (mParam as ToBeAssignedParam)?.sourceChannelName = ""
            (mParam as ToBeAssignedParam)?.intentionalPhaseName = ""
            p?.refreshData(mParam as ToBeAssignedParam)
        }
        intentionalPhaseRl.setOnDelayClickListener {
            clickPosition = 1
            menuTypes.clear()
            menuTypes.addAll(phaseList)
            // Highlights the remembered choice for this filter, because the adapter is shared with
            // the source filter.
            adapter.sel = phasePosition
            adapter.notifyDataSetChanged()
            popupWindow.showAsDropDown(ll_menu, 0, 0)
            mIntentionalPhaseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_top), null)
        }
        sourceChannelRl.setOnDelayClickListener {
            clickPosition = 2
            menuTypes.clear()
            menuTypes.addAll(sourceChannelList)
            adapter.sel = sourcePosition
            adapter.notifyDataSetChanged()
            popupWindow.showAsDropDown(ll_menu, 0, 0)
            mSourceChannelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_top), null)
        }
        mMenuSelectorRv.setOnDelayClickListener {
            //展示pv
            mTimeSelectorTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_top), null)
            initTimePicker()
            pvTime.show()
        }
        // The index i points into menuTypes, which holds the list for clickPosition. The stored
        // position is highlighted again the next time that popup opens.
        adapter.setDelayOnItemClickListener { _, _, i ->
            when (clickPosition) {
                //意向阶段
                1 -> {
                    phasePosition = i
                    (mParam as ToBeAssignedParam).intentionalPhaseName = menuTypes[i].name
                    mIntentionalPhaseTv.text = menuTypes[i].name
                }
                //线索来源
                2 -> {
                    sourcePosition = i
                    (mParam as ToBeAssignedParam).sourceChannelName = menuTypes[i].name
                    mSourceChannelTv.text = menuTypes[i].name
                }
            }
            // After a pick, the popup closes and the list reloads with the new filter.
            adapter.sel = i
            adapter.notifyDataSetChanged()
            popupWindow.dissmiss()
            showLoading()
            p?.refreshData(mParam as ToBeAssignedParam)
        }
        mNewCustomerClue.setOnDelayClickListener {
            // Shifts the scan popup left by the value xoff computes.
            mScanHelperPopupWindow.showAsDropDown(mNewCustomerClue, xoff(), 0);
        }
        mSearchProductIv.setOnDelayClickListener {
            navigationActivityForResult("/Merchant/SearchToBeAssignedClue", SEARCH_CLUE)
        }
        // Toggles edit mode. Entering it clears both selection lists and every row's isSelected
        // flag, so the count starts at 0 each time.
        dispenseClueTv.setOnDelayClickListener {
            if (isEdit) {
                recoverNormal()
            } else {
                isEdit = true
                dispenseClueTv.text = "取消"
                //重置要分配的线索
                (mDispenseClueParam.cueIdArray as ArrayList<Int>).clear()
                mDispenseClueParam.cueNameArray.clear()
                selectedNumTv.text = "已选中：" + mDispenseClueParam.cueIdArray.size + "个"
                for (bean in mDatas) {
                    bean.isSelected = false
                }
                selectedNumTv.visibility = View.VISIBLE
                mutli_dispense.visibility = View.VISIBLE
                (mAdapter as ToBeAssignedAdapter).isEdit = isEdit
                (mAdapter as ToBeAssignedAdapter).notifyDataSetChanged()
            }
        }
        mutli_dispense.setOnDelayClickListener {
            // Shows a toast when nothing is selected.
            if (mDispenseClueParam.cueIdArray.size <= 0) {
                showToast("当前未选择")
            }
        }
        (mAdapter as ToBeAssignedAdapter).setOnItemViewsClickListener(object : ToBeAssignedAdapter.OnRecyclerViewClickListener {
            //分配
            override fun onDispenseRlClick(item: ToBeAssignedBean, postion: Int) {
            }

            //删除
            override fun onDeleteRlClick(item: ToBeAssignedBean, position: Int) {
                // Stored so that deleteClueSuccess can find the row by id after the server
                // confirms.
                deleteItem = item
                showDeleteConfirmDialog(message = "你确定要删除该线索吗？", onDialogConfirmListener = {
                    showLoadingDialog("正在处理", true)
                    p?.deleteClue(StringParam(item.id))
                })
            }
        })
    }

    /**
     * The offset is the negative of the visible header button widths plus 24 dp. For example,
     * widths of 60 px and 80 px with 24 dp equal to 72 px give -(60 + 80 + 72) = -212. If
     * dispenseClueTv is not visible, only mNewCustomerClue's width is counted.
     */
    fun xoff(): Int {
        return -((if (dispenseClueTv.visibility == View.VISIBLE) mNewCustomerClue.width + dispenseClueTv.width else mNewCustomerClue.width) + DensityUtils.dp2px(this, 24f))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data, or not RESULT_OK, are ignored. DISPENSE_CLUE opens the assign
        // confirmation dialog, and SEARCH_CLUE only reloads the list.
        if (data != null && RESULT_OK == resultCode) {
            if (requestCode == DISPENSE_CLUE) {
                val dispenseClueBean = data.getSerializableExtra("intent_data_key") as DispenseClueBean
                val layout = layoutInflater.inflate(R.layout.dialog_for_dispense_clue, null)
                val headPhoto = dispenseClueBean.headPhoto
                // When the head photo is not a valid string, the name-tip text view is shown in
                // place of the image.
                val isEmpty = StringFilterUtil.isInvalidStr(headPhoto)
                val tvNameTip = layout.findViewById(R.id.tvNameTip) as TextView
                val ivHeadPhoto = layout.findViewById(R.id.headPhotoIv) as ImageView
                if (!isEmpty) ivHeadPhoto.loadRoundImage(headPhoto)
                ivHeadPhoto.visibility = if (isEmpty) View.GONE else View.VISIBLE
                tvNameTip.visibility = if (isEmpty) View.VISIBLE else View.GONE
                // The manager is stored before the dialog opens, so the confirm button sends it
                // together with the selected ids.
                mDispenseClueParam.managerNo = dispenseClueBean.managerNo
                // The name tip shows the last two characters of realName, for example "ABCDE"
                // gives "DE". Names of two characters or fewer are shown whole.
                dispenseDialog = CommAlertDialog.Builder(this)
                        .setContentView(layout)
                        .setCancelable(true)
                        .setText(R.id.tvName, dispenseClueBean.realName)
                        .setText(R.id.tvNameTip, if ((dispenseClueBean.realName?.length ?: 0) > 2) dispenseClueBean.realName?.substring(dispenseClueBean.realName?.length!! - 2, dispenseClueBean.realName?.length!!) else dispenseClueBean.realName)
                        .setText(R.id.tv_dispense_tip, "【线索(" + mDispenseClueParam.cueIdArray.size + ")】" + getAllName(mDispenseClueParam.cueNameArray))
                        .setOnDelayClickListener(R.id.tv_cancel, View.OnClickListener {
                            dispenseDialog.dismiss()
                        })
                        .setOnDelayClickListener(R.id.tv_sure, View.OnClickListener {
                            //发请求
                            showLoadingDialog("正在分配...", true)
                            p?.allotCue(mDispenseClueParam)
                            dispenseDialog.dismiss()
                        })
                        .create()
                dispenseDialog.show()
            } else if (requestCode == SEARCH_CLUE) {
                showLoading()
                p?.refreshData(mParam as ToBeAssignedParam)
            }
        }
    }

    /**
     * Joins the names with "/" and adds no separator after the last one. An empty list gives an
     * empty string.
     */
    private fun getAllName(cueNameArray: ArrayList<String>): String {
        val sb = StringBuilder()
        for ((index, value) in cueNameArray.withIndex()) {
            sb.append(value)
            if (index < cueNameArray.size - 1) sb.append("/")
        }
        return sb.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: ToBeAssignedClueListEvent) {
        // The total comes from the event, and the label visibility follows from
        // showTotalNumTvOrNot.
        totalNum = total.total
        showTotalNumTvOrNot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewOrUpdateClue(event: NewOrEditClueEvent) {
        // A created or edited clue causes a full reload with the current filters.
        showLoading()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    override fun refreshSuccess(datas: MutableList<ToBeAssignedBean>) {
        super.refreshSuccess(datas)
        // Every successful refresh leaves edit mode. The old selection stays in mDispenseClueParam
        // until edit mode is entered again.
        if (isEdit) recoverNormal()
    }

    /**
     * Leaves edit mode: it restores the button text and hides the selection count and the assign
     * button.
     */
    private fun recoverNormal() {
        isEdit = false
        dispenseClueTv.text = "分配"
        selectedNumTv.visibility = View.GONE
        mutli_dispense.visibility = View.GONE
        (mAdapter as ToBeAssignedAdapter).isEdit = isEdit
        (mAdapter as ToBeAssignedAdapter).notifyDataSetChanged()
    }

    override fun allotCueSuccess() {
        showToast("分配成功")
        // The reload after assigning also ends edit mode through refreshSuccess.
        showLoading()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    override fun allotCueFail(msg: String?) {
        // Closes the loading dialog opened by the confirm button.
        dismissDialog()
        if (msg != null) showToast(msg)
    }

    override fun deleteClueSuccess() {
        // The item recorded when delete is tapped is looked up by id when the server confirms,
        // since a reload may have moved or replaced it.
        val index = mDatas.indexOfFirst { it.id == deleteItem?.id }
        if (index < 0) return
        mDatas.removeAt(index)
        mAdapter?.notifyDataSetChanged()
        // Keeps the total label in step without a reload, and hides it when the count reaches 0.
        totalNum -= 1
        showTotalNumTvOrNot()
    }

    fun showTotalNumTvOrNot() {
        // The label is shown only for a positive count.
        if (totalNum > 0) {
            totalNumTv.visibility = View.VISIBLE
            totalNumTv.text = "总数 " + totalNum
        } else {
            totalNumTv.visibility = View.GONE
        }
    }

    override fun deleteClueFail(msg: String?) {
        showToast(msg)
    }

    override fun getSourceChannelAndIntentionalPhaseListSuccess(data: SourceChannelAndIntentionalPhaseBean) {
        // The adapter must exist before the first refresh fills it. The server lists are appended
        // after the placeholders at index 0.
        initAdapter()
        p?.refreshData(mParam as ToBeAssignedParam)
        phaseList.addAll(data.intentionalPhaseList as ArrayList<SourceChannelOrIntentionalPhase>)
        sourceChannelList.addAll(data.sourceChannelList as ArrayList<SourceChannelOrIntentionalPhase>)
    }

    override fun getSourceChannelAndIntentionalPhaseListFail(msg: String?) {
        // On failure the list still loads, and each filter offers only its placeholder entry.
        initAdapter()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    /**
     * Created on first use, with this activity as its listener, so menu taps arrive in
     * scanHelperListener.
     */
    private val mScanHelperPopupWindow: ScanHelperPopupWindow by lazy {
        ScanHelperPopupWindow(mActivity, this);
    }

    override fun newP(): ToBeAssignedPresenter {
        return ToBeAssignedPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        // Sets the refresh spinner to mainColor and returns the swipe layout to the base class.
        return rl_to_be_assigned.apply { setColorSchemeResources(R.color.mainColor) }
    }

    override fun getAdapter(): BaseQuickAdapter<ToBeAssignedBean, *> {
        return ToBeAssignedAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_to_be_assigned
    }

    /**
     * Every mParam as ToBeAssignedParam cast in this class relies on this returned type.
     */
    override fun getParam(): BaseParamsInfo {
        return ToBeAssignedParam()
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return getResourceColor(R.color.background)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ToBeAssignedBean) {
        // 当处于编辑状态,点击条目即为选中事件
        when (view.id) {
            R.id.content -> {
                // Taps change selection only in edit mode. Adding or removing the id and the name
                // together keeps the two lists the same length. For example, selecting two rows
                // and then deselecting the first leaves a count of 1.
                if (isEdit) {
                    data.isSelected = !data.isSelected
                    mAdapter?.notifyItemChanged(position)
                    if (data.isSelected) {//选中的时候添加
                        (mDispenseClueParam.cueIdArray as ArrayList<Int>).add(data.id.toInt())
                        mDispenseClueParam.cueNameArray.add(data.name)
                    } else {//未选中的时候
                        (mDispenseClueParam.cueIdArray as ArrayList<Int>).remove(data.id.toInt())
                        mDispenseClueParam.cueNameArray.remove(data.name)
                    }
                    selectedNumTv.text = "已选中：" + mDispenseClueParam.cueIdArray.size + "个"
                }
            }
        }
    }

    /**
     * Type 1 opens the clue editor directly. Type 2 opens card OCR and passes the editor route as
     * the path to continue to.
     */
    override fun scanHelperListener(type: Int) {
        if (1 == type) {
            navigationActivity("/Merchant/NewOrEditClue")
        }
        if (2 == type) {
            // OCR识别
            navigationActivityFromPair("/CardOCR/cardOCR", "intent_data_key" to CardOrcDto().apply { path = "/Merchant/NewOrEditClue" })
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }
}
