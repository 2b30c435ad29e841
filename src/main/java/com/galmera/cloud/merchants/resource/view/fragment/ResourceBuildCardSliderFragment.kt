/*
 * Shows ResourceBuildingBean items as a horizontal card slider and reports the active card and the
 * clicked card. newInstance stores the list and a start position in arguments, and onViewCreated
 * builds the RecyclerView and then activates the start card. Idle scrolls, clicks and the start
 * all go through onActiveCardChange, which moves the list when asked and records
 * currentBuildingPosition before calling onBuildingChange.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.adapter.ResourceBuildingAdapter
import com.galmera.cloud.merchants.resource.view.ui.CardSliderLayoutManager
import com.galmera.cloud.merchants.resource.view.ui.CardSnapHelper
import kotlinx.android.synthetic.main.resource_fragment_resource_build_card_slider.view.*

/**
 * 楼栋卡片轮播选择器
 */
@Deprecated(message = "you can see class ResourceGalleryRecyclerView")
class ResourceBuildCardSliderFragment : TDBaseFragment() {

    // Modes for onActiveCardChange: no movement, a jump through the layout manager, or a smooth
    // scroll.
    private var SCROLL_TYPE_NOT = 0x00
    private val SCROLL_TYPE_LAYOUT_MANAGER = 0x01
    private val SCROLL_TYPE_RECYCLER_VIEW = 0x02

    companion object {
        fun newInstance(datas: ArrayList<ResourceBuildingBean>, pos: Int = 0): ResourceBuildCardSliderFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", datas)
            // The start position is stored only when pos indexes the list; with 3 items and pos 5,
            // onViewCreated reads 0.
            if (datas.size > pos) bundle.putInt("intent_data_key2", pos)
            return ResourceBuildCardSliderFragment().apply {
                arguments = bundle
            }
        }
    }

    var onBuildingClick: ((View, ResourceBuildingBean) -> Unit)? = null
    var onBuildingChange: ((ResourceBuildingBean, Int) -> Unit)? = null
    // Holds the last reported position, which the idle-scroll check uses to skip repeats.
    private var currentBuildingPosition = 0
    // When set, a click on the active card passes this bean instead of the adapter item.
    var chooseBean: ResourceBuildingBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.resource_fragment_resource_build_card_slider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because onActiveCardChange uses the lateinit layout manager and the
        // adapter's data.
        initCardSilder()
        val integer = arguments!!.getInt("intent_data_key2", 0) // 0 表示默认不传入

        // Position 0 means no start position, so nothing scrolls, but the card is still reported.
        onActiveCardChange(integer, if (integer != 0) SCROLL_TYPE_LAYOUT_MANAGER else SCROLL_TYPE_NOT)
    }

    private val buildingAdapter: ResourceBuildingAdapter by lazy {
        ResourceBuildingAdapter().apply {
            setDelayOnItemClickListener { _, view, _ -> onClick(view) }
        }
    }

    private lateinit var mBuildingLayoutManger: CardSliderLayoutManager

    private fun initCardSilder() {
        mBuildingLayoutManger = CardSliderLayoutManager(mActivity!!)
        view?.mBuildingRecycler?.run {
            adapter = buildingAdapter
            buildingAdapter.setNewData(arguments?.getSerializable("intent_data_key") as ArrayList<ResourceBuildingBean>)
            // Tip: 如果不需要Recycler 的一些特性， 请将这些关闭
            layoutManager = mBuildingLayoutManger
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val pos = mBuildingLayoutManger.activeCardPosition
                        // Only a real, changed active card is reported; a card already set by
                        // onActiveCardChange is skipped here.
                        if (pos == RecyclerView.NO_POSITION || pos == currentBuildingPosition) return

                        onActiveCardChange(pos, SCROLL_TYPE_NOT)
                    }
                }
            })
            //  如果你不喜欢回弹的效果， 不需要要Recycler 的一些特性，请将这些关闭
            CardSnapHelper().attachToRecyclerView(this)
        }
    }

    private fun onClick(view: View) {
        // Clicks are ignored while a smooth scroll is running.
        if (mBuildingLayoutManger.isSmoothScrolling) return

        val pos = mBuildingLayoutManger.activeCardPosition
        if (pos == RecyclerView.NO_POSITION) return

        val childAdapterPosition = this.view!!.mBuildingRecycler.getChildAdapterPosition(view)

        when {
            childAdapterPosition == pos ->
                onBuildingClick?.apply {
                    // If neither chooseBean nor the adapter item exists, a NullPointerException is
                    // thrown.
                    invoke(view, chooseBean ?: buildingAdapter.getItem(pos) ?: throw NullPointerException())
                }
            // A card after the active one is smoothly scrolled into place, while clicks on earlier
            // cards are ignored.
            childAdapterPosition > pos -> onActiveCardChange(childAdapterPosition)
        }
    }



    /**
     * 切换item
     *
     * @param pos 要显式的位置
     * @param scroll 是否需要滑动到相应位置, 默认传入滑动，
     */
    private fun onActiveCardChange(pos: Int, scroll: Int = SCROLL_TYPE_RECYCLER_VIEW) {
        if (scroll == SCROLL_TYPE_LAYOUT_MANAGER) mBuildingLayoutManger.scrollToPosition(pos)
        else if (scroll == SCROLL_TYPE_RECYCLER_VIEW) view?.mBuildingRecycler.apply {
            // Posted so the children and their left edges are read after the pending layout.
            this?.post {
                view!!.mBuildingRecycler.let {

                    for (index in 0 until it.childCount) {
                        val cView = view!!.mBuildingRecycler.getChildAt(index)
                        // 判断哪一个view 是需要选择的view
                        if (view!!.mBuildingRecycler.getChildAdapterPosition(cView) == pos) {

                            val targetLeft = cView.left
                            val activeCardLeft = mBuildingLayoutManger.activeCardLeft

                            // 移动偏差距离
                            val offsetX = targetLeft - activeCardLeft
                            // Scrolls by the gap between the target card and the active slot: with
                            // target left 620 and active left 120, the list scrolls 500 pixels so
                            // the target lands in the slot.
                            view!!.mBuildingRecycler.smoothScrollBy(offsetX, 0)

                            return@post
                        }
                    }
                    // When the target card is not attached, RecyclerView scrolls to it by position
                    // instead.
                    view!!.mBuildingRecycler.smoothScrollToPosition(pos)
                }
            }
        }


        // 赋值
        buildingAdapter.getItem(pos)?.apply {
            // Runs for every mode, before any scroll ends; when getItem returns null for an
            // invalid pos, the position and the listener are left untouched.
            currentBuildingPosition = pos
            onBuildingChange ?.let { it(this, pos) }
        }
    }

}
