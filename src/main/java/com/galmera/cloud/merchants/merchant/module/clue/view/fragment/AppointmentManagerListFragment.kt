/*
 * Lists managers, lets the user pick one, and assigns the clue to that manager through the
 * presenter. The base list fragment loads the full list into mDatas, which rv_dispense_clue shows.
 * refreshSuccess prepares that data for the letter index bar and the floating group headers. A
 * second adapter, dispenseClueAdapter, drives rv_search, which shows either text-filtered results
 * or the single preset manager from setParam. Both adapters get the same positionSet, and
 * addOrRemove writes the chosen managerNo into postParam, which the next-step button submits to
 * allotManager.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.biz.NetError
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.entity.helper.CharacterParserUtil
import com.galmera.cloud.merchants.entity.helper.GetEntityNameSort
import com.galmera.cloud.merchants.entity.param.DispenseClueParam
import com.galmera.cloud.merchants.entity.param.RelatedCustomerParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.DispenseCluePresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.DispenseClueAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.BaseListHorizontalDividingDecoration
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration
import com.galmera.cloud.merchants.provider.extend.hideSoftKeyboard

import kotlinx.android.synthetic.main.customer_fragment_appointment_manager_list_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * The base class supplies the presenter p, mDatas, mAdapter and the list loading that ends in
 * refreshSuccess or handlerFail.
 */
class AppointmentManagerListFragment : AppMvpLoadListDataBaseFragment<DispenseCluePresenter, DispenseClueBean>() {

