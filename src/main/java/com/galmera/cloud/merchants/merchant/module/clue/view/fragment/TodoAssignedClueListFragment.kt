/*
 * Shows a paged, filterable list of clues, with delete, single dispense and multi-select dispense.
 * Filter values from the phase and source menus, the date picker and the search keyword are
 * written into mParam (cast to ToBeAssignedParam), and each change ends in p?.refreshData. Results
 * come back through the presenter callbacks at the bottom. Menu data is requested first; the list
 * load starts only from that request's success or failure callback. Selected clue ids and names
 * are collected in mDispenseClueParam, passed through DispenseClueActivity, and confirmed in a
 * dialog before allotCue is sent.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.loadRoundImage
import com.td.framework.model.param.StringParam
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelAndIntentionalPhaseBean
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase
import com.galmera.cloud.merchants.entity.bean.ToBeAssignedBean
import com.galmera.cloud.merchants.entity.event.EditClueEvent
import com.galmera.cloud.merchants.entity.event.NewOrEditClueEvent
import com.galmera.cloud.merchants.entity.event.ShowHideEvent
import com.galmera.cloud.merchants.entity.event.ToBeAssignedClueListEvent
import com.galmera.cloud.merchants.entity.event.UpdateSearchEvent
import com.galmera.cloud.merchants.entity.param.AllotCueParam
import com.galmera.cloud.merchants.entity.param.ToBeAssignedParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ToBeAssignedPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.DispenseClueActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.MenuAdapter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.ToBeAssignedAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.CommonPopWindow
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.merchant.module.clue.contract.ListDataExpandContract
import kotlinx.android.synthetic.main.content_to_be_assigned.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

/**
 * Combines the base list fragment's paging and refresh with the contract's extra callbacks for
 * menus, delete and allot.
 */
