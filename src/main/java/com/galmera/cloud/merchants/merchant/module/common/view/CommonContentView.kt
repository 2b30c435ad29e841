/*
 * Lays out a list item as a vertical container whose frame child hosts a CommonLoadDetailFragment,
 * and fills in the item's content from EventBus events. A caller first passes the tab parameter
 * and fragment manager to initData. When the view is attached to a window, the fragment is
 * committed into the frame once. Events whose type matches the parameter go to the subclass's
 * bindData, and basic info beans are also kept in a shared companion field and forwarded as header
 * events. The helper methods format numbers and strings for display.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.galmera.cloud.merchants.entity.event.TitleContentViewEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.event.HeaderDataEvent
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.fragment.CommonLoadDetailFragment
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractLeaseBasicInfo
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractSaleBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderLeaseBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderSaleBasicInfo
import com.galmera.cloud.merchants.merchant.module.solution.bean.SolutionBasicInfo
import java.math.BigDecimal
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class CommonContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var fragmentManager: FragmentManager? = null
    /**
     * Set only after a fragment transaction has been committed. If fragmentManager is still null
     * at attach time, the commit is retried on the next attach.
     */
    private var isCreated = false
    private var fragmentId = R.id.container_view
    var paramData: ICommonTabParam? = null
    var mFragments: CommonLoadDetailFragment? = null

    init {
        orientation = VERTICAL
        // This id lets BaseTitleContentProvider find this view inside the item layout.
        id = R.id.item_view
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The frame takes the subclass's id, and initFragment places the fragment into the view
        // with that id.
        fragmentId = getFragmentId()
        frameLayout.id = fragmentId
        addView(frameLayout)
        EventBus.getDefault().register(this)
    }

    /**
     * Because this is a companion field, every instance shares it, and the latest matching bean
     * from any view overwrites it.
     */
    companion object {
        /* Last basic info bean received for the header */
        var basicInfo: IDetailInfoResultBean? = null
    }

    abstract fun getFragmentId(): Int
    abstract fun getContentLayoutId(): Int
    abstract fun bindData(view: View, data: IDetailInfoResultBean)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow unregisters this view, so a view that is attached again must
        // register again here.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (isCreated) return
        fragmentManager?.let {
            initFragment(it)
            isCreated = true
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Views whose parameter type differs from the event's type ignore the event, and so does a
     * view before initData has run.
     */
    @Subscribe
    fun receiveEvent(event: TitleContentViewEvent) {
        paramData?.let {
            if (it.type == event.type) {
                bindData(event.view, event.bean)
                if (event.bean is SolutionBasicInfo || event.bean is OrderLeaseBasicInfo ||
                        event.bean is OrderSaleBasicInfo || event.bean is ContractLeaseBasicInfo || event.bean is ContractSaleBasicInfo) {
                    basicInfo = event.bean
                    EventBus.getDefault().post(HeaderDataEvent(event.bean))
                }
            }
        }
    }

    fun initData(param: ICommonTabParam, fragmentManager: FragmentManager) {
        this.paramData = param
        this.fragmentManager = fragmentManager
    }

    /**
     * The !! needs initData to have run first. An mFragments set beforehand is used in place of a
     * new fragment.
     */
    private fun initFragment(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
                .replace(fragmentId, mFragments
                        ?: CommonLoadDetailFragment.newInstance(getContentLayoutId(), paramData!!))
                .commit()
    }

    /**
     * For example, 3.0 gives "3.00", "0" or "null" gives "0.00", and null or other types also give
     * "0.00".
     */
    fun mapAnyAdapterZero(origin: Any?): String {
        var str = "0.00"
        when (origin) {
            is Double -> str = DecimalFormat("0.00").format(origin)
            is String -> str = if (origin != "0" && origin != "null") origin else "0.00"
        }
        return str
    }

    /**
     * Unlike mapAnyAdapterZero, zero-like input gives "0". For example, 0.0 gives "0", 2.5 gives
     * "2.50", and "0.0" gives "0".
     */
    fun mapAnyAdapter(origin: Any?): String {
        var str = "0"
        when (origin) {
            is Double -> if (origin != 0.0) str = DecimalFormat("0.00").format(origin)
            is String -> str = if (origin != "0" && origin != "null" && origin != "0.0") origin else "0"
        }
        return str
    }

    /**
     * Prefixes the value's own string form, so 5 gives "-5" and 1.5 gives "-1.5". Null or other
     * types give "-0.00".
     */
    fun mapAnyToMinus(origin: Any?): String {
        return when (origin) {
            is Float, is Double -> "-$origin"
            is Long, is Int -> "-$origin"
            is String -> "-$origin"
            else -> "-0.00"
        }
    }

    /**
     * toInt truncates, so 3.9 gives "3". Zero, null and strings give "0".
     */
    fun mapDoubleToIntZero(origin: Any?): String {
        var str = "0"
        when (origin) {
            is Double -> if (origin != 0.0) str = origin.toInt().toString()
            is Float -> if (origin != 0.0f) str = origin.toInt().toString()
            is Int, is Long -> str = origin.toString()
        }
        return str
    }

    fun Double?.toPlainString(): String {
        // For example, 100.0 gives "100" and 1.50 gives "1.5", with no exponent notation. Null
        // gives "0".
        return if (this == null) "0" else BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
    }
}