    companion object {
        fun newInstance() = AppointmentManagerListFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * mLastPosition and mCurPositon hold the previous and current clicked positions, so both rows
     * can be redrawn after a click.
     */
    var mLastPosition = 0
    var mCurPositon = 0
    /**
     * After any addOrRemove, this set holds at most one position.
     */
    var positionSet: HashSet<Int> = hashSetOf()

    /**
     * Carries the selected managerNo. setParam replaces it, and the next-step button submits it.
     */
    private var postParam: RelatedCustomerParam = RelatedCustomerParam()

    /**
     * One decoration is attached to both lists. Its data is switched between mDatas and the search
     * results, so headers follow whichever list is showing.
     */
    private val mDecoration by lazy {
        SuspensionDecoration(mActivity, mDatas).apply {
            setColorTitleBg(getResourceColor(R.color.background))
        }
    }

    private val dividingDecoration: BaseListHorizontalDividingDecoration by lazy {
        BaseListHorizontalDividingDecoration(
            Color.parseColor("#EEEFF3"),
            DensityUtils.dp2px(mActivity, 0.5f).toFloat(),
            DensityUtils.dp2px(mActivity, 16f),
            DensityUtils.dp2px(mActivity, 16f)
        )
    }

    //汉字转换成拼音的类
    private val characterParserUtil: CharacterParserUtil by lazy {
        CharacterParserUtil()
    }

    private val entityChangeUtil: GetEntityNameSort by lazy {
        GetEntityNameSort()
    }

    /**
     * Kept apart from mAdapter, which getAdapter builds over mDatas. It starts empty and only
     * fills from a search or a preset manager.
     */
    private val dispenseClueAdapter: DispenseClueAdapter by lazy {
        DispenseClueAdapter(mutableListOf<DispenseClueBean>())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = false
        // 初始化事件
        initEvent()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initEvent() {
        // Rows in rv_search use the same selection path as the main list, with the row taken from
        // the search adapter's own data.
        dispenseClueAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            onRecyclerViewItemChildClick(view, position, adapter.data[position])
        }

        rv_search?.let {
            BasicAdapterHelper.initAdapterVertical(mActivity, dispenseClueAdapter, it)
            it.adapter = dispenseClueAdapter
        }

        mStepNextTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoadingDialog("请稍等")
                p?.allotManager(postParam) {
                    dismissDialog()
                    // On success, posts AppointmentListEvent, hides the keyboard and closes the
                    // activity. A failure with a response shows its message. A null response only
                    // dismisses the dialog.
                    if (it?.code == CodeMsgModel.SUCCESS_CODE) {
                        EventBus.getDefault().post(AppointmentListEvent())
                        showToast("分配成功")
                        mActivity.hideSoftKeyboard()
                        mActivity.finish()
                    } else {
                        it?.let {
                            showToast(it.message)
                        }
                    }
                }
            }
        })
    }

    fun setParam(param: RelatedCustomerParam) {
        postParam = param
        // When a manager is preset, the full list and the index bar stay hidden, and only the
        // search area shows that manager.
        if (param.managerNo != null) {
            // 已指定管理员时只展示该管理员
            rl_dispense_clue.visibilityOrGone(false)
            ll_search.visibilityOrGone(true)
            mResultIndexBar.visibility = View.GONE
            (parentFragment as AppointmentConfirmManagerFragmentV1).changeSearchLayout(false)
            p?.querySearchManager(null, param.managerNo, "A0661") {
                if (it.code == CodeMsgModel.SUCCESS_CODE) {
                    // The preset row is the first and only row, so position 0 is marked as
                    // selected and canOperation is turned off.
                    dispenseClueAdapter.canOperation = false
                    positionSet.add(0)
                    dispenseClueAdapter.setPositionSet(positionSet)
                    dispenseClueAdapter.setNewData(it.data)
                    mStepNextTv.isClickable = true
                    mStepNextTv.isEnabled = true
                    // This reads data[0], so a successful but empty result throws here.
                    mSelectItemTv.text = "已选：${it.data[0].realName} ${it.data[0].mobile}"
                    mStepNextTv.isEnabled = true
                    mStepNextTv.isClickable = true
                } else {
                    showToast(it.message)
                }
            }
        } else {
            // With no preset manager, both lists get a divider and the floating headers. The two
            // lists add them in opposite order.
            rv_search.addItemDecoration(dividingDecoration)
            rv_search.addItemDecoration(mDecoration)
            rv_dispense_clue.addItemDecoration(mDecoration)
            rv_dispense_clue.addItemDecoration(dividingDecoration)
        }
    }

    /**
     * Every list load uses operation code "A0661", the same one the preset-manager query uses.
     */
    override fun getParam(): BaseParamsInfo {
        return DispenseClueParam().apply {
            operationCode = "A0661"
        }
    }

    override fun getAdapter(): BaseQuickAdapter<DispenseClueBean, out BaseViewHolder> {
        // addOrRemove casts mAdapter to DispenseClueAdapter, which holds only because this method
        // returns one.
        return DispenseClueAdapter(mDatas)
    }

    override fun getLayoutId(): Int {
        return R.layout.customer_fragment_appointment_manager_list_layout
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_dispense_clue
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_dispense_clue
    }

    override fun newP(): DispenseCluePresenter {
        return DispenseCluePresenter(this)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: DispenseClueBean) {
        addOrRemove(view, position, data)
    }

    /**
     * A null or "" realName becomes "#" before indexing, so the index bar, the headers and
     * getSelling never receive a missing name.
     */
    override fun refreshSuccess(datas: MutableList<DispenseClueBean>) {
        datas.forEach {
            if (it.realName == null || it.realName.equals("")) {
                it.realName = "#"
            }
        }
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
            .setNeedRealIndex(true)
            .setmLayoutManager(rv_dispense_clue.layoutManager as LinearLayoutManager)
        // The index bar and the decoration get the new data before super.refreshSuccess stores it.
        mIndexBar.setmSourceDatas(datas)
            .invalidate()
        mDecoration.setmDatas(datas)
        addMatchAttributes(datas)
        super.refreshSuccess(datas)
    }

    /**
     * 为各个数据添加拼音排序键，用于字母定位
     */
    private fun addMatchAttributes(datas: MutableList<DispenseClueBean>) {
        for (customer in datas) {
            // The sort key is built from realName, so it must be set after the "#" fill-in.
            customer.entitySortKey = characterParserUtil.getSelling(customer.realName)
        }
    }

    /**
     * 点击条目时的状态变化
     */
    private fun addOrRemove(view: View, position: Int, data: DispenseClueBean) {
        // If {3} is selected and row 5 is tapped, the set is cleared and then becomes {5}. Tapping
        // 5 again removes it, disables the button and clears managerNo.
        if (!positionSet.contains(position)) {
            positionSet.clear()
        }

        if (positionSet.contains(position)) {
            positionSet.remove(position)
            mSelectItemTv.text = "已选：无"
            with(mStepNextTv) {
                isClickable = false
                isEnabled = false
            }
            postParam.managerNo = null
        } else {
            postParam.managerNo = data.managerNo
            positionSet.add(position)
            mStepNextTv.isClickable = true
            mStepNextTv.isEnabled = true
            mSelectItemTv.text = "已选：${data.realName} ${data.mobile}"
            mStepNextTv.isEnabled = true
            mStepNextTv.isClickable = true
        }
        // Remembering the old position lets both the old and the new row redraw without a full
        // refresh.
        mLastPosition = mCurPositon
        mCurPositon = position
        (mAdapter as DispenseClueAdapter).setPositionSet(positionSet)
        dispenseClueAdapter.setPositionSet(positionSet)
        //刷新上一个和当前条目
        mAdapter?.notifyItemChanged(mLastPosition, "")
        mAdapter?.notifyItemChanged(mCurPositon, "")
        //搜索界面状态同步
        dispenseClueAdapter.notifyItemChanged(mLastPosition, "")
        dispenseClueAdapter.notifyItemChanged(mCurPositon, "")
    }

    fun searchTextChangeEvent(edit: Editable) {
        //搜索内容变化时清空已选中信息
        positionSet.clear()
        mSelectItemTv.text = "已选：无"
        with(mStepNextTv) {
            isClickable = false
            isEnabled = false
        }
        postParam.managerNo = null
        // Text made only of spaces counts as empty. For "  ", the full list and the index bar come
        // back and the search area hides.
        val hasContent = !edit.isBlank()
        rl_dispense_clue.visibilityOrGone(!hasContent)
        mIndexBar.visibilityOrGone(!hasContent)
        ll_search.visibilityOrGone(hasContent)
        if (hasContent) {
            dispenseClueAdapter.setSWord(edit.toString())
            // Each change searches mDatas again with the full text. The results replace the search
            // adapter's data and the decoration's data.
            val noticeList = entityChangeUtil.search(edit.toString(), mDatas)
            //搜索结果同样显示拼音索引条
            mResultIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(rv_search.layoutManager as LinearLayoutManager)
            mResultIndexBar.setmSourceDatas(noticeList)
                .invalidate()
            mDecoration.setmDatas(noticeList)
            addMatchAttributes(noticeList)
            dispenseClueAdapter.setNewData(noticeList)
        } else {
            // Clearing the text points the headers back at mDatas. The search adapter keeps its
            // last results until the next search.
            mDecoration.setmDatas(mDatas)
        }
    }

    override fun handlerFail(error: NetError) {
        // For errorType 400, a dialog shows the message ("" if null). Confirming it posts
        // AppointmentListEvent and closes the activity. Other errors go to the base handling.
        if (error.errorType == 400) {
            showMessageDialog(error.message ?: "") {
                mDialogHelper.dismissDialog()
                postEvent(AppointmentListEvent())
                mActivity.finish()
            }
        } else {
            super.handlerFail(error)
        }
    }
}