@Deprecated(message = "已取消待分配已分配的概念,且此页无用代码太多")
class TodoAssignedClueListFragment : AppMvpLoadListDataBaseFragment<ToBeAssignedPresenter, ToBeAssignedBean>() ,
    ListDataExpandContract.ListDataExpandView<ToBeAssignedBean>{

    /**
     * True only between an EditClueEvent with isEdit set and recoverNormal; while true, a row tap
     * toggles that row's selection instead of doing nothing.
     */
    private var isEdit = false

    /**
     * Rebuilt on each dispense result; its button listeners read this field to dismiss it, so it
     * must be assigned before any tap.
     */
    private lateinit var dispenseDialog: CommAlertDialog
    /**
     * A new picker is built on every time-selector tap, and the click handlers in its custom
     * layout call back into this field.
     */
    lateinit var pvTime: TimePickerView

    /**
     * Both are bound inside the picker's CustomListener during build(); whichever one isSelected
     * decides whether whenDateSelected writes the start bound or the end bound.
     */
    lateinit var mStartTimeTv: TextView
    lateinit var mEndTimeTv: TextView

    /**
     * Set when a filter arrives from outside while the fragment may be hidden;
     * onHiddenChanged(false) then performs the deferred reload.
     */
    private var needChange = false
    private var hidden = false
    /**
     * Last keyword from UpdateSearchEvent, copied into the param when the page becomes visible.
     */
    private var preKeyword:String?= null
    private var isSearchPage = false//判断是否是从搜索页传过来的

    /**
     * Index into phaseList (and sourcePosition into sourceChannelList); index 0 is the label entry
     * added first in initData, and the reset button sets both back to 0.
     */
    private var phasePosition:Int = 0//当前选择的意向阶段
    private var sourcePosition:Int = 0//当前选择的线索来源
    /**
     * The single list backing the popup adapter, refilled from phaseList or sourceChannelList just
     * before the popup opens, so a clicked index refers to whichever list was copied last.
     */
    private var menuTypes = arrayListOf<SourceChannelOrIntentionalPhase>()
    private var phaseList = arrayListOf<SourceChannelOrIntentionalPhase>()
    private var sourceChannelList = arrayListOf<SourceChannelOrIntentionalPhase>()
    /**
     * Set from ToBeAssignedClueListEvent and lowered by one on each successful delete.
     */
    private var totalNum = 0
    /**
     * Remembered at the delete tap so deleteClueSuccess can find the row after the server answers.
     */
    private var deleteItem: ToBeAssignedBean? = null
    /**
     *  1 - 意向阶段
     *  2 - 线索来源
     */
    private var clickPosition = -1
    /**
     * One shared instance whose cueIdArray and cueNameArray are kept in step as parallel lists; it
     * is cleared on every reload, on leaving edit mode and before a single dispense.
     */
    private val mDispenseClueParam by lazy {
        AllotCueParam()
    }
    /**
     * Request code matched in onActivityResult.
     */
    val DISPENSE_CLUE = 100

    companion object {
        /**
         * Stores the search-page flag under the key that onCreate reads back.
         */
        fun newInstance(isSearchPage:Boolean = false) = TodoAssignedClueListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("intent_data_key", isSearchPage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments default to the normal, non-search page.
        isSearchPage = arguments?.getBoolean("intent_data_key")?:false
    }

    /**
     * isCreate is set before super and cleared after initData, so the initData branch in
     * setUserVisibleHint does not repeat it. initEvent runs on every view creation because its
     * listeners are bound to the new views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initEvent()
        if (isCreate) {
            initData()
            isCreate = false
        }
    }

    /**
     * The search page starts empty and waits for a keyword. Otherwise one label entry is put at
     * the head of each menu list before the menu request, and the server entries are appended
     * after it later.
     */
    private fun initData() {
        if(isSearchPage){
            showEmpty()
        }else{
            showLoading()
            val p1 = SourceChannelOrIntentionalPhase()
            p1.name = "意向阶段"
            phaseList.add(p1)
            val p2 = SourceChannelOrIntentionalPhase()
            p2.name = "线索来源"
            sourceChannelList.add(p2)
            p?.getSourceChannelAndIntentionalPhaseList(StringParam())
        }
        // The menu strip and its divider are hidden in both branches.
        ll_menu.visibility = View.GONE
        mViewLine.visibility = View.GONE
    }

    /**
     * On the search page the list reloads only when the stored name differs from preKeyword. For
     * example, if preKeyword is "a" and the name is null, the name is set and the list reloads;
     * the next time the page becomes visible they are equal, so nothing reloads.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser){
            if (isCreate) {
                isCreate = false
                initData()
            }
            if (isSearchPage){
                if((mParam as ToBeAssignedParam).name != preKeyword) {
                    (mParam as ToBeAssignedParam).name = preKeyword
                    showLoading()
                    p?.refreshData(mParam as ToBeAssignedParam)
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * A refresh deferred while hidden runs when the fragment is shown again; hidden is recorded
     * after the check.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(!hidden){
            if(needChange){
                updateData()
            }
        }
        this.hidden = hidden
    }

    override fun newP() = ToBeAssignedPresenter(this)

    /**
     * Applies the colour scheme on every call before returning the layout.
     */
    override fun getSwipeRefreshLayout(): View {
        rl_to_be_assigned.setColorSchemeResources(R.color.mainColor)
        return rl_to_be_assigned
    }

    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months start at 0, so this is 1 January 2014.
        startDate.set(2014, 0, 1)
        // Same Calendar object as selectedDate, so the picker opens at its upper bound.
        val endDate = selectedDate
        pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            whenDateSelected(date)
        }).setTimeSelectChangeListener { date -> whenDateSelected(date) }
            .setDate(selectedDate)
            .setTextColorCenter(getResourceColor(R.color.lv1TextColor))
            .setTextColorOut(getResourceColor(R.color.lv3TextColor))
            .setRangDate(startDate, endDate)
            .setLayoutRes(R.layout.pickerview_time_picker, CustomListener { v ->
                mStartTimeTv = v.findViewById(R.id.mStartTimeTv)
                mEndTimeTv = v.findViewById<View>(R.id.mEndTimeTv) as TextView
                val tvSubmit = v.findViewById<View>(R.id.tv_sure) as TextView?
                val tvCancel = v.findViewById<View>(R.id.tv_cancel) as TextView?

                mStartTimeTv.setOnDelayClickListener {
                    // Marks this field as the target, then returnData reports the wheel's current
                    // date through the select listener into it.
                    it.isSelected = true
                    mEndTimeTv.isSelected = false
                    pvTime.returnData()
                }
                mEndTimeTv.setOnDelayClickListener {
                    it.isSelected = true
                    mStartTimeTv.isSelected = false
                    pvTime.returnData()
                }
                tvSubmit?.setOnDelayClickListener {
                    pvTime.dismiss()
                    showLoading()
                    p?.refreshData(mParam as ToBeAssignedParam)
                }
                tvCancel?.setOnDelayClickListener {
                    pvTime.dismiss()
                }
            }).setContentTextSize(18).setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.8f)
            .isCenterLabel(false)
            .isCyclic(true)
            .setDividerColor(getResourceColor(R.color.lv3TextColor))
            .build()

        // The CustomListener ran during build(), so both fields exist here; the start bound is
        // targeted first and filled with the initial wheel date.
        mStartTimeTv.isSelected = true
        mEndTimeTv.isSelected = false
        pvTime.returnData()

        // Restores the down arrow that the time-selector tap switched to the up arrow.
        pvTime.setOnDismissListener {
            mTimeSelectorTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
        }
    }

    /**
     * Entry point for a phase filter coming from outside; while hidden, the reload waits for
     * onHiddenChanged.
     */
    fun refreshIntentionStage(intentionStage:String){
        (mParam as ToBeAssignedParam).intentionalPhaseName = intentionStage
        needChange = true
        if(!hidden){
            updateData()
        }
    }

    fun refreshSourceChannel(sourceChannel:String){
        (mParam as ToBeAssignedParam).sourceChannelName = sourceChannel
        needChange = true
        if(!hidden){
            updateData()
        }
    }

    /**
     * Clears the pending flag first so that a later show does not reload a second time.
     */
    private fun updateData(){
        needChange = false
        showLoading()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    /**
     * Formats with FORMAT_1 and writes only the selected bound; if neither field is selected,
     * nothing changes.
     */
    fun whenDateSelected(date: Date?) {
        val formatTime = DateUtils.getTimeString(date, DateUtils.FORMAT_1)
        if (mStartTimeTv.isSelected) {
            mStartTimeTv.text = formatTime
            (mParam as ToBeAssignedParam).startCreateTime = formatTime
        } else if (mEndTimeTv.isSelected) {
            mEndTimeTv.text = formatTime
            (mParam as ToBeAssignedParam).endCreateTime = formatTime
        }
    }



    /**
     * Builds one popup that both menus share, then wires the filter, dispense, delete and
     * selection listeners to the views and the adapter.
     */
    private fun initEvent() {

        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_list_for_clue_menu, null)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = MenuAdapter(R.layout.list_all_item, menuTypes)
        recyclerView.adapter = adapter

        val windowManager=context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics=DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        //显示屏幕宽度
        val widthPixel=outMetrics.widthPixels
        //弹窗高度
        val highPixels=outMetrics.widthPixels*0.6

        val customPopWindow = CommonPopWindow.PopupWindowBuilder(context)
            .setView(inflate)
            .size(widthPixel, highPixels.toInt())
            .setOnDissmissListener(PopupWindow.OnDismissListener {
                // Restores the arrow of whichever menu opened the popup last.
                if (clickPosition == 1){
                    mIntentionalPhaseTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
                }else if (clickPosition == 2){
                    mSourceChannelTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
                }
            })
            .create()

        // Clears all five param filters, both menu positions and both labels, then reloads.
        rl_menu_all.setOnDelayClickListener {//全部
            showLoading()
            phasePosition = 0
            sourcePosition = 0
            mIntentionalPhaseTv.text = "意向阶段"
            mSourceChannelTv.text = "线索来源"
            (mParam as ToBeAssignedParam).endCreateTime=""
            (mParam as ToBeAssignedParam).startCreateTime=""
            (mParam as ToBeAssignedParam).name=""
            (mParam as ToBeAssignedParam).sourceChannelName=""
            (mParam as ToBeAssignedParam).intentionalPhaseName=""
            p?.refreshData(mParam as ToBeAssignedParam)
        }
        // Loads the phase entries into the shared list and highlights the saved position before
        // showing the popup under the strip.
        intentionalPhaseRl.setOnDelayClickListener {//意向阶段
            clickPosition = 1
            menuTypes.clear()
            menuTypes.addAll(phaseList)
            adapter.sel = phasePosition
            adapter.notifyDataSetChanged()
            customPopWindow.showAsDropDown(ll_menu, 0, 0)
            mIntentionalPhaseTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_top),
                null
            )
        }
        sourceChannelRl.setOnDelayClickListener {//线索来源
            clickPosition = 2
            menuTypes.clear()
            menuTypes.addAll(sourceChannelList)
            adapter.sel = sourcePosition
            adapter.notifyDataSetChanged()
            customPopWindow.showAsDropDown(ll_menu, 0, 0)
            mSourceChannelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_top),
                null
            )
        }
        // Rebuilds the picker each time, so the start bound is targeted again on every opening.
        mMenuSelectorRv.setOnDelayClickListener {//时间选择器
            val drawable = resources.getDrawable(R.mipmap.icon_arrow_top)
            mTimeSelectorTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            initTimePicker()
            pvTime.show()
        }

        // i indexes menuTypes. The branch stores the position and the chosen name in the param and
        // the label, and every click then closes the popup and reloads.
        adapter.setOnItemChildClickListener { _, _, i ->
            if (clickPosition == 1){
                phasePosition = i
                (mParam as ToBeAssignedParam).intentionalPhaseName=menuTypes[i].name
                mIntentionalPhaseTv.text = menuTypes[i].name
            }else if (clickPosition == 2){
                sourcePosition = i
                (mParam as ToBeAssignedParam).sourceChannelName=menuTypes[i].name
                mSourceChannelTv.text = menuTypes[i].name
            }
            adapter.sel = i
            adapter.notifyDataSetChanged()
            customPopWindow.dissmiss()
            showLoading()
            p?.refreshData(mParam as ToBeAssignedParam)
        }

        // Requires at least one selected id before the manager chooser opens.
        mutli_dispense.setOnDelayClickListener {
            if (mDispenseClueParam.cueIdArray.isNotEmpty()) {
                startActivityForResult(Intent(context, DispenseClueActivity::class.java),DISPENSE_CLUE)
            } else {
                showToast("当前未选择")
            }
        }

        (mAdapter as ToBeAssignedAdapter).setOnItemViewsClickListener(object : ToBeAssignedAdapter.OnRecyclerViewClickListener{
            // The item is remembered before confirmation; deleteClue is sent only after the user
            // confirms.
            override fun onDeleteRlClick(item: ToBeAssignedBean, position: Int) {
                deleteItem = item
                showConfirmDialog("你确定要删除该线索吗？", "确定", "取消") {
                    showLoadingDialog("正在处理",true)
                    p?.deleteClue(StringParam(item.id))
                }
            }

            // Replaces any multi-selection with just this item, so the dispense dialog lists one
            // clue.
            override fun onDispenseRlClick(item: ToBeAssignedBean, postion: Int) {
                (mDispenseClueParam.cueIdArray as ArrayList<Int>).clear()
                mDispenseClueParam.cueNameArray.clear()

                (mDispenseClueParam.cueIdArray as ArrayList<Int>).add(item.id.toInt())
                mDispenseClueParam.cueNameArray.add(item.name)
                startActivityForResult(Intent(context, DispenseClueActivity::class.java),DISPENSE_CLUE)
            }

        })
        (mAdapter as ToBeAssignedAdapter).mOnItemClick = { t, position ->
            if (isEdit) {
                t.isSelected = !t.isSelected
                mAdapter?.notifyItemChanged(position)
                if (t.isSelected){
                    (mDispenseClueParam.cueIdArray as ArrayList<Int>).add(t.id.toInt())
                    mDispenseClueParam.cueNameArray.add(t.name)
                }else{
                    (mDispenseClueParam.cueIdArray as ArrayList<Int>).remove(t.id.toInt())
                    mDispenseClueParam.cueNameArray.remove(t.name)
                }
                selectedNumTv.text = "已选中："+mDispenseClueParam.cueIdArray.size+"个"
            }
        }

    }

    /**
     * resultCode -1 is Activity.RESULT_OK. The DispenseClueBean returned under "intent_data_key"
     * fills the confirmation dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(data != null && -1 == resultCode && requestCode == DISPENSE_CLUE){
            val bean = data.getSerializableExtra("intent_data_key") as DispenseClueBean
            val inflate = layoutInflater.inflate(R.layout.dialog_for_dispense_clue, null)
            // True here means headPhoto failed the check. The avatar is made visible only when it
            // passed, and the name tip only when it failed.
            val isHasHeadPhoto = StringFilterUtil.isInvalidStr(bean.headPhoto)
            val tvNameTip = inflate.findViewById<TextView>(R.id.tvNameTip)
            val headPhotoIv = inflate.findViewById<ImageView>(R.id.headPhotoIv)
            if (!isHasHeadPhoto){
                headPhotoIv.loadRoundImage(bean.headPhoto)
            }
            headPhotoIv.visibility = if(!isHasHeadPhoto) View.VISIBLE else View.GONE
            tvNameTip.visibility = if(isHasHeadPhoto) View.VISIBLE else View.GONE

            // managerNo is stored now, so a confirm sends the current selection to this manager.
            mDispenseClueParam.managerNo = bean.managerNo
            dispenseDialog = CommAlertDialog.Builder(context)
                .setContentView(inflate)
                .setCancelable(true)
                .setText(R.id.tvName, bean.realName)
                .setText(R.id.tvNameTip, if ((bean.realName?.length ?: 0) > 2){
                        // Keeps the last two characters when the name is longer than two, for
                        // example "ABCD" gives "CD"; shorter names are shown whole.
                        bean.realName?.substring(bean.realName?.length!! - 2, bean.realName?.length!!)
                    }else{
                        bean.realName
                    }
                )
                .setText(R.id.tv_dispense_tip, "【线索(${mDispenseClueParam.cueIdArray.size})】"+getAllName(mDispenseClueParam.cueNameArray))
                .setOnDelayClickListener(R.id.tv_cancel, View.OnClickListener {
                    dispenseDialog.dismiss()
                })
                .setOnDelayClickListener(R.id.tv_sure, View.OnClickListener {
                    // The dialog closes right after the request is sent; the result arrives in
                    // allotCueSuccess or allotCueFail.
                    showLoadingDialog("正在分配...",true)
                    p?.allotCue(mDispenseClueParam)
                    dispenseDialog.dismiss()
                }).create()
            dispenseDialog.show()
        }
    }

    /**
     * Joins the names with "/" and no trailing separator: ["a","b","c"] gives "a/b/c", and an
     * empty list gives an empty string.
     */
    private fun getAllName(cueNameArray:ArrayList<String>):String{
        val sb = StringBuilder()
        cueNameArray.forEachIndexed { index, name ->
            sb.append(name)
            if(index <cueNameArray.size-1){
                sb.append("/")
            }
        }
        return sb.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(total: ToBeAssignedClueListEvent){
        // Both the normal page and the search page receive this event; only the matching one
        // updates its count.
        if (total.isSearchPage == isSearchPage){
            totalNum = total.total
            showTotalNumTvOrNot()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewOrUpdateClue(event: NewOrEditClueEvent){
        // Reloads on any new or edited clue, even while this fragment is hidden.
        showLoading()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    @Subscribe()
    fun queryKeyword(event: UpdateSearchEvent){
        // The sticky event is removed so it is not delivered again on a later registration. When
        // the page is not visible, setUserVisibleHint applies preKeyword later.
        if(isSearchPage) {
            preKeyword = event.keyword
            (mParam as ToBeAssignedParam).isSearchPage = true
            if (userVisibleHint){
                (mParam as ToBeAssignedParam).name = preKeyword!!
                showLoading()
                p?.refreshData(mParam as ToBeAssignedParam)
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Every reload empties the selection and leaves edit mode.
     */
    override fun refreshSuccess(datas: List<ToBeAssignedBean>) {
        super.refreshSuccess(datas)
        (mDispenseClueParam.cueIdArray as ArrayList<Int>).clear()
        mDispenseClueParam.cueNameArray.clear()
        selectedNumTv.text =  "已选中："+mDispenseClueParam.cueIdArray.size+"个"
        if(isEdit) {
            recoverNormal()
        }
    }

    @Subscribe
    fun enableEdit(event: EditClueEvent) {
        // Turning edit on shows the bottom bar and the selectable rows; turning it off also clears
        // every row's isSelected flag before restoring the normal layout.
        isEdit = event.isEdit
        if (isEdit) {
            mLayoutBottom.visibility = View.VISIBLE
            (mAdapter as ToBeAssignedAdapter).isEdit = isEdit
            (mAdapter as ToBeAssignedAdapter).notifyDataSetChanged()
        }else{
            (mDispenseClueParam.cueIdArray as ArrayList<Int>).clear()
            mDispenseClueParam.cueNameArray.clear()
            (mAdapter as ToBeAssignedAdapter).data.forEach{
                it.isSelected = false
            }
            selectedNumTv.text =  "已选中："+mDispenseClueParam.cueIdArray.size+"个"
            recoverNormal()
        }
    }

    /**
     * Ends edit mode locally and posts ShowHideEvent(true) for other listeners.
     */
    private fun recoverNormal(){
        isEdit = false
        mLayoutBottom.visibility = View.GONE
        (mAdapter as ToBeAssignedAdapter).isEdit = isEdit
        (mAdapter as ToBeAssignedAdapter).notifyDataSetChanged()
        EventBus.getDefault().post(ShowHideEvent(true))
    }

    /**
     * The adapter wraps mDatas itself, so removing from mDatas in deleteClueSuccess changes the
     * rows shown.
     */
    override fun getAdapter() :BaseQuickAdapter<ToBeAssignedBean, out BaseViewHolder>? = ToBeAssignedAdapter(mDatas)


    override fun getLayoutId() = R.layout.content_to_be_assigned

    override fun getRecyclerView(): RecyclerView? = rv_to_be_assigned

    /**
     * Every cast of mParam to ToBeAssignedParam depends on this type.
     */
    override fun getParam() = ToBeAssignedParam()

    /**
     * The reload also clears the selection through refreshSuccess.
     */
    override fun allotCueSuccess() {
        showToast("分配成功")
        showLoading()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    /**
     * Closes the loading dialog; a toast appears only when a message is present.
     */
    override fun allotCueFail(msg: String?) {
        dismissDialog()
        msg?.let {
            showToast(msg)
        }
    }

    override fun deleteClueSuccess() {
        // The item recorded when delete was tapped is looked up by id, since a reload may have
        // moved it. The row is dropped locally and the total decremented instead of reloading.
        val index = mDatas.indexOfFirst { it.id == deleteItem?.id }
        // Nothing changes if the row is no longer in the list.
        if (index < 0) return
        mDatas.removeAt(index)
        mAdapter?.notifyDataSetChanged()
        totalNum-=1
        showTotalNumTvOrNot()
    }

    /**
     * The count is hidden when it is zero or below.
     */
    fun showTotalNumTvOrNot(){
        if(totalNum > 0){
            totalNumTv.visibility = View.VISIBLE
            totalNumTv.text = "总数: $totalNum"
        }else{
            totalNumTv.visibility = View.GONE
        }
    }

    override fun deleteClueFail(msg: String?) {
        // Falls back to a fixed message when the server sends none.
        showToast(msg ?:"删除失败")
    }

    /**
     * The list load starts before the server entries are appended after the label entries already
     * in each menu list.
     */
    override fun getSourceChannelAndIntentionalPhaseListSuccess(data: SourceChannelAndIntentionalPhaseBean) {
        initAdapter()
        p?.refreshData(mParam as ToBeAssignedParam)
        phaseList.addAll(data.intentionalPhaseList as ArrayList<SourceChannelOrIntentionalPhase>)
        sourceChannelList.addAll(data.sourceChannelList as ArrayList<SourceChannelOrIntentionalPhase>)
    }

    /**
     * The list still loads; the menus then hold only their label entries.
     */
    override fun getSourceChannelAndIntentionalPhaseListFail(msg: String?) {
        initAdapter()
        p?.refreshData(mParam as ToBeAssignedParam)
    }

    /**
     * Row child clicks are handled through the ToBeAssignedAdapter listeners set in initEvent.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ToBeAssignedBean) {

    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? = getResourceColor(R.color.background)

    override fun useEventBus() = true
}
