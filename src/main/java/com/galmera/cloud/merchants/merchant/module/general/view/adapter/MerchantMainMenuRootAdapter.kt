/*
 * Builds a two-level menu in which each outer row shows its title and hosts an inner RecyclerView
 * listing that row's child entries. On each bind, the inner adapter already on that RecyclerView
 * is reused and refilled, or created if there is none. The row's layoutType then picks the inner
 * layout manager. The inner adapter inflates one of four layouts per child itemType and, on a tap
 * of the title area, posts the tapped child to the default EventBus.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.helper.ImageHelper
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.galmera.cloud.merchants.entity.bean.MerchantMainViewBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * Description: 无引用
 */
@Deprecated("无引用")
class MerchantMainMenuRootAdapter(data: MutableList<MerchantMainViewBean>)
    : BaseQuickAdapter<MerchantMainViewBean, BaseViewHolder>
    (R.layout.list_merchant_main_menu_root , data){

    /**
     * A recycled row keeps its inner adapter, so rebinding only swaps data through setNewData. On
     * the first bind a null child list becomes an empty list.
     */
    override fun convert(helper: BaseViewHolder, item: MerchantMainViewBean) {
        helper.setText(R.id.mMenuTitleTv , item.cn_name)
        val dataRecyclerView = helper.getView<RecyclerView>(R.id.mMerchantMainActionMenuRv)
        // The safe cast yields null both when no adapter is set and when it is another type;
        // either case takes the create branch.
        var dataAdapter = dataRecyclerView?.adapter as? MerchantMainActionMenuAdapter
        if (dataAdapter == null) {
            val dataList = item.child ?: arrayListOf()
            dataAdapter = MerchantMainActionMenuAdapter(dataList)
            dataRecyclerView?.adapter = dataAdapter
        } else {
            dataAdapter.setNewData(item.child)
        }

        /*处理LayoutManager*/
        handlerLayoutManager(item.layoutType , dataRecyclerView)
    }

    /**
     * Types 1 and 3 give a two-column FullyGridLayoutManager, 2 gives three columns and 4 a
     * vertical LinearLayoutManager. Any other value keeps whatever manager the view already has. A
     * new manager is assigned on every bind.
     */
    private fun handlerLayoutManager(type: Int, rv: RecyclerView) {
        when (type) {
            1 -> {
                rv.layoutManager = FullyGridLayoutManager(mContext , 2)
            }
            2 -> {
                rv.layoutManager = FullyGridLayoutManager(mContext , 3)
            }
            3 -> {
                rv.layoutManager = FullyGridLayoutManager(mContext , 2)
            }
            4 -> {
                rv.layoutManager = LinearLayoutManager(mContext)
            }
        }
    }

    /**
     * Each child's itemType must be 1 to 4 to match a layout registered in init, because
     * BaseMultiItemQuickAdapter inflates by that value.
     */
    class MerchantMainActionMenuAdapter(data: MutableList<MerchantMainViewBean.MerchantMainChildMenuBean>)
        : BaseMultiItemQuickAdapter<MerchantMainViewBean.MerchantMainChildMenuBean, BaseViewHolder>(data) {

        /**
         * Groups thousands with commas, e.g. 1234567 formats as "1,234,567". The lazy delegate
         * creates it only on first use.
         */
        private val mDecimalFormat: DecimalFormat by lazy {
            DecimalFormat(",###,###")
        }

        init {
            addItemType(1 , R.layout.list_merchant_main_menu_h2l_item)
            addItemType(2 , R.layout.list_merchant_main_menu_h3t_item)
            addItemType(3 , R.layout.list_merchant_main_menu_h2t_item)
            addItemType(4 , R.layout.list_merchant_main_menu_verical_item)
        }

        override fun convert(helper: BaseViewHolder, item: MerchantMainViewBean.MerchantMainChildMenuBean) {
            when (item.itemType) {
                // Types 1 and 2 show desCount through toInt and the grouped formatter, so a null
                // count shows "0".
                1 , 2-> {
                    helper.setText(R.id.mMenuTitleTv , item.cn_name)
                        ?.setText(R.id.mMenuSubDesTv , mDecimalFormat.format(item.desCount?.toInt() ?: 0))
                        ?.addOnClickListener(R.id.mMenuTitleRootRl)

                    /*Set Line*/
                    val line = helper.getView<View>(R.id.vLine)
                    // The argument is true at even positions (0, 2, 4) and false at odd ones.
                    line?.visibilityOrGone(helper.layoutPosition % 2 == 0)
                }
                3 -> {
                    helper.setText(R.id.mMenuTitleTv , item.cn_name)
                        ?.addOnClickListener(R.id.mMenuTitleRootRl)
                }
                // The count is wrapped in parentheses, e.g. "(5)", or "(0)" when null. The divider
                // is visible on every row but the last, e.g. positions 0 and 1 of three rows. The
                // count view is shown only when goneNumber is true.
                4 -> {
                    helper.setText(R.id.mMenuTitleTv , item.cn_name)
                        ?.setText(R.id.mMenuSubDesTv , "(${item.desCount ?: 0})")
                        ?.addOnClickListener(R.id.mMenuTitleRootRl)
                        ?.setGone(R.id.vLine , helper.layoutPosition != mData.size - 1)
                        ?.setGone(R.id.mMenuSubDesTv , !item.goneNumber)
                }
            }

            // The icon is loaded for every item type, after the type-specific binding.
            helper.getView<ImageView>(R.id.mMenuTitleIv).apply {
                ImageHelper.loadImageFromUri(mContext , item.icon , this)
            }

            /*Handler click*/
            helper.getView<View>(R.id.mMenuTitleRootRl)?.setOnDelayClickListener {
                // Subscribers receive the MerchantMainChildMenuBean itself, not its position.
                EventBus.getDefault().post(item)
            }
        }
    }
}
