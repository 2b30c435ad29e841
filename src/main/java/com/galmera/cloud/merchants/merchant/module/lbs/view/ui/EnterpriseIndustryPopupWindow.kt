/*
 * Shows a two-level picker: a list of parent industries, and a list holding the selected parent's
 * itemArr entries. The constructor inflates the layout, binds both adapters to their RecyclerViews
 * and sets up the listeners. Clicking a parent swaps the sub list's data; clicking a sub item
 * reports it through SelectListener and closes the popup. setDefaultSelect stores the positions
 * from an earlier choice, so returning to that parent restores its sub highlight.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.BasicAdapterHelper
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryItem
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseIndustryAdapter
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseSubIndustryAdapter
import com.galmera.cloud.merchants.provider.ui.MaxHeightRecyclerView

class EnterpriseIndustryPopupWindow(
    var mContext: Context,
    val items: MutableList<EnterpriseIndustryBean>? = null,
    listener: SelectListener?
) : AppBasePopupWindow() {

    private val mIndustryAdapter = EnterpriseIndustryAdapter(
        items ?: ArrayList()
    )

    /**
     * Starts with the first parent's sub items, or with an empty list when items is null or empty,
     * because no parent has been clicked yet.
     */
    private val mSubIndustryAdapter = EnterpriseSubIndustryAdapter(
        items?.getOrNull(0)?.itemArr ?: ArrayList()
    )

    /**
     * Updated on each parent click and passed to onSelect; setDefaultSelect does not change it.
     */
    var parentPosition:Int = 0 //一级选中标识

    /**
     * -1 means no saved choice; while it stays -1, parent clicks also call isTotal on the sub
     * adapter.
     */
    private var lastParentSelectPos = -1 //上次打开保存的一级选中标识
    private var lastChildSelectPos = -1 //上次打开保存的二级选中标识

    var listener:SelectListener? = null

    /**
     * initPopParam must run first, because it sets contentView, and both initRecyclerView and
     * initEvent look up views in it.
     */
    init {
        this.listener = listener
        initPopParam()
        initRecyclerView()
        initEvent()
    }

    /**
     * 参数化
     */
    private fun initPopParam() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        //动画设置
        animationStyle = R.style.DialogFadeInAndOut
        contentView =
            LayoutInflater.from(mContext).inflate(R.layout.customer_popup_enterprise_industry_layout, null, false)
    }

    /**
     * 事件处理
     */
    private fun initEvent() {
        isFocusable = false
        isOutsideTouchable = false
        contentView.isFocusable = true;
        contentView.isFocusableInTouchMode = true;
        contentView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                        return true
                    }
                    else -> {

                    }
                }
                return false

            }
        })
        // Returning true for ACTION_OUTSIDE consumes touches outside the window, so they are not
        // handled further; every other touch passes through.
        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_OUTSIDE -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                } ?: false
            }
        })
        mIndustryAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                parentPosition = position
                mIndustryAdapter.setPosition(position)
                // isTotal is called only when no default was saved, and it receives true only for
                // the first parent.
                if (lastParentSelectPos == -1){
                    mSubIndustryAdapter.isTotal(position == 0)
                }
                mSubIndustryAdapter.setNewData(items?.get(position)?.itemArr)
                // Example: after setDefaultSelect(2, 5), clicking parent 2 shows its sub list with
                // row 5 marked, while clicking parent 3 shows its list with no row marked (-1).
                if (position == lastParentSelectPos){
                    mSubIndustryAdapter.setPosition(lastChildSelectPos)
                }else{
                    mSubIndustryAdapter.setPosition(-1)
                }
            }
        })

        mSubIndustryAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = mSubIndustryAdapter.data[position]
                // A null or empty name skips the callback, but the popup is dismissed either way.
                item.name?.let {
                    if (it.isNotEmpty()) {
                        listener?.onSelect(item, parentPosition, position, it)

                    }
                }
                dismiss()
            }

        })
        // Tapping mViewSpace also closes the popup.
        contentView.findViewById<View>(R.id.mViewSpace).setOnClickListener {
            dismiss()
        }
    }

    private fun initRecyclerView() {
        // The ?. skips binding when the view is not found in the inflated layout.
        contentView.findViewById<MaxHeightRecyclerView>(R.id.mParentIndustryRv)?.apply {
            BasicAdapterHelper.initAdapterVertical(mContext, mIndustryAdapter, this)
            adapter = mIndustryAdapter
        }

        contentView.findViewById<RecyclerView>(R.id.mSubIndustryRv)?.apply {
            BasicAdapterHelper.initAdapterVertical(mContext, mSubIndustryAdapter, this)
            adapter = mSubIndustryAdapter
        }
    }


    /**
     * Marks a row in both lists without loading the parent's sub data; the saved pair is checked
     * again on later parent clicks.
     */
    fun setDefaultSelect(parentPosition: Int, subPosition: Int) {
        lastParentSelectPos = parentPosition //上次打开保存的一级选中标识
        lastChildSelectPos = subPosition //上次打开保存的二级选中标识
        mIndustryAdapter.setPosition(parentPosition)
        mSubIndustryAdapter.setPosition(subPosition)
    }


    /**
     * Receives the clicked sub item, the parent and sub positions, and the item's non-empty name.
     */
    interface SelectListener {
        fun onSelect(item:EnterpriseIndustryItem,parentPosition: Int, subPosition: Int, subName: String)
    }


}
