/*
 * Search screen for the merchant flow: the user picks one of four categories (coded 0 to 3), types
 * a keyword and, for the first two categories, a date range, then opens the result screen.
 * onCreate copies the category from the launching intent into the mutable selection before
 * initEnter redraws the label, hint and date row. A popup, rebuilt on every tap, changes the
 * selection and calls initEnter again. All criteria collect in one lazily built
 * MerchantsSearchIntentDto: the date pickers fill it as they fire, and the search button fills in
 * the rest before starting MerchantsSearchResultActivity.
 */
package com.galmera.cloud.merchants.process.module.search.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.expand.reset
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.dialog.CustomPopWindow
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.dto.MerchantsSearchIntentDto
import com.galmera.cloud.merchants.process.global.helper.SearchDatePickeHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

import kotlinx.android.synthetic.main.activity_merchants_search.*

/**
 * 商家模块 流程
 *
 *
 * 搜索的时候 需要绑定筛选条件 标志是0 待办 1 已办 2 任务 3 消息
 */
class MerchantsSearchActivity : TDBaseActivity() {
    //构建自定义view
    private lateinit var mSearchTypePopWindow: CustomPopWindow
    // 初始筛选类型
    private val mStartType by lazy {
        intent?.getIntExtra("intent_data_key", TODO) ?: TODO
    }
    // 选中筛选类型
    private var mSelectType = TODO
    // 返回实体
    internal val mMerchantsSearchIntentDto by lazy {
        // One instance lives as long as the activity, so a date picked earlier stays in it for
        // every later search until it is picked again.
        MerchantsSearchIntentDto(TODO)
    }
    /**
     * 初始化Activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化布局
        setContentView(R.layout.activity_merchants_search)
        //初始化筛选类型 0 待办 1 已办 2 任务 3 消息
        mSelectType = mStartType
        //初始化当前布局名称
        initEnter()
        //初始化事件
        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        //更多
        mSearchTypeRl?.setOnDelayClickListener {
            //选择筛选类型
            showActionDialog(it)
        }
        //搜索
        mCommitSearchTv?.setOnDelayClickListener {
            // The type is read at search time, so the last popup choice wins over the intent's
            // start type.
            mMerchantsSearchIntentDto.startType = mSelectType
            // 搜索内容同时作为流程名称、客户名称和消息内容
            mMerchantsSearchIntentDto.processName = mSearchContentEt.contentText()
            mMerchantsSearchIntentDto.customerName = mSearchContentEt.contentText()
            mMerchantsSearchIntentDto.msgConent = mSearchContentEt.contentText()
            // The DTO goes out under "intent_data_key", the same key this screen reads its start
            // type from.
            AnkoInternals.internalStartActivity(this, MerchantsSearchResultActivity::class.java, arrayOf("intent_data_key" to mMerchantsSearchIntentDto))
            JumpAnimUtils.jumpTo(this)
        }
        //开始时间
        mProcessStartDateTv?.setOnDelayClickListener {
            SearchDatePickeHelper().apply {
                // The callback gets the picked time, formats it with FORMAT_1 and reads it back
                // from the TextView, so the DTO holds exactly the string on screen.
                showTimePicker(mActivity, mRootLayoutCl) {
                    mProcessStartDateTv.text =  DateUtils.getTimeString(it,DateUtils.FORMAT_1)
                    mMerchantsSearchIntentDto.startDate = mProcessStartDateTv.contentText()
                }
            }
        }
        //结束时间
        mProcessEndDateTv?.setOnDelayClickListener {
            SearchDatePickeHelper().apply {
                // Same flow as the start date, but it fills endDate. Neither picker checks that
                // the end comes after the start.
                showTimePicker(mActivity, mRootLayoutCl) {
                    mProcessEndDateTv.text =  DateUtils.getTimeString(it,DateUtils.FORMAT_1)
                    mMerchantsSearchIntentDto.endDate = mProcessEndDateTv.contentText()
                }
            }
        }
    }

    /**
     * 初始化当前布局名称
     */
    private fun initEnter (){
        // 待办 0 已办 1 任务 2 消息 3
        mSearchContentEt?.reset()
        with(mSelectType){
            // A value outside 0 to 3 matches no branch, so the label, hint and date row stay as
            // they were.
            when(mSelectType){
                TODO -> {
                    // 待办
                    mSearchTypeTv?.text = "待办"
                    mSearchContentEt?.hint = "请输入流程名称"
                    // The date row shows only for 待办 and 已办. Hiding it for 任务 or 消息 does not clear
                    // startDate or endDate in the DTO.
                    mChooseDate.visibilityOrGone(true)
                }
                DONE -> {
                    // 已办
                    mSearchTypeTv?.text = "已办"
                    mSearchContentEt?.hint = "请输入流程名称"
                    mChooseDate.visibilityOrGone(true)
                }
                TASK -> {
                    // 任务
                    mSearchTypeTv?.text = "任务"
                    mSearchContentEt?.hint = "请输入客户名称"
                    mChooseDate.visibilityOrGone(false)
                }
                MSG -> {
                    // 消息
                    mSearchTypeTv?.text = "消息"
                    mSearchContentEt?.hint = "请输入消息内容"
                    mChooseDate.visibilityOrGone(false)
                }
            }
        }
    }

