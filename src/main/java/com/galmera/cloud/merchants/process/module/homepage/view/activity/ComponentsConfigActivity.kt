/*
 * Lets the user manage home-page components. It loads a configured list and a not-configured list
 * through the presenter and shows them in two RecyclerViews, where the user can remove, add or
 * drag to reorder. Each edit writes its data into the shared mParam, sends it to the presenter,
 * and on success sets RESULT_OK and calls getData again. getSuccess then refills both backing
 * lists in place and notifies the adapters. The toastTip set before a request is shown after the
 * next successful load and then cleared.
 */
package com.galmera.cloud.merchants.process.module.homepage.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ComponentBean
import com.galmera.cloud.merchants.process.entity.bean.ComponentsConfigBean
import com.galmera.cloud.merchants.process.entity.param.ComponentsConfigParam
import com.galmera.cloud.merchants.process.entity.vo.ExchangeUserComponentsVO
import com.galmera.cloud.merchants.process.module.homepage.presenter.ComponentsConfigPresenter
import com.galmera.cloud.merchants.process.module.homepage.view.adapter.ComponentsConfiguredAdapter
import com.galmera.cloud.merchants.process.module.homepage.view.adapter.ComponentsNotConfiguredAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_components_config.*

class ComponentsConfigActivity : AppMvpBaseActivity<ComponentsConfigPresenter>(), GetContract.View<ComponentsConfigBean> {

    // Backing list for the configured adapter, passed by reference at construction. getSuccess
    // must clear and refill it, not reassign it, or the adapter would keep the old list.
    // onItemDragEnd reads its order as the new sort order.
    var configuredDatas: ArrayList<ComponentBean> = arrayListOf()
    var notConfiguredDatas: ArrayList<ComponentBean> = arrayListOf()
    // Rebuilt from scratch at the end of every drag, so it only ever holds the latest full
    // ordering.
    var exchangeVOList: ArrayList<ExchangeUserComponentsVO> = arrayListOf()

