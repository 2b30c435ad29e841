/*
 * A LinearLayout that inflates a multi-select list dialog body with a title, a checkbox-style
 * string list, and cancel and confirm buttons. The selection lives in tempSelectData. The adapter
 * reads it through checkedAt when binding rows, and its item click handler toggles both the row's
 * look and that list. Cancel clears the selection before calling onCancel, and confirm hands the
 * list to onDataSelected. With isDefaultCheck every entry starts selected.
 */
package com.galmera.cloud.merchants.provider.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.BasicAdapterHelper
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.td.framework.utils.DensityUtils

class ListMultiSelectDialogContentView(
    var context: Activity,
    var res: Int = R.layout.layout_picker_list_data_mult_select,
    var radius: Float? = 8f,
    var title: String,
    var mData: List<String>,
    var isDefaultCheck: Boolean = false,
    var listener: OnMultiDataSelectedListener? = null) : LinearLayout(context) {

    // Selected entries as (position, text)
    internal val tempSelectData = mutableListOf<Pair<Int, String>>()

    /**
     * Built lazily on its first use in init, after tempSelectData already exists.
     */
    private val mAdapter: MultiListDataAdapter by lazy {
        MultiListDataAdapter(mData).apply {
            setOnItemClickListener { _, v, i ->
                val textView = v.findViewById<TextView>(R.id.tvContent)
                // The drawable is set from the negated state before isSelected flips, so icon and
                // flag end up matching.
                setDrawable(textView, !v.isSelected)
                v.isSelected = !v.isSelected
                // The text comes from the tag set in convert, so the pair equals the one added in
                // init. For example, tapping row 2 showing "B" gives (2, "B"). Pairs compare by
                // value, so contains and remove find it.
                val pair: Pair<Int, String> = Pair(i, v.tag.toString())
                if (tempSelectData.contains(pair)) {
                    tempSelectData.remove(pair)
                } else {
                    tempSelectData.add(pair)
                }
            }
            setDefaultCheck(isDefaultCheck)
            // Once set, this replaces defaultCheck, so rows rebound after scrolling show the
            // current selection instead of the initial flag.
            checkedAt = { i -> tempSelectData.any { it.first == i } }
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(res, this, true)
        view.findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
            // Preselection runs before the adapter is attached, so the first bind already shows
            // every row checked.
            if (isDefaultCheck) {
                mData.forEachIndexed { i, s ->
                    tempSelectData.add(Pair(i, s))
                }
            }
            BasicAdapterHelper.initAdapterVertical(this.context, mAdapter, this)
            addItemDecoration(BaseListHorizontalDividingDecoration())
            adapter = mAdapter
        }

        view.findViewById<TextView>(R.id.tv_cancel)?.run {
            setOnDelayClickListener {
                // Dropping the selection here means a later confirm reports nothing from before
                // the cancel.
                tempSelectData.clear()
                listener?.onCancel()
            }
        }

        view.findViewById<TextView>(R.id.tv_Sure)?.apply {
            setOnDelayClickListener {
                // The live list is passed, so later taps also change what the listener received.
                listener?.onDataSelected(tempSelectData)
            }
        }

        view.findViewById<TextView>(R.id.tvSelectTitle)?.apply {
            text = title
        }

        // Radius is given in dp and falls back to 8 when null. These lookups have no null check,
        // so the layout must contain both cards.
        DensityUtils.dp2px(context, radius ?: 8f).toFloat().run {
            view.findViewById<CardView>(R.id.sacTop).setRadius(this)
            view.findViewById<CardView>(R.id.sacBottom).setRadius(this)
        }
    }

    interface OnMultiDataSelectedListener {
        fun onCancel()
        fun onDataSelected(data: List<Pair<Int, String>>)
    }

    class MultiListDataAdapter(values: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_mult_select_show, values) {

        private var defaultCheck = false

        var checkedAt: ((Int) -> Boolean)? = null

        /**
         * Rows are drawn from checkedAt when it is set, else from defaultCheck; taps change the
         * row's view and tempSelectData.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            val tv = helper.getView<TextView>(R.id.tvContent)
            tv.text = item
            // Subtracting the header count turns the adapter position into the data index used as
            // the pair's first value.
            val checked = checkedAt?.invoke(helper.layoutPosition - headerLayoutCount) ?: defaultCheck
            setDrawable(tv, checked)

            helper.itemView.apply {
                tag = item
                isSelected = checked
            }
        }

        fun setDrawable(textView: TextView, checked: Boolean) {
            // Keeps a 10dp gap between the checkbox icon and the text on every redraw.
            textView.compoundDrawablePadding = DensityUtils.dp2px(textView.context, 10f)
            when (checked) {
                false -> textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.context, R.mipmap.icon_no_checked_box), null, null, null)
                true -> textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.context, R.mipmap.icon_checked_box), null, null, null)
            }
        }

        /**
         * Calling without an argument resets it to unchecked.
         */
        fun setDefaultCheck(defaultCheck: Boolean = false) {
            this.defaultCheck = defaultCheck
        }
    }
}
