/*
 * Embeds a year-and-month wheel picker in this fragment and uses the one wheel to fill both a
 * start month and an end month. onActivityCreated builds the picker into the layout's mFrameLayout
 * and shows it at once. The start and end labels work as a toggle: whichever one is selected
 * receives each date the picker reports. Each report updates the shared bean and posts it on the
 * default EventBus as a SelectedTimeEvent. initTimePicker uses the labels right after build(), so
 * it relies on the layout callback having assigned them by then.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.SelectTimeBean
import com.galmera.cloud.merchants.entity.event.SelectedTimeEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.quadero.module_reports_chart.R
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

class CustomTimeFragment : TDBaseFragment() {
  private lateinit var pvTime: TimePickerView

  /**
   * Holds both ends of the range, and nothing here resets it, so picking one end keeps the other
   * end from earlier picks.
   */
  var bean: SelectTimeBean = SelectTimeBean()

  private lateinit var mStartTimeTv: TextView
  private lateinit var mEndTimeTv: TextView
  private lateinit var mBlankView: View

  companion object {
    fun newInstance(): CustomTimeFragment {
      val args = Bundle()
      val fragment = CustomTimeFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_custom_time, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initTimePicker()
    pvTime.show(null, false)
  }

  /**
   * 所有时间相关controller
   */
  private fun initTimePicker() {
    // 控制时间范围
    val calendarEnd: Calendar = Calendar.getInstance()
    val calendarBegin = Calendar.getInstance()
    // Calendar months are zero-based, so 0 here is January. The end of the range and the wheel's
    // starting position are both the current moment.
    calendarBegin.set(2014, 0, 1)
    //时间选择器
    pvTime = TimePickerBuilder(
      context
    ) { date: Date?, v: View? ->
      whenDateSelected(date)
    }
      .setTimeSelectChangeListener { date: Date? ->
        whenDateSelected(date)
      }
      .setDate(calendarEnd)
      .setTextColorCenter(Color.parseColor("#C6CFD6"))
      .setTextColorOut(Color.parseColor("#1F3F59"))
      .setRangDate(calendarBegin, calendarEnd)
      .setLayoutRes(R.layout.pickerview_time_picker2
      ) { v ->
        mStartTimeTv = v?.findViewById<TextView>(R.id.mStartTimeTv)!!
        mEndTimeTv = v.findViewById(R.id.mEndTimeTv)
        mBlankView = v.findViewById<View>(R.id.mBlankView)
        val tvSubmit: TextView? = v.findViewById(R.id.tv_sure)
        val tvCancel: TextView? = v.findViewById(R.id.tv_cancel)
        // Makes this label the target for the next dates. returnData reports the wheel's current
        // date again, so the newly selected label is filled right away.
        mStartTimeTv.setOnDelayClickListener(listener = {
          mBlankView.visibilityOrGone(false)
          it.isSelected = true
          mEndTimeTv.isSelected = false
          pvTime.returnData()
        })
        // The blank view is hidden while the start label is the target and shown while the end
        // label is.
        mEndTimeTv.setOnDelayClickListener(listener = {
          mBlankView.visibilityOrGone(true)
          it.isSelected = true
          mStartTimeTv.isSelected = false
          pvTime.returnData()
        })
        // Submit and cancel both only dismiss the picker. Values were already posted on each wheel
        // change, so cancel does not undo them.
        tvSubmit?.setOnDelayClickListener(listener = {
          pvTime.dismiss()
        })
        tvCancel?.setOnDelayClickListener(listener = {
          pvTime.dismiss()
        })
      }
      .isCyclic(false)
      .setContentTextSize(18)
      .setType(booleanArrayOf(true, true, false, false, false, false))
      .setLabel("年", "月", "日", "时", "分", "秒")
      .setLineSpacingMultiplier(1.8f)
      .isCenterLabel(false)
      .setDividerColor(Color.parseColor("#D1D1D1"))
      .setDecorView(view!!.findViewById<FrameLayout>(R.id.mFrameLayout))
      .setBackgroundId(0)
      .setOutSideCancelable(false)
      .build()
    pvTime.setKeyBackCancelable(false)
    // Makes the start label the first target, so this first returnData fills the start month with
    // the current month.
    mStartTimeTv.isSelected = true
    mEndTimeTv.isSelected = false
    pvTime.returnData()
  }

  /**
   * 时间选中之后回调
   * @param date
   */
  fun whenDateSelected(date: Date?) {
    // A March date formats as "YYYY-03" and splits into the year and "03". Only two wheels are
    // enabled, so the day and time parts are ignored.
    val timeString: String = DateUtils.getTimeString(date, "yyyy-MM")
    val times: CharSequence = timeString
    val timeArray: List<String> = times.split("-")
    if (mStartTimeTv.isSelected) {
      mStartTimeTv.text = times
      bean.startYear = timeArray[0]
      bean.startMouth = timeArray[1]
    } else if (mEndTimeTv.isSelected) {
      mEndTimeTv.text = times
      bean.endYear = timeArray[0]
      bean.endMouth = timeArray[1]
    }
    EventBus.getDefault().post(SelectedTimeEvent(4, bean))
  }
}