    // Property initializers run in declaration order, so both lists exist before the adapters that
    // wrap them are built.
    private val mComponentsConfiguredAdapter: ComponentsConfiguredAdapter = ComponentsConfiguredAdapter(configuredDatas)
    private val mComponentsNotConfiguredAdapter: ComponentsNotConfiguredAdapter = ComponentsNotConfiguredAdapter(notConfiguredDatas)
    // Holds either "all" or "cur". It is copied into mParam.saveType only when one of the two
    // scope images is tapped; the initial "all" is never written to mParam here.
    private var saveType = "all"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_components_config))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // The first access to mParam here triggers its lazy read of the intent extras before the
        // first load request.
        showLoading()
        p?.getData(mParam)
        initView()
        initEvent()
        setSwipeBackEnable(false)
    }

    /**
     * 接收数据
     */
    val mParam: ComponentsConfigParam by lazy {
        // Missing extras, or a null intent, fall back to 1, 0 and "" respectively.
        ComponentsConfigParam(
                intent?.getIntExtra("intent_data_key", 1) ?: 1,
                intent?.getIntExtra("intent_data_key3", 0) ?: 0,
                intent?.getStringExtra("intent_data_key2") ?: ""
        )
    }

    override fun getRootLoadingLayoutId(): Int {
        return R.layout.loding_base_loading_app
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun initEvent() {
        mTextFinish.setOnDelayClickListener {
            // The text becomes "完成" only after an add, remove or drag has started, so an untouched
            // screen closes without setting a result at this point.
            if (mTextFinish?.contentText() == "完成") {
                setResult(Activity.RESULT_OK)
            }
            finish()
            overridePendingTransition(0, R.anim.out_to_down)
        }

        // Closes without the slide-down exit animation that the finish button and onBackPressed
        // apply.
        mImageViewBack.setOnDelayClickListener {
            finish()
        }

        mComponentsConfiguredAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            //已配置组件
            mTextFinish?.text = "完成"
            when (view.id) {
                R.id.deleteView -> {
                    //删除
                    mParam.userComponentId = configuredDatas[position].userComponentId
                    showLoadingDialog("正在处理", false)
                    mParam.toastTip = "移除组件成功"
                    // On success the result is marked OK and the lists reload, which shows the
                    // toast. On failure the dialog is dismissed and the error text is shown.
                    p?.deleteUserComponent(mParam, {
                        setResult(Activity.RESULT_OK, Intent())
                        p?.getData(mParam)
                    }, { dismissDialog(); showToast(it) })
                }
            }
        }

        mComponentsNotConfiguredAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            //未配置组件
            mTextFinish?.text = "完成"
            when (view.id) {
                //添加
                R.id.addTv -> {
                    showLoadingDialog("正在处理", false)
                    // The item is read by position from notConfiguredDatas, so this relies on the
                    // list still matching what the adapter displays.
                    mParam.userComponentId = notConfiguredDatas[position].id
                    mParam.toastTip = "添加组件成功"
                    p?.saveUserComponent(mParam, {
                        setResult(Activity.RESULT_OK, Intent())
                        p?.getData(mParam)
                    }, { dismissDialog(); showToast(it) })
                }
            }
        }

        val allModuleSelect = findViewById<View>(R.id.all_module_select) as ImageView
        val singleModuleSelect = findViewById<View>(R.id.single_module_select) as ImageView

        // The two images act as a pair of radio buttons: selecting one swaps both icons and sets
        // the save scope.
        allModuleSelect.setDelayOnClickListener {
            allModuleSelect.setImageResource(R.mipmap.configuration_module_select)
            singleModuleSelect.setImageResource(R.mipmap.configuration_module)
            saveType = "all"
            mParam.saveType =saveType
        }

        singleModuleSelect.setDelayOnClickListener {
            allModuleSelect.setImageResource(R.mipmap.configuration_module)
            singleModuleSelect.setImageResource(R.mipmap.configuration_module_select)
            saveType = "cur"
            mParam.saveType =saveType
        }


    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        (findViewById<View>(R.id.mTextTitle) as TextView).text = getString(R.string.components_config)
        (findViewById<View>(R.id.mTextInfo) as TextView).text = getString(R.string.components_config_tip)

        // The lists sit inside mScrollView, so nested scrolling is turned off and the
        // fully-measuring layout manager lets each list size to its content.
        moreComponentsRv.adapter = mComponentsNotConfiguredAdapter
        FullyLinearLayoutManager(this).also {
            it.isSmoothScrollbarEnabled = true
            it.isAutoMeasureEnabled = true
            moreComponentsRv?.setHasFixedSize(true)
            moreComponentsRv?.isNestedScrollingEnabled = false
            moreComponentsRv.layoutManager = it
        }

        componentsConfiguredRv.adapter = mComponentsConfiguredAdapter
        FullyLinearLayoutManager(this).also {
            it.isSmoothScrollbarEnabled = true
            it.isAutoMeasureEnabled = true
            componentsConfiguredRv?.setHasFixedSize(true)
            componentsConfiguredRv?.isNestedScrollingEnabled = false
            componentsConfiguredRv.layoutManager = it
        }
        var mItemDragAndSwipeCallback = ItemDragAndSwipeCallback(mComponentsConfiguredAdapter)
        var mItemTouchHelper = ItemTouchHelper(mItemDragAndSwipeCallback)
        mItemTouchHelper.attachToRecyclerView(componentsConfiguredRv)
        // Dragging starts from the mRightMoveView handle; the false argument turns off long-press
        // dragging.
        mComponentsConfiguredAdapter.enableDragItem(mItemTouchHelper, R.id.mRightMoveView, false)
        mComponentsConfiguredAdapter.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                mTextFinish?.text = "完成"
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder, to: Int) {

            }

            // Sends the whole list as userComponentId and index pairs. For example, [A, B, C]
            // dragged to [B, A, C] sends (B, 0), (A, 1), (C, 2).
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                exchangeVOList.clear()
                configuredDatas.forEachIndexed { index, componentBean ->
                    exchangeVOList.add(ExchangeUserComponentsVO(componentBean.userComponentId, index))
                }
                mParam.vo = exchangeVOList
                mParam.toastTip = "组件排序成功"
                showLoadingDialog("正在处理", false)
                p?.exchangeUserComponents(mParam, {
                    setResult(Activity.RESULT_OK, Intent())
                    p?.getData(mParam)
                }, { dismissDialog(); showToast(it) })
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Removes the toolbar navigation icon because this screen uses its own mImageViewBack for
        // going back.
        mToolbar?.navigationIcon = null
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getSuccess(data: ComponentsConfigBean) {
        showContent()
        mScrollView.visibility = View.VISIBLE
        configuredDatas.clear()
        notConfiguredDatas.clear()
        // A null or empty list hides only the section's tip text. The backing list was already
        // cleared above, so the RecyclerView shows no rows.
        if (data.userList == null || data.userList!!.isEmpty()) {
            hideUserList()
        } else {
            showUserList()
            configuredDatas.addAll(data.userList!!)
        }
        if (data.systemList == null || data.systemList!!.isEmpty()) {
            hideSystemList()
        } else {
            showSystemList()
            notConfiguredDatas.addAll(data.systemList!!)
        }

        mComponentsConfiguredAdapter.notifyDataSetChanged()
        mComponentsNotConfiguredAdapter.notifyDataSetChanged()


        // The toast appears only once the refreshed data arrives. Clearing toastTip stops a later
        // retry or reload from repeating the message.
        if (mParam.toastTip.isNotEmpty()) {
            showToast(mParam.toastTip)
            mParam.toastTip = ""
        }
    }

    // Retries with the same mParam, so it repeats whatever id, order and save scope were last set.
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): ComponentsConfigPresenter {
        return ComponentsConfigPresenter(this)
    }

    private fun showSystemList() {
        componentsNotConfigTipTv.visibility = View.VISIBLE
    }

    private fun hideSystemList() {
        componentsNotConfigTipTv.visibility = View.GONE
    }

    private fun showUserList() {
        componentsConfiguredTipTv.visibility = View.VISIBLE
    }

    private fun hideUserList() {
        componentsConfiguredTipTv.visibility = View.GONE
    }

    // Shares the slide-down exit with the finish button but sets no result itself.
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.out_to_down)
    }
}
