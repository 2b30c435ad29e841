/*
 * Hosts a three-page ViewPager (upcoming, task and message lists) under a collapsing app bar whose
 * tab indicator carries badge counts. onViewCreated builds the pager and then wires the listeners;
 * both find their views through `view`, so they only work once onCreateView has returned. Tapping
 * the first tab while it is already selected opens a popup that switches it between to-do and
 * done. The choice is kept in mProcessStatus and posted as UpcomingListStatusEvent. EventBus
 * handlers refresh the badges, and the search buttons turn the current page into the search
 * screen's page index.
 */
package com.galmera.cloud.merchants.process.module

import android.content.Context
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.dialog.CustomPopWindow
import com.td.framework.ui.viewpager.DifferentViewPagerIndicator
import com.td.framework.ui.viewpager.ProcessViewPagerPageTransformer
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.event.MainMenuOpenEvent
import com.galmera.cloud.merchants.entity.event.MessageUnRedEvent
import com.galmera.cloud.merchants.entity.event.UpcomingEvent
import com.galmera.cloud.merchants.entity.event.UpcomingListStatusEvent
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.message.view.fragment.MessageListFragment
import com.galmera.cloud.merchants.process.module.search.view.activity.MerchantsSearchActivity
import com.galmera.cloud.merchants.process.module.task.view.fragment.TaskListFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.UpcomingListFragment
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 流程主页：待办、任务、消息三个分页
 */
class WorkFlowMainFragment : TDBaseFragment() {

  companion object {
    /**
     * The Bundle is empty, so the fragment takes no arguments.
     */
    fun newInstance(): WorkFlowMainFragment {
      val args = Bundle()
      val fragment = WorkFlowMainFragment()
      fragment.arguments = args
      return fragment
    }
  }

  /** 数据 */

  /**
   * 待办individual tasks 数量
   */
  private var mUpcomingdCount: Int = 0

  /**
   * 流程状态（待办/已办）
   */
  private var mProcessStatus = MerchantsConstant.PROCESS_TODO

  /**
   * Lazy, so one instance is created per fragment and reused as page 0.
   */
  private val mUpcomingListFragment: UpcomingListFragment by lazy {
    (UpcomingListFragment.newInstance())
  }


