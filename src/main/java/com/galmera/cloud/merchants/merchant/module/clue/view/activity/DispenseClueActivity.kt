/*
 * Lets the user pick one person from a loaded list, optionally narrowed by a search box, and then
 * sends an allot request for the clue or clues described by the DispenseClueDto in the intent. The
 * base list activity loads data using getParam, whose operation code depends on pageType, and
 * passes each result to refreshSuccess. refreshSuccess fills in missing names, sets sort keys and
 * feeds the shared suspension decoration and index bar. Typing switches to a second RecyclerView
 * with its own adapter, and the two adapters share one selection set. stepNextClick either calls
 * the presenter directly or first asks which items to sync, and the result callback posts refresh
 * events and finishes with RESULT_OK on success.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.entity.helper.CharacterParserUtil
import com.galmera.cloud.merchants.entity.helper.GetEntityNameSort
import com.galmera.cloud.merchants.entity.param.DispenseClueParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.DispenseCluePresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.DispenseClueAdapter
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.BaseListHorizontalDividingDecoration
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListMultiSelectDialogContentView
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.provider.util.StringFilterUtil

import kotlinx.android.synthetic.main.activity_dispense_clue.*
import kotlinx.android.synthetic.main.dialog_for_dispense_clue.*

import org.greenrobot.eventbus.EventBus

/**
 * The class is open and stepNextClick is open, so a subclass can replace what the next button does
 * while keeping the list, search and selection handling.
 */
open class DispenseClueActivity : AppMvpLoadListDataBaseActivity<DispenseCluePresenter, DispenseClueBean>() {
    private val characterParserUtil:CharacterParserUtil by lazy { CharacterParserUtil() }
    private val entityChangeUtil:GetEntityNameSort by lazy { GetEntityNameSort() }
    private val dispenseClueAdapter:DispenseClueAdapter by lazy {
        DispenseClueAdapter(arrayListOf())
    }

    /**
     * One decoration instance is added to both the full list and the search list, so whichever
     * list is showing, its data must be set through setmDatas before it draws.
     */
    private val mDecoration by lazy { SuspensionDecoration(this, mDatas)
        .apply {
            setColorTitleBg(getResourceColor(R.color.background))
        }
    }


