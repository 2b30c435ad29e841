/*
 * Builds a full-width filter popup with two three-column grids, one of registered-capital ranges
 * and one of business statuses, each backed by its own adapter. The constructor stores the context
 * and height, then sets the window parameters and inflates the layout. Only after that does it
 * wire events, because every lookup in initEvent reads the inflated content view. An item tap
 * hands the tapped position to that grid's adapter. Confirm collects both adapters' selections for
 * the listener, and Reset clears both before notifying it.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.entity.BusinessStatusEnum
import com.galmera.cloud.merchants.entity.RegisteredCapitalEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseAttrPopRvAdapter
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.picture.decoration.GridSpacingItemDecoration

/**
 * 企业属性筛选弹出层
 */
class EnterpriseAttrPopupWindow: AppBasePopupWindow{

    var mContext: Context
    var mHeight: Int? = null
    /**
     * The order of options here fixes each option's grid position, which is the value the item
     * click handler passes to setSelects; the list is built lazily, on first use by the adapter
     * initializer below.
     */
    private val registeredCapitalData: ArrayList<RegisteredCapitalEnum> by lazy {
        arrayListOf(RegisteredCapitalEnum.RC_0_100,
                RegisteredCapitalEnum.RC_100_200,
                RegisteredCapitalEnum.RC_200_500,
                RegisteredCapitalEnum.RC_500_1000,
                RegisteredCapitalEnum.RC_1000_5000,
                RegisteredCapitalEnum.RC_5000)
    }

    /**
     * Property initializers run after super() and before the constructor body, so both adapters
     * already exist when initEvent binds them to their grids.
     */
    var mRegisteredCapitalAdapter: EnterpriseAttrPopRvAdapter<RegisteredCapitalEnum> = EnterpriseAttrPopRvAdapter(registeredCapitalData)

    private val businessStatusData : ArrayList<BusinessStatusEnum> by lazy {
        arrayListOf(BusinessStatusEnum.LIVE,
                BusinessStatusEnum.REVOKED,
                BusinessStatusEnum.WRITENOFF,
                BusinessStatusEnum.CLEARING,
                BusinessStatusEnum.MOVEOUT,
                BusinessStatusEnum.CANCELLED,
                BusinessStatusEnum.CLOSED,
                BusinessStatusEnum.REGISTERING,
                BusinessStatusEnum.WRITINGOFF,
                BusinessStatusEnum.ABNORMAL,
                BusinessStatusEnum.EXPIRED,
                BusinessStatusEnum.OTHER)
    }

    var businessStatusAdapter: EnterpriseAttrPopRvAdapter<BusinessStatusEnum> = EnterpriseAttrPopRvAdapter(businessStatusData)

    var listener: OnConfirmResetListener? = null

    /**
     * 初始化弹出层参数
     */
    private fun initPopParam() {
        // A null mHeight wraps the content.
        height = mHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置背景色
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置PopupWindow 布局
        contentView = LayoutInflater.from(mContext).inflate(R.layout.customer_popup_enterprise_attr_layout,
                null, false)
        // The window itself takes no focus and ignores outside touches, while the content view
        // below is made focusable so the Back key reaches its key listener.
        isFocusable = false
        isOutsideTouchable = false
        contentView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // Back dismisses the popup and returns true to consume the key; any other key returns
            // false and is left to normal handling.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    true
                } else false
            }
        }
        // Returning true consumes ACTION_OUTSIDE events; every other touch returns false and is
        // handled as usual.
        setTouchInterceptor { _, event ->
            event.action == MotionEvent.ACTION_OUTSIDE
        }
    }

    private fun initEvent() {
        contentView.findViewById<TextView>(R.id.mConfirmTv).setDelayOnClickListener {
            // Both selections are read at tap time, and the listener receives capital first and
            // statuses second; with no listener set the tap has no effect.
            val selectList = businessStatusAdapter.getSelectList()
            val registeredCapitalSet = mRegisteredCapitalAdapter.getSelectList()
            listener?.onConfirm(registeredCapitalSet, selectList);
        }

        contentView.findViewById<TextView>(R.id.mResetTv).setDelayOnClickListener {
            // Both adapters are cleared before onReset is called, so the reset has already
            // happened when the listener runs.
            mRegisteredCapitalAdapter.clearSelects()
            businessStatusAdapter.clearSelects();
            listener?.onReset()
        }

        // The safe call skips the grid setup if the layout has no view with this id.
        contentView.findViewById<RecyclerView>(R.id.mRegisteredCapitalRv)?.run {
            setGridAdapter(this, mRegisteredCapitalAdapter)
        }
        mRegisteredCapitalAdapter.setOnItemClickListener { adapter, view, position ->
            mRegisteredCapitalAdapter.setSelects(position)
        }

        contentView.findViewById<RecyclerView>(R.id.mOperatingStatusRv)?.run {
            setGridAdapter(this, businessStatusAdapter)
        }
        businessStatusAdapter.setOnItemClickListener { adapter, view, position ->
            businessStatusAdapter.setSelects(position)
        }
    }

    fun setOnConfirmResetListener(l: OnConfirmResetListener) {
        listener = l
    }

    /**
     * Lays the grid out in 3 columns with a 17dp spacing decoration converted to pixels, and skips
     * a null RecyclerView; each call adds another decoration, so it runs once per grid.
     */
    private fun setGridAdapter(rv: RecyclerView?, adapter: BaseQuickAdapter<*, *>) {
        rv?.run {
            val manager = GridLayoutManager(mContext, 3);
            addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dp2px(mContext, 17f), false))
            layoutManager = manager
            setAdapter(adapter)
        }
    }

    constructor(mContext: Context, mHeight: Int? = null) : super() {
        this.mContext = mContext
        this.mHeight = mHeight
        initPopParam()
        initEvent()
    }

    fun getRegisteredCapitalView(): TextView {
        // The !! throws if the content view or the mRegisteredCapitalTv view is missing.
        return getContentView()?.findViewById<TextView>(R.id.mRegisteredCapitalTv)!!
    }

    /**
     * Callback for the Confirm and Reset taps; each set is whatever the matching adapter's
     * getSelectList returns.
     */
    interface OnConfirmResetListener {
        fun onConfirm(registeredCapitalSet: HashSet<Int>, operatingStatusSet: HashSet<Int>)
        fun onReset()
    }
}