  /** 视图 */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_work_flow_main, container, false)
  }


  /**
   * 初始化ViewPager及事件
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initPager()
    initEvent()
  }

  /**
   * 设置事件
   */
  private fun initEvent() {
    /**
     * 流程列表打开main menu
     */
    view?.findViewById<ImageView>(R.id.mWorkFlowMainIv)?.setOnClickListener { postEvent(MainMenuOpenEvent()) }

    // Cross-fades the full search bar into the small search icon as the app bar collapses.
    view?.findViewById<AppBarLayout>(R.id.mWorkFlowMainAbl)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
      val maxOffset = appBarLayout.totalScrollRange
      val absOffset = Math.abs(verticalOffset)
      // Ratio of collapse: with totalScrollRange 200 and verticalOffset -50, pre is 0.25, so the
      // bar gets alpha 0.75 and the icon 0.25.
      val pre = (absOffset.toFloat() / maxOffset.toFloat())
      when {
        // Checked first, so a fully expanded bar ignores pre, which is NaN when the scroll range
        // is 0.
        verticalOffset == 0 -> {
          view?.findViewById<LinearLayout>(R.id.mSearchLl)?.alpha = 1f
          view?.findViewById<ImageView>(R.id.mSearchIconIv)?.alpha = 0f
        }
        // Clamps the fully collapsed state so rounding past 1 never gives negative alpha.
        pre >= 1f -> {
          view?.findViewById<LinearLayout>(R.id.mSearchLl)?.alpha = 0f
          view?.findViewById<ImageView>(R.id.mSearchIconIv)?.alpha = 1f
        }
        else -> {
          view?.findViewById<LinearLayout>(R.id.mSearchLl)?.alpha = 1 - pre
          view?.findViewById<ImageView>(R.id.mSearchIconIv)?.alpha = pre
        }
      }
    })
    /**
     * 搜索
     */
    val mSearchClick = View.OnClickListener {
      val mSearchTabCurrentIndex = view!!.findViewById<ViewPager>(R.id.mWorkFlowVp).currentItem
      var mCurrentItem = mSearchTabCurrentIndex
      // 搜索页在首位之后多一个“已办”分页，这里换算成搜索页的分页序号
      when {
        // The search screen has an extra done page after page 0. Pager page 1 becomes search index
        // 2 and page 2 becomes 3. Page 0 maps to 1 in done mode and stays 0 in to-do mode.
        mSearchTabCurrentIndex > 0 -> mCurrentItem++
        mSearchTabCurrentIndex == 0 && mProcessStatus == MerchantsConstant.PROCESS_HAVE_DONE -> mCurrentItem = 1
      }

      // The computed index goes to the search activity under the "intent_data_key" extra.
      val params = arrayOf("intent_data_key" to mCurrentItem)
      AnkoInternals.internalStartActivity(activity as Context, MerchantsSearchActivity::class.java, params)
      JumpAnimUtils.jumpTo(activity)
    }
    view!!.findViewById<ImageView>(R.id.mSearchIconIv).setOnClickListener(mSearchClick)
    view!!.findViewById<LinearLayout>(R.id.mSearchLl).setOnClickListener(mSearchClick)

  }


  /**
   * 初始化ViewPager&TabLayout
   */
  private fun initPager() {
    /** 初始化管理的fragment */
    val mFragment: ArrayList<Fragment> = arrayListOf(
        /**
         * fragment的顺序：
         *
         * 1.UpcomingListFragment
         * 2.TaskListFragment
         * 3.MessageListFragment
         *
         */
        mUpcomingListFragment,

        TaskListFragment.newInstance(),
        MessageListFragment.newInstance()
    )

    view?.findViewById<ViewPager>(R.id.mWorkFlowVp)?.apply {

      /** 初始化title */
      val mTitles = resources.getStringArray(R.array.WorkFlowMainTitle)
      // The title array order must match the fragment list order, since the adapter pairs them by
      // position.
      adapter = BaseFragmentPagerAdapter(childFragmentManager, mFragment, mTitles)
      // With three pages this gives 6, so every page stays alive and keeps its state while the
      // user swipes.
      offscreenPageLimit = mFragment.size * 2

      // The indicator gets the upcoming count as it stands now; updates later arrive through
      // setBadge.
      view?.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl)?.setViewPager(this, mUpcomingdCount)
      view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setTabItemTitles(mTitles.toMutableList())

      pageMargin = DensityUtils.dp2px(mActivity, 11f)
      setPageTransformer(true, ProcessViewPagerPageTransformer())
    }


    // Initial tab state: page 0 is titled to-do with the stored count, and the task and message
    // badges start at 0.
    view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setTabTitle(0, "待办")
    view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(0, mUpcomingdCount)
    view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(1, 0)
    view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(2, 0)

    // The popup only opens when the first tab is tapped while it is already the current page.
    // Tapping it from another page just switches pages.
    view?.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl)?.setmOnTabClickListener { position, view ->
      if (position == 0) {
        val mProcessCurrentIndex = this@WorkFlowMainFragment.view!!.findViewById<ViewPager>(R.id.mWorkFlowVp).currentItem
        if (mProcessCurrentIndex == position) {
          showActionDialog(view)
        }
      }
    }

    view?.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl)?.setOnTabSelectedListener {
      // The down arrow hints at the to-do/done switch, so it shows only while page 0 is selected.
      view?.findViewById<ImageView>(R.id.mArrowDown)?.visibilityOrGone(it == 0)
    }

    // Not removed after the first call, so the arrow is re-aligned on every layout pass of the
    // indicator.
    view?.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl)?.viewTreeObserver?.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            // 箭头对齐到第一个tab
            val triangleleft = view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).getChildAt(0).x + (view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).getChildAt(0).width / 2.8)
            (view!!.findViewById<ImageView>(R.id.mArrowDown).layoutParams as? LinearLayout.LayoutParams)?.apply {
              leftMargin = triangleleft.toInt()
              view!!.findViewById<ImageView>(R.id.mArrowDown).visibilityOrGone(view!!.findViewById<ViewPager>(R.id.mWorkFlowVp).currentItem == 0)
            }
          }
        })
  }

  /**
   * popView
   */
  private lateinit var mProcessPopWindow: CustomPopWindow
  /**
   * Inflates a fresh popup on each call. Its single label offers the mode opposite to the current
   * one.
   */
  private fun showActionDialog(view: View) {
    var mDailogView: View? = layoutInflater.inflate(R.layout.dialog_process_type, null, false)
    if (mProcessStatus == MerchantsConstant.PROCESS_TODO) {
      mDailogView?.findViewById<TextView>(R.id.mProcessTypeTV)?.text = "已办"
    } else {
      mDailogView?.findViewById<TextView>(R.id.mProcessTypeTV)?.text = "待办"
    }

    // Toggling updates the tab title and badge, then the status, then closes the popup and
    // broadcasts the new status. Done mode shows badge 0, and to-do mode restores the last stored
    // count.
    mDailogView?.findViewById<TextView>(R.id.mProcessTypeTV)?.setOnClickListener {

      if (mProcessStatus == MerchantsConstant.PROCESS_TODO) {
        this@WorkFlowMainFragment.view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setTabTitle(0, "已办")
        this@WorkFlowMainFragment.view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(0, 0)
        mProcessStatus = MerchantsConstant.PROCESS_HAVE_DONE
      } else {
        this@WorkFlowMainFragment.view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setTabTitle(0, "待办")
        this@WorkFlowMainFragment.view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(0, mUpcomingdCount)
        mProcessStatus = MerchantsConstant.PROCESS_TODO
      }

      // mProcessPopWindow is assigned at the end of this method, before the popup can be shown or
      // clicked.
      mProcessPopWindow.dissmiss()
      postEvent(UpcomingListStatusEvent(mProcessStatus))
    }

    mProcessPopWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
        .setView(mDailogView)
        .create()
        .showAsDropDown(view, -DensityUtils.dp2px(mActivity, 4f), -DensityUtils.dp2px(mActivity, -14f))

  }


  /** 事件 */
  override fun useEventBus(): Boolean {
    return true
  }

  /**
   * 未读消息数
   * @param event MessageUnRedEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: MessageUnRedEvent) {
    // Page 2 is the message list, so the unread count goes on badge 2.
    val mUnReadMessageCount = event.unReadCount
    view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(2, mUnReadMessageCount)
  }

  /**
   * 待办
   * @param event UpcomingEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(event: UpcomingEvent) {
    // In done mode incoming counts are dropped, not stored. Switching back shows the last count
    // received while in to-do mode.
    if (mProcessStatus == MerchantsConstant.PROCESS_TODO) {
      mUpcomingdCount = event.upcomingdCount
      view!!.findViewById<DifferentViewPagerIndicator>(R.id.mWorkFlowTl).setBadge(0, mUpcomingdCount)
    }
  }
}