    /**
     * 筛选类型 待办 已办 任务 消息
     */
    private fun showActionDialog(anchorView: View) {
        // The layout is inflated anew on each tap with no parent, so the checkmarks and listeners
        // always reflect the current mSelectType.
        val view: View? = layoutInflater.inflate(R.layout.dialog_chooes_process_type_layout, null, false)
        view?.apply {
            findViewById<ImageView>(R.id.mTodoIv)?.apply {
                // Only the checkmark that matches the current selection is visible.
                visibilityOrGone(mSelectType == TODO)
            }
            findViewById<ImageView>(R.id.mHaveDoneTv)?.apply {
                visibilityOrGone(mSelectType == DONE)
            }
            findViewById<ImageView>(R.id.mTaskChooseIv)?.apply {
                visibilityOrGone(mSelectType == TASK)
            }
            findViewById<ImageView>(R.id.mMessageChooseIv)?.apply {
                visibilityOrGone(mSelectType == MSG)
            }
            //流程待办
            findViewById<RelativeLayout>(R.id.mTodoRl)?.setOnDelayClickListener {
                // The popup field is assigned at the end of showActionDialog, before any row in it
                // can be tapped, so the lateinit is set by the time dissmiss runs.
                mSelectType = TODO
                initEnter()
                mSearchTypePopWindow.dissmiss()
            }
            //流程已办
            findViewById<RelativeLayout>(R.id.mHaveDoneRl)?.setOnDelayClickListener {
                mSelectType = DONE
                initEnter()
                mSearchTypePopWindow.dissmiss()
            }
            //任务
            findViewById<RelativeLayout>(R.id.mTaskChooseRl)?.setOnDelayClickListener {
                mSelectType = TASK
                initEnter()
                mSearchTypePopWindow.dissmiss()
            }
            //消息
            findViewById<RelativeLayout>(R.id.mMessageChooseRl)?.setOnDelayClickListener {
                mSelectType = MSG
                initEnter()
                mSearchTypePopWindow.dissmiss()
            }
        }
        // The popup is the screen width minus 45dp wide and 128dp tall. On a 1080px screen at
        // density 3 that is 945px by 384px, offset 60px right (the double negation of -20dp) and
        // 60px up from the anchor.
        mSearchTypePopWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
            .setOutsideTouchable(true)
            .size(ScreenUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(mActivity, 45f), DensityUtils.dp2px(mActivity, 128f))
            .setView(view)
            .create()
            .showAsDropDown(anchorView, -DensityUtils.dp2px(mActivity, -20f), -DensityUtils.dp2px(mActivity, 20f))
    }

    companion object {
        /**
         * These are the codes 0 待办, 1 已办, 2 任务 and 3 消息 that the intent, the DTO and the when
         * branches all share.
         */
        val TODO = 0
        var DONE = 1
        var TASK = 2
        var MSG = 3
    }
}
