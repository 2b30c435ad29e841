/*
 * Provides one popup for picking a text label from a list, shared by ten report cards that differ
 * only in the event class they post. A caller constructs a subclass with its own position, calls
 * setData with the labels and shows it. A tap turns the label and that position into the
 * subclass's event through event, posts it on the default EventBus and then dismisses. The
 * distinct event class of each subclass is what keeps one card's picks apart from another's.
 */
package com.galmera.cloud.merchants.report.module.chart.view.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientReturnEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientReturnMainEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.CustomerTransformEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.FinanceEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.LeaseExpireEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupLeaseSignedEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupListTextEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSaleSignedEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.StockpileAnalyseEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.StockpileAnalyseMainEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupSelectAdapter
import com.quadero.module_reports_chart.R
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Bottom list popup over the period labels of one report card (like [AllContractPopup]). Tapping a
 * row posts that card's event with the label and the opener's position, then closes; cancel
 * closes without posting.
 */
abstract class TextSelectPopup(context: Context, private val mPosition: Int) : BasePopupWindow(context) {

    private val popRecyclerView: RecyclerView

    init {
        setContentView(R.layout.popup_select)
        popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        isTouchable = true
        setOutSideTouchable(true)
        popRecyclerView = findViewById(R.id.popRecyclerView)
        // Cancel only dismisses, so nothing is posted and the subscriber keeps its current
        // selection.
        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
    }

    /** The event a picked label is posted as. */
    protected abstract fun event(text: String, position: Int): Any

    /**
     * Each call installs a new layout manager and adapter over the given list, and an empty list
     * shows no rows.
     */
    fun setData(data: ArrayList<String>) {
        popRecyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = PopupSelectAdapter(data)
        popRecyclerView.adapter = adapter
        // The position is the tapped row's index into data, the list the adapter was built on, so
        // data[position] is that row's label.
        adapter.setOnItemClickListener { _, _: View?, position ->
            EventBus.getDefault().post(event(data[position], mPosition))
            dismiss()
        }
    }
}

/** 客户来源渠道: 累计 / 本年度 / 上一年度 */
class SelectPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    /**
     * The label is passed through unchanged, so the subscriber has to compare it against the same
     * strings that were given to setData.
     */
    override fun event(text: String, position: Int): Any = PopupListTextEvent(text, position)
}

/** 租赁签约额: 累计 / 本年度 / 本季度 / 本月度 */
class LeaseSignedPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = PopupLeaseSignedEvent(text, position)
}

/** 销售签约额: 累计 / 本年度 / 本季度 / 本月度 */
class SaleSignedPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = PopupSaleSignedEvent(text, position)
}

/** 财务应收与回款: 累计 / 本年度 / 本季度 / 本月度 */
class FinancePopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = FinanceEvent(text, position)
}

/** 租约即将到期: 本月 / 未来三个月 / 未来六个月 / 未来12个月 */
class LeaseExpirePopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = LeaseExpireEvent(text, position)
}

/** 客户转化率: 累计 / 本年度 / 上一年度 */
class CustomerTransformPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = CustomerTransformEvent(text, position)
}

/** 客户储客分析 (engine console) */
class StockpileAnalysePopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = StockpileAnalyseEvent(text, position)
}

/** 客户回访统计 (engine console) */
class ClientReturnPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = ClientReturnEvent(text, position)
}

/** 客户储客分析 (home) */
class StockpileAnalyseMainPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    /**
     * The home and engine-console versions of a card post different event classes, so the two
     * screens' picks can be told apart by class.
     */
    override fun event(text: String, position: Int): Any = StockpileAnalyseMainEvent(text, position)
}

/** 客户回访统计 (home) */
class ClientReturnMainPopup(context: Context, position: Int) : TextSelectPopup(context, position) {
    override fun event(text: String, position: Int): Any = ClientReturnMainEvent(text, position)
}
