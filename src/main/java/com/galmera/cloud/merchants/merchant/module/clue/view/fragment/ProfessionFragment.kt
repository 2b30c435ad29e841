/*
 * Shows the children of one industry category in a grouped RecyclerView with a floating
 * group-title decoration and a side index bar, and all three share the same datas list. The list
 * is filled when a sticky IndustryEvent keyed "intent_data_key2" arrives. The handler replaces the
 * contents of datas, refreshes the views and then clears the sticky event. Tapping an item marks
 * it selected and posts a sticky IndustryEvent keyed "intent_data_key3" that carries the chosen
 * bean.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.IndustryEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AllIndustryCategoryAdapter
import com.galmera.cloud.merchants.provider.ui.suspension.SuspensionDecoration

import kotlinx.android.synthetic.main.fragment_all_industry_category.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfessionFragment : TDBaseFragment() {

  private var mDecoration: SuspensionDecoration? = null

  private var datas = mutableListOf<AllIndustryCategoryBean>()

  /**
   * The adapter holds this same list instance, so clear and addAll in onEventReceived change what
   * it shows; reassigning datas would detach it from the adapter.
   */
  private val mAdapter = AllIndustryCategoryAdapter(datas)

  override fun useEventBus(): Boolean {
    return true
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
        R.layout.fragment_all_industry_category, container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    L.e("${datas.size}")
    //用来显示悬浮的分组标题
    mDecoration = SuspensionDecoration(activity, datas).apply {
      setTitleHeight(DensityUtils.dp2px(activity, 28f))
      setTitleFontSize(DensityUtils.sp2px(activity, 16f))
    }

    val layoutManager = LinearLayoutManager(activity)

    rv_all_industry_category.layoutManager = layoutManager
    rv_all_industry_category.adapter = mAdapter
    rv_all_industry_category.addItemDecoration(mDecoration!!)

    indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
        .setNeedRealIndex(true)//设置需要真实的索引
        .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager

    // The index bar and the decoration both get the current datas, and invalidate() redraws the
    // bar.
    indexBar.setmSourceDatas(datas)//设置数据
        .invalidate()
    mDecoration!!.setmDatas(datas)

    //设置Item的点击
    mAdapter.setDelayOnItemChildClickListener { adapter, v, position ->
      mAdapter.sel = position
      mAdapter.notifyDataSetChanged()
      // postSticky lets a subscriber that registers later still receive the last selection.
      EventBus.getDefault().postSticky(IndustryEvent("intent_data_key3",datas[position]))
    }
  }

  @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
  fun onEventReceived(industry: IndustryEvent){
    // Events with any other key are ignored and stay sticky.
    if (industry.key=="intent_data_key2"){
      datas.clear()
      industry.bean.children?.let { datas.addAll(it) }
      mAdapter.notifyDataSetChanged()
      // mDecoration is null until onViewCreated, so an event delivered earlier only fills datas
      // and the adapter. onViewCreated then hands the filled list to the index bar and the
      // decoration.
      if (mDecoration!=null){
        indexBar.setmSourceDatas(datas).invalidate()
        mDecoration?.setmDatas(datas)
      }
      // EventBus keeps one sticky event per class, so this removes whichever IndustryEvent was
      // posted last, which stops it being redelivered to later subscribers.
      EventBus.getDefault().getStickyEvent(IndustryEvent::class.java)?.let {
        EventBus.getDefault().removeStickyEvent(
            it)
      }
    }
  }

}
