package com.galmera.cloud.merchants.process.module.homepage.view.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ComponentBean
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.global.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The components not yet on the home page: each row shows its titles, and its add button reports the row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ComponentsNotConfiguredAdapterTest {

    @Test
    fun rowsShowTheComponentAndTheAddButtonReportsItsRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = ComponentsNotConfiguredAdapter(mutableListOf(
            ComponentBean(id = "c1", firstTitle = "租赁合同", subTitle = "本月签约"),
            ComponentBean(id = "c2", firstTitle = "客户跟进", subTitle = "待跟进客户")))
        var added: ComponentBean? = null
        var addedAt = -1
        adapter.setDelayOnItemChildClickListener { a, view, position ->
            if (view.id == R.id.addTv) {
                added = a.getItem(position)
                addedAt = position
            }
        }
        list.adapter = adapter
        // each row fills the list: bring the second one into view
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("客户跟进", row.findViewById<TextView>(R.id.firstTitleTv).text.toString())
        assertEquals("待跟进客户", row.findViewById<TextView>(R.id.subTitleTv).text.toString())

        row.findViewById<View>(R.id.addTv).performClick()

        assertEquals(1, addedAt)
        assertEquals("客户跟进", added?.firstTitle)
    }
}
