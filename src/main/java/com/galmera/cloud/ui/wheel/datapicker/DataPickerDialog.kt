/*
 * Shows a dialog anchored to the bottom of the screen that lets the user pick one string from a
 * list, and reports the choice through OnDataSelectedListener. Builder collects the data, the
 * initial position, the size threshold and the listener. create() then picks one of two layouts: a
 * LoopView wheel with a finish button when the list is longer than the threshold, otherwise a
 * RecyclerView where tapping an item selects it at once. Builder and dialog share one Params
 * instance, which holds the listener and, in wheel mode, the LoopView that currDataValue reads
 * when finish is tapped. A listener must be set before either button or an item is tapped.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.galmera.cloud.candy.ui.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

/**
 * title: 数据选择对话框
 *
 */
class DataPickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var params: Params? = null

    private fun setParams(params: Params) {
        this.params = params
    }

    interface OnDataSelectedListener {
        fun onDataSelected(data: String)
        fun onCancel()
    }

    private class Params {
        /**
         * Fixed at true, so create() always uses the shadowed theme, and the sibling flag makes
         * the dialog cancelable by back press and outside touch.
         */
        val shadow: Boolean = true
        val canCancel: Boolean = true
        var callback: OnDataSelectedListener? = null
        var loopData: LoopView? = null
    }

    class Builder(private val context: Context) {
        private var params = Params()
        private var mDatas: MutableList<String> = arrayListOf<String>()
        /**
         * Lists with more entries than this use the wheel; e.g. with 4, five items give the wheel
         * and four give the plain list.
         */
        private var thresholdNum: Int = 4
        private var selectDataPosition: Int = 0

        /**
         * Read only when finish is tapped in wheel mode, by which time create() has stored
         * loopData.
         */
        private val currDataValue: String get() = params.loopData!!.currentItemValue

        fun setDatas(datas: List<String>): Builder {
            this.mDatas = datas.toMutableList()
            return this
        }

        fun setSelectDataPosition(durationPosition: Int): Builder {
            selectDataPosition = durationPosition
            return this
        }

        fun setOnDataSelectedListener(onDataSelectedListener: OnDataSelectedListener): Builder {
            params.callback = onDataSelectedListener
            return this
        }

        fun setThresholdNum(number: Int): Builder {
            thresholdNum = number
            return this
        }

        fun create(): DataPickerDialog {
            val dialog = DataPickerDialog(
                    context,
                    if (params.shadow)
                        R.style.Theme_Light_NoTitle_Dialog
                    else
                        R.style.Theme_Light_NoTitle_NoShadow_Dialog)
            // Long lists use the wheel picker, short lists a plain list
            val view: View = if (mDatas.size > thresholdNum) {
                LayoutInflater.from(context).inflate(R.layout.layout_picker_data, null)
            } else {
                LayoutInflater.from(context).inflate(R.layout.layout_picker_list_data, null)
            }
            view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
                params.callback!!.onCancel()
            }
            if (mDatas.size > thresholdNum) {
                val loopData = view.findViewById<View>(R.id.loop_data) as LoopView
                loopData.setArrayList(mDatas)
                loopData.setCurrentItem(selectDataPosition)
                loopData.setNotLoop()
                // The listener reads params.loopData when the tap happens, so the assignment below
                // still runs before any tap can occur.
                view.findViewById<View>(R.id.tx_finish).setOnClickListener {
                    dialog.dismiss()
                    params.callback!!.onDataSelected(currDataValue)
                }
                params.loopData = loopData
            } else {
                val listDataAdapter = ListDataAdapter(mDatas)
                listDataAdapter.setOnItemClickListener { adapter, view1, position ->
                    dialog.dismiss()
                    // In list mode a tap selects at once; position indexes mDatas, the same list
                    // the adapter displays.
                    params.callback!!.onDataSelected(mDatas[position])
                }
                view.findViewById<RecyclerView>(R.id.mRecyclerView)
                        .addItemDecoration(TopDecoration(1))
                view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = listDataAdapter
            }
            val window = dialog.window
            window!!.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Bottom_Rising)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(params.canCancel)
            dialog.setCancelable(params.canCancel)
            // Covers back press and outside touch only; the buttons call dismiss(), which does not
            // trigger this, so onCancel is reported once per cancel.
            dialog.setOnCancelListener { params.callback?.onCancel() }
            dialog.setParams(params)
            return dialog
        }
    }
}
