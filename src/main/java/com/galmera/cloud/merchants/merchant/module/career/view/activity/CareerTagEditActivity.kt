/*
 * Lets the user choose which work items are configured and in what order, and saves that choice.
 * On create it asks the presenter for the items, and getSuccess splits them by normalFlag into two
 * backing lists, each shown by its own adapter. The header button switches between view state and
 * edit state. In edit state the configured list can be dragged into a new order, and items move
 * between the lists through their remove and add buttons. Saving derives sortNum and normalFlag
 * from each item's list and position and sends every item; on success an event is posted and the
 * screen returns to view state.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.L
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.CareerHeadBean
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.entity.param.CareerTagEditParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.CareerTagEditPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.CareerTagComponentAdapter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.CareerTagComponentMoreAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

import kotlinx.android.synthetic.main.activity_career_tag_edit.*

import org.greenrobot.eventbus.EventBus

/**
 * description:工作台Tag编辑页
 */
class CareerTagEditActivity : AppMvpBaseActivity<CareerTagEditPresenter>(),GetContract.View<List<CareerTabBean>> {

    /**
     * Backing list shared by reference with the configured adapter, so changing it and then
     * calling notify updates the screen; its order, changed by drag, becomes sortNum on save.
     */
    private val configuredDatas = ArrayList<CareerTabBean>()
    /**
     * Backing list of the other adapter; every item left here is saved with normalFlag 0.
     */
    private val notConfiguredDatas = ArrayList<CareerTabBean>()
    /**
     * The finish button reads this value to decide whether to enter editing or to save.
     */
    private var editState = 0 //0正常 1编辑
    private val mComponentsConfiguredAdapter = CareerTagComponentAdapter(configuredDatas)
    private val mComponentsNotConfiguredAdapter = CareerTagComponentMoreAdapter(notConfiguredDatas)
    /**
     * Assigned in initView, which runs inside onCreate, so it is set before the finish button can
     * be tapped.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_career_tag_edit))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        // getSuccess calls showContent, which ends this loading state.
        showLoading()
        p?.getData(CareerTagEditParam())

        initView()
        setSwipeBackEnable(false)
    }

    private fun initView() {
        mImageViewBack.setDelayOnClickListener { finish() }

        mTextFinish.setOnDelayClickListener {
            // The first tap enters edit state; passing false to enableDragItem means dragging
            // starts from the R.id.mRightMoveView handle rather than from a long press.
            if (editState == 0) {  //0正常 1编辑
                editState = 1
                mTextFinish.text = "保存"
                mTittle.text = "管理常用待办"
                mTextFinish.setTextColor(Color.parseColor("#0081FF"))
                mTagDesc.visibility= View.VISIBLE
                mComponentsConfiguredAdapter.setEditState(editState)
                mComponentsNotConfiguredAdapter.setEditState(editState)
                mComponentsConfiguredAdapter.enableDragItem(mItemTouchHelper, R.id.mRightMoveView, false)
            } else { //保存
                showLoadingDialog("正在保存")
                val mData = ArrayList<CareerTabBean>()

                // sortNum restarts at 0 in each list and normalFlag tells the lists apart; for
                // example configured [A, B] and not configured [C] give A=0/1, B=1/1 and C=0/0.
                configuredDatas.forEachIndexed { index, careerTagBean ->
                    careerTagBean.sortNum = index
                    careerTagBean.normalFlag = 1
                    mData.add(careerTagBean)
                }

                notConfiguredDatas.forEachIndexed { index, careerTagBean ->
                    careerTagBean.sortNum = index
                    careerTagBean.normalFlag = 0
                    mData.add(careerTagBean)
                }

                // The dialog closes on both outcomes; on failure the screen stays in edit state so
                // the user can save again, though the beans already carry the new sortNum and
                // normalFlag.
                p?.updateCurrentUserComponentList(mData){

                    dismissDialog()
                    if (it) {
                        // Posts a CareerHeadBean on the default EventBus so that subscribers can
                        // react to the saved change.
                        EventBus.getDefault().post(CareerHeadBean())
                        setEditStateUI()
                        showToast("保存成功")
                    } else{
                        showToast("保存失败！")
                    }
                }
            }
        }

        //---------------------已配置区里的item长按拖动效果------------------------
        componentsConfiguredRv.adapter = mComponentsConfiguredAdapter
        // Each RecyclerView gets its own layout manager, because one manager cannot serve two
        // views.
        val manager = FullyLinearLayoutManager(this)
        with(manager) {
            isSmoothScrollbarEnabled = true
            isAutoMeasureEnabled = true
        }
        componentsConfiguredRv.setHasFixedSize(true)
        componentsConfiguredRv.isNestedScrollingEnabled = false
        componentsConfiguredRv.layoutManager = manager

        // The callback wraps the adapter, so a drag reorders configuredDatas directly; dragging
        // stays off until enableDragItem is called in edit state.
        val callback = ItemDragAndSwipeCallback(mComponentsConfiguredAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(componentsConfiguredRv)

        with(mComponentsConfiguredAdapter) {
            // 删除待办项
            setOnItemChildClickListener { adapter, view, position ->
                if(view.id == R.id.mRemove){
                    // Moves the tapped item to the end of the other list; both adapters are
                    // notified because both lists changed, and a list's tip view is hidden once
                    // that list is empty.
                    notConfiguredDatas.add(configuredDatas.removeAt(position))
                    mComponentsConfiguredAdapter.notifyDataSetChanged()
                    mComponentsNotConfiguredAdapter.notifyDataSetChanged()
                    hasUserList(configuredDatas.isNotEmpty())
                    hasUserMoreList(notConfiguredDatas.isNotEmpty())
                }
            }
        }

        // The drag callbacks only log; the new order is already in configuredDatas when a drag
        // ends.
        mComponentsConfiguredAdapter.onItemDragListener = object : OnItemDragListener {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
                L.i("Start移动from：$from    to：$to")
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                L.i("CareerTagEditActivity", "Start移动Pos：$pos")
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                L.i("CareerTagEditActivity", "End移动Pos：$pos   移动后list $configuredDatas")

            }
        }

        //---------------------未配置区里点击加入已配置区List的效果------------------------
        moreComponentsRv.adapter = mComponentsNotConfiguredAdapter
        val notConfigManager = FullyLinearLayoutManager(this)
        with(notConfigManager) {
            isSmoothScrollbarEnabled = true
            isAutoMeasureEnabled = true
        }
        moreComponentsRv.setHasFixedSize(true)
        moreComponentsRv.isNestedScrollingEnabled = false
        moreComponentsRv.layoutManager = notConfigManager

        // 从恢复区到排序区
        mComponentsNotConfiguredAdapter.setOnItemChildClickListener { adapter, view, position ->
            //加入排序区
            if(view.id == R.id.mAdd){
                // The added item goes to the end of the configured list, so on save it gets the
                // highest sortNum.
                configuredDatas.add(notConfiguredDatas.removeAt(position))
                mComponentsConfiguredAdapter.notifyDataSetChanged()
                mComponentsNotConfiguredAdapter.notifyDataSetChanged()
                hasUserList(configuredDatas.isNotEmpty())
                hasUserMoreList(notConfiguredDatas.isNotEmpty())
            }
        }

        // Opens in view state, which also keeps dragging disabled.
        setEditStateUI()
    }

    @SuppressLint("SetTextI18n")
    fun setEditStateUI(){
        // Used both at start and after a successful save to leave edit state.
        editState = 0
        mTagDesc.visibility = View.GONE
        mTittle.text = "待办事项"
        mTextFinish.text = "编辑"
        mTextFinish.setTextColor(Color.parseColor("#474F66"))
        mComponentsConfiguredAdapter.setEditState(editState)
        mComponentsNotConfiguredAdapter.setEditState(editState)
        mComponentsConfiguredAdapter.disableDragItem()
    }

    override fun newP(): CareerTagEditPresenter = CareerTagEditPresenter(this)

    /**
     * Both lists are cleared before refilling so a repeated load does not duplicate items; any
     * normalFlag other than 1 puts an item in the not configured list.
     */
    override fun getSuccess(data : List<CareerTabBean>) {
        showContent()
        configuredDatas.clear()
        notConfiguredDatas.clear()
        // Tip views are hidden first and shown again only if at least one item lands in their
        // list.
        hasUserList(false)
        hasUserMoreList(false)
        data.forEach {
            if (it.normalFlag == 1){
                configuredDatas.add(it)
                hasUserList(true)
            } else {
                notConfiguredDatas.add(it)
                hasUserMoreList(true)
            }
        }

        mComponentsConfiguredAdapter.notifyDataSetChanged()
        mComponentsNotConfiguredAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the configured list's tip view only while that list has items.
     */
    private fun hasUserList(has:Boolean) {
        if (has) {
            componentsConfiguredTipTv.visibility = View.VISIBLE
        } else {
            componentsConfiguredTipTv.visibility = View.GONE
        }
    }

    /**
     * Shows the not configured list's tip view only while that list has items.
     */
    private fun hasUserMoreList(has:Boolean) {
        if (has) {
            componentsNotConfigTipTv.visibility = View.VISIBLE
        } else {
            componentsNotConfigTipTv.visibility = View.GONE
        }
    }
}
