/*
 * Shows a list of UseTypeDataBean rows in a popup with bottom, horizontally centred gravity, and
 * the cancel view dismisses it. The caller builds it with its own position, then calls setData. A
 * tapped row's id and value are posted on the default EventBus as a PopupSaleAllActivitiesEvent
 * tagged with that position, so a subscriber can tell which opener the choice belongs to.
 */
package com.galmera.cloud.merchants.report.module.chart.view.view

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupSaleAllActivitiesEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.UseTypeDataBean
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupAllActivitiesAdapter
import com.quadero.module_reports_chart.R
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * 销售签约额's business-type popup (like [AllActivitiesPopup]): tapping a row posts its id and value
 * with the opener's position, then closes; cancel closes without posting.
 */
class SaleAllActivitiesPopup(context: Context, private val mPosition: Int) : BasePopupWindow(context) {

    private val popRecyclerView: RecyclerView

    init {
        setContentView(R.layout.popup_all_activities)
        popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        isTouchable = true
        setOutSideTouchable(true)
        popRecyclerView = findViewById(R.id.popRecyclerView)
        findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
    }

    fun setData(data: MutableList<UseTypeDataBean>?) {
        // A null list returns before any layout manager or adapter is set, so the popup shows no
        // rows.
        data ?: return
        popRecyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = PopupAllActivitiesAdapter(data)
        popRecyclerView.adapter = adapter
        // The position is the adapter index into the same list the adapter was built on, so
        // data[position] is the tapped row. The event is posted before dismiss.
        adapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(PopupSaleAllActivitiesEvent(data[position].id, data[position].value, mPosition))
            dismiss()
        }
    }
}