    private val mDto by lazy {
        // The cast fails with an exception if the extra is missing, because the cast is to a
        // non-null type; it is evaluated on first use, in onCreate.
        intent.getSerializableExtra("intent_data_key") as DispenseClueDto
    }
    private var isSearchFlag = false
    private lateinit var commAlertDialog: CommAlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_dispense_clue))
        L.i(Gson().toJson(mDto))
        // When clients rather than clues are being dispensed, the toolbar title is changed to ask
        // for an investment manager.
        if(mDto.isDispenseClient)
            (findViewById<View>(R.id.tv_toolbar_title) as TextView).text = "请选择招商经理"
        // For pageType 1, 2 and 3 the next button reads as a confirm button instead of its layout
        // text.
        if(mDto.pageType ==1
            || mDto.pageType ==2
            || mDto.pageType ==3)
            (findViewById<View>(R.id.mStepNextTv) as TextView).text = "确定"
        initEvent()
    }

    /**
     * 选中的item position
     */
    var mCurPositon = 0
    /**
     * 之前选中的item position
     */
    var mLastPosition = 0
    /**
     *  招商经理编码
     */
    var managerNo:String? =null
    /**
     * Holds at most one position, because addOrRemove clears it before adding a new one; the same
     * set object is handed to both adapters.
     */
    var positionSet = hashSetOf<Int>()
    private fun initEvent() {
        rv_search.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rv_search.addItemDecoration(BaseListHorizontalDividingDecoration(
            Color.parseColor("#EEEFF3")
            , DensityUtils.dp2px(this,0.5f).toFloat()
            , DensityUtils.dp2px(this,16f)
            , DensityUtils.dp2px(this,16f)
        ))
        rv_search.addItemDecoration(mDecoration)
        LayoutInflater.from(this).inflate(R.layout.foot_view_for_search_dispense_clue,null)
        rv_search.adapter = dispenseClueAdapter
        // Every edit, including clearing the box, resets the selection and disables the next
        // button, because positions in the full list and in the search results refer to different
        // items.
        mSearchProductET.addTextChangedListener({
            ll_search.visibilityOrGone(it.isNotBlank())
            rl_dispense_clue.visibilityOrGone(it.isBlank())
            mIndexBar.visibilityOrGone(it.isBlank())
            positionSet.clear()
            mSelectItemTv.text = "已选：无"
            mStepNextTv.isClickable= false
            mStepNextTv.isEnabled = false
            // A non-blank query builds a filtered list from mDatas and points the decoration, the
            // result index bar and the search adapter at it; isSearchFlag records which list
            // mCurPositon indexes.
            if(it.isNotBlank()) {
                dispenseClueAdapter.setSWord(it.toString())
                val searchList = entityChangeUtil.search(it.toString(), mDatas)
                mDecoration.setmDatas(searchList)
                mResultIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)
                    .setmLayoutManager(rv_search.layoutManager as LinearLayoutManager)//设置RecyclerView的LayoutManager
                mResultIndexBar.setmSourceDatas(searchList)//设置数据
                    .invalidate()
                dispenseClueAdapter.setNewData(searchList)
                isSearchFlag = true
            }else{
                // With a blank query the decoration goes back to the full list, which becomes
                // visible again.
                mDecoration.setmDatas(mDatas)
                isSearchFlag = false
            }
        })
        // Item child taps in the search list go through the same onRecyclerViewItemChildClick as
        // the full list, with the position taken from the search adapter's data.
        dispenseClueAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data.get(position)
            onRecyclerViewItemChildClick(view,position,data)
        }
        mStepNextTv.setDelayOnClickListener {
            stepNextClick()
        }
    }



    open fun stepNextClick(){
        // pageType 1 allots the whole clueIdArray and pageType 2 allots one clueId with type 4;
        // both use managerNo from the current selection and skip the sync dialog.
        if(mDto.pageType ==1){
            showLoadingDialog(R.string.detailing_loading,false)
            p?.allotCustomer(mDto.clueIdArray!!,managerNo,onAllotCustomerResult())
        }else if(mDto.pageType ==2){
            showLoadingDialog(R.string.detailing_loading,false)
            p?.allotCustomer(mDto.clueId,managerNo,4,onAllotCustomerResult())
        }else{
            // Other page types read the selected bean from the list that is showing, so
            // mCurPositon must match the search results when isSearchFlag is true.
            val dispenseClueBean =  if(isSearchFlag) dispenseClueAdapter.data.get(mCurPositon) else mDatas.get(mCurPositon)
            showNextStepDialog(bean = dispenseClueBean)
        }
    }

    override fun newP(): DispenseCluePresenter = DispenseCluePresenter(this)

    override fun getSwipeRefreshLayout(): View? = rl_dispense_clue

    /**
     * The main list's adapter is built over mDatas itself, so refreshSuccess edits to those beans
     * show up in it.
     */
    override fun getAdapter(): BaseQuickAdapter<DispenseClueBean, *>? = DispenseClueAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? = rv_dispense_clue

    override fun getParam(): BaseParamsInfo = DispenseClueParam().apply {
        // Page types outside 0 to 3 send a null operation code.
        operationCode = when(mDto.pageType){
            0 -> "A026"
            1 -> "A0018"
            2 -> "A0319"
            3 -> "A0662"
            else -> null
        }
    }

    /**
     * 实现这个方法可对刷新数据进行处理
     */
    override fun refreshSuccess(datas: MutableList<DispenseClueBean>) {
        // The decorations are added only while the list has none. Later refreshes, even of an
        // empty list, then don't stack another copy of each decoration on the list.
        if(rv_dispense_clue.itemDecorationCount==0){
            rv_dispense_clue.addItemDecoration(mDecoration)
            rv_dispense_clue.addItemDecoration(BaseListHorizontalDividingDecoration(
                Color.parseColor("#EEEFF3")
                , DensityUtils.dp2px(this,0.5f).toFloat()
                , DensityUtils.dp2px(this,16f)
                , DensityUtils.dp2px(this,16f)
                ))
        }
        datas.forEach {
            // Null or empty names become "#", so getSelling in addMatchAttributes and the name
            // shown in the selection text always get a non-empty string.
            if(it.realName ==null||it.realName =="")
                it.realName = "#"
        }
        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
            .setNeedRealIndex(true)
            .setmLayoutManager(rv_dispense_clue.layoutManager as LinearLayoutManager)//设置RecyclerView的LayoutManager
        // The index bar and decoration receive the list before sort keys are added, and
        // addMatchAttributes then sets the keys on those same bean objects before
        // super.refreshSuccess runs.
        mIndexBar.setmSourceDatas(datas)//设置数据
            .invalidate()

        mDecoration.setmDatas(datas)
        addMatchAttributes(datas)
        super.refreshSuccess(datas)
    }


    private fun addMatchAttributes(datas: MutableList<DispenseClueBean>) {
        datas.forEach {
            // Each bean's entitySortKey is overwritten on every refresh with the result of
            // getSelling for its realName.
            val entitySortKey = characterParserUtil.getSelling(it.realName)
            it.entitySortKey = entitySortKey
        }
    }



    /**
     * Single-select toggle: tapping a new row replaces the old selection, and tapping the selected
     * row clears it. Example: with {3} selected, tapping 5 clears the set, adds 5, sets managerNo
     * from row 5 and then redraws rows 3 and 5; tapping 5 again removes it, nulls managerNo and
     * disables the button.
     */
    private fun addOrRemove(position: Int,data:DispenseClueBean){
        if(!positionSet.contains(position)){
            positionSet.clear()
        }
        if(positionSet.contains(position)){
            managerNo = null
            positionSet.remove(position)
            mSelectItemTv.text = "已选：无"
            mStepNextTv.isClickable= false
            mStepNextTv.isEnabled = false
        }else{
            managerNo = data.managerNo
            positionSet.add(position)
            mStepNextTv.isClickable= true
            mStepNextTv.isEnabled = true
            mSelectItemTv.text = "已选："+data.realName+" "+data.mobile
        }
        mLastPosition = mCurPositon
        mCurPositon = position
        (mAdapter as DispenseClueAdapter).setPositionSet(positionSet)
        dispenseClueAdapter.setPositionSet(positionSet)
        mAdapter?.notifyItemChanged(mLastPosition,"")
        mAdapter?.notifyItemChanged(mCurPositon,"")
        dispenseClueAdapter.notifyItemChanged(mLastPosition,"")
        dispenseClueAdapter.notifyItemChanged(mCurPositon,"")
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: DispenseClueBean) {
        addOrRemove(position,data)
    }

    /**
     * Builds a confirm dialog for the chosen person. Sure allots clueIdArray when present;
     * otherwise it allots clueId with a sync type taken from the two toggles: both on gives 4,
     * contract only 3, order only 2, neither 0.
     */
    private fun nextStepOperation(bean: DispenseClueBean) {
        commAlertDialog = CommAlertDialog.Builder(this).apply {
            setContentView(R.layout.dialog_for_dispense_clue)
            setText(R.id.tvName,bean.realName)
            setText(R.id.tvPhone,bean.mobile)
            setText(R.id.tv_dispense_tip,if(mDto.isDispenseClient) "客户: "+mDto.clueName else "线索: "+mDto.clueName)
            setCancelable(true)
            setOnDelayClickListener(R.id.tv_cancel, View.OnClickListener {
                commAlertDialog.dismiss()
            })
            setOnDelayClickListener(R.id.tv_sure, View.OnClickListener {
                if(mDto.clueIdArray != null){
                    p?.allotCustomer(mDto.clueIdArray!!,bean.managerNo,onAllotCustomerResult())
                }else{
                    val selected = commAlertDialog.mTextContract.isSelected
                    val select1 = commAlertDialog.mTextOrder.isSelected
                    val type = if(selected&&select1) 4
                        else if(selected)  3
                        else if(select1) 2
                        else  0
                    p?.allotCustomer(mDto.clueId,bean.managerNo,type,onAllotCustomerResult())
                }
                commAlertDialog.dismiss()
            })
        }.create()
        commAlertDialog.apply {
            val saleClue = !StringFilterUtil.isInvalidStr(bean.headPhoto)
            headPhotoIv.visibilityOrGone(saleClue)
            tvNameTip.visibilityOrGone(!saleClue)
            if(saleClue){
                headPhotoIv.loadRoundImage(bean.headPhoto)
            }else{
                // Without a head photo, the name tip shows the last two characters of the name,
                // for example "ABCD" shows "CD"; shorter names are shown whole. The !! throws if
                // realName is null.
                tvNameTip.text = if(bean.realName?.length!! > 2)
                    bean.realName?.substring(bean.realName?.length!! - 2, bean.realName?.length!!)
                else bean.realName
            }

            // The sync toggles start selected and flip on each tap, but only when isShowSelect is
            // true; otherwise they stay hidden.
            mLayoutCheckBox.visibilityOrGone(mDto.isShowSelect)
            if(mDto.isShowSelect){
                mTextContract.isSelected = true
                mTextContract.setOnDelayClickListener {
                    it.isSelected = !it.isSelected
                }
                mTextOrder.isSelected = true
                mTextOrder.setOnDelayClickListener {
                    it.isSelected = !it.isSelected
                }
            }
        }
        commAlertDialog.show()
    }

    /**
     * @data:同步项数据
     * @bean:客户信息
     */
    private fun showNextStepDialog(data: List<String> = arrayListOf("合同","订单"),
                                   bean: DispenseClueBean){
            commAlertDialog = CommAlertDialog.Builder(this).apply {
                setContentView(ListMultiSelectDialogContentView(
                    this@DispenseClueActivity,title = "同步以下内容",mData = data,listener = object : ListMultiSelectDialogContentView.OnMultiDataSelectedListener{
                        override fun onDataSelected(datas: List<Pair<Int, String>>) {
                            // Maps the chosen sync items to the allot type: only "订单" gives 2, any
                            // other single item gives 3, two items give 4, and nothing chosen
                            // gives 0.
                            val type = when(datas.size) {
                                1 -> if(datas.get(0).second =="订单") 2 else 3
                                2-> 4
                                else ->0
                            }
                            showLoadingDialog("正在处理")
                            p?.allotCustomer(mDto.clueId,bean.managerNo,type,onAllotCustomerResult())
                            commAlertDialog.dismiss()
                            showLoadingDialog(R.string.detailing_loading,false)
                        }

                        override fun onCancel() {
                            commAlertDialog.dismiss()
                        }
                    }
                ))
                    .setWidthAndHeight(ScreenUtils.getScreenWidth(this@DispenseClueActivity) - SmartUtil.dp2px(16f),ViewGroup.LayoutParams.WRAP_CONTENT)
                    .formBottom(true)
            }.create()
            commAlertDialog.show()
    }

    /**
     * @return  分配结果回调
     */
    private fun onAllotCustomerResult(): (CodeMsgModel) -> Unit {
        // dismissDialog runs while the callback is being built, which happens when the caller
        // evaluates the argument to allotCustomer.
        dismissDialog()
        return { codeMsgModel: CodeMsgModel ->
            mDialogHelper.dismissDialog()
            // On success the customer list is refreshed with CustomerListRefreshEvent(0). Either
            // the customer lists or the clue lists are then told to update, based on
            // isDispenseClient, and the activity returns RESULT_OK and closes. On failure only the
            // server message is shown, and the page stays open for another try.
            if(codeMsgModel.code == CodeMsgModel.SUCCESS_CODE) {
                showToast(getString(R.string.allot_customer_success))
                //当前列表刷新
                EventBus.getDefault().post(CustomerListRefreshEvent(0))
                if(mDto.isDispenseClient) {
                    //客户相关列表刷新
                    EventBus.getDefault().post(CustomerUpdateEvent(mDto.dispenseType))
                }else{
                    //线索列表刷新
                    EventBus.getDefault().post(ClueUpdateEvent(ClueUpdateEvent.TYPE_ALLOT))
                }
                setResult(Activity.RESULT_OK)
                finish()
            }else{
                showToast(codeMsgModel.message)
            }
        }
    }
}
