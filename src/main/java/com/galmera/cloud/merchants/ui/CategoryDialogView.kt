/*
 * Builds a category picker: a three-column grid of labels the user toggles, a text line showing
 * the current choice, and cancel and confirm buttons that report to an OnResponseListener. The
 * init block seeds an ordered selection list from the labels already marked isCheck. After that,
 * the CategoryAdapter click handler flips a label, adds it to or removes it from that list,
 * rebuilds the three joined strings and redraws the grid. Confirm hands over whatever those
 * strings hold at that moment, so confirming without any click returns the initial selection.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.flow.OnInitSelectedPosition
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.merchant.R
import java.io.Serializable

/**
 * 类目Dialog
 */
class CategoryDialogView constructor(var context: Activity,
                                     var datas: MutableList<LabelBean>,
                                     var radius: Float? = 8F,
                                     showSure: Boolean? = true,
                                     var listener: OnResponseListener? = null) : LinearLayout(context) {

    /**
     * Display values are joined with APPEND_SUFFIX, while constants and ids use APPEND_TAG, so the
     * shown text and the two key lists are split differently.
     */
    companion object {
        const val APPEND_SUFFIX = " | "
        const val APPEND_TAG = ","
    }

    init {
        // Slots 0..2 hold the joined values, constants and ids passed to onSure. They start from
        // the labels already checked in datas.
        val selectorLabelArr = Array(3) { "" }
        val mView = LayoutInflater.from(context).inflate(R.layout.layout_category_dialog_content, this, true)

        mView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            this.listener?.onCancel()
        }

        // The slots are read at click time, not when the listener is set, so confirm reports the
        // latest selection; nothing happens if listener is null.
        mView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            this.listener?.onSure(selectorLabelArr[0], selectorLabelArr[1], selectorLabelArr[2])
        }

        // A null showSure counts as true, so the confirm button is hidden only when false is
        // passed.
        mView.findViewById<TextView>(R.id.tv_sure).visibilityOrGone(showSure ?: true)

        // radius is in dp and converted to pixels, falling back to 8 dp when null; both cards get
        // the same corner radius.
        val radii = DensityUtils.dp2px(context, radius ?: 8F).toFloat()
        mView.findViewById<CardView>(R.id.sacTop).radius = radii
        mView.findViewById<CardView>(R.id.sacBottom).radius = radii

        val mSelectLabelTv = mView.findViewById<TextView>(R.id.mSelectLabelTv)
        // mSelectLabel keeps the selection in order: first the initially checked labels in datas
        // order, then later picks appended in click order. The joined text follows that order, not
        // grid position.
        val mSelectLabel: MutableList<LabelBean> = mutableListOf()
        val mSelectLabel2: MutableList<LabelBean> = mutableListOf()
        datas.forEach {
            if (it.isCheck) {
                mSelectLabel2.add(it)
            }
        }
        mSelectLabel2.forEach {
            mSelectLabel.add(it)
        }
        // Example: checked labels A (value Food, constant F, idValue 1) and B (value Toys,
        // constant T, idValue null) give Food | Toys, F,T and 1,null; with nothing checked all
        // three slots are empty strings.
        selectorLabelArr[0] = mSelectLabel.joinToString(APPEND_SUFFIX) { it.value }
        selectorLabelArr[1] = mSelectLabel.joinToString(APPEND_TAG) { it.constant }
        selectorLabelArr[2] = mSelectLabel.joinToString(APPEND_TAG) { "${it.idValue}" }
        mSelectLabelTv.text = selectorLabelArr[0]

        val gridLayoutManager = GridLayoutManager(context, 3)
        mView.findViewById<RecyclerView>(R.id.categoryRecycler).layoutManager = gridLayoutManager

        val categoryAdapter = CategoryAdapter(datas)

        categoryAdapter.bindToRecyclerView(mView.findViewById<RecyclerView>(R.id.categoryRecycler))
        categoryAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val mLabelBean = adapter!!.data[position] as LabelBean
                // This flips the bean's own isCheck, which is what convert reads, so the highlight
                // changes once the grid is redrawn below.
                mLabelBean.isCheck = !mLabelBean.isCheck
                if (mLabelBean.isCheck) {
                    mSelectLabel.add(mLabelBean)
                } else {
                    // LabelBean does not override equals, so remove drops this exact object,
                    // matched by reference.
                    mSelectLabel.remove(mLabelBean)
                }
                val contentBuilder = StringBuilder("")
                val contentTag = StringBuilder("")
                val contentId = StringBuilder("")
                // All three strings are rebuilt from the whole list, with a separator after every
                // item except the last, which matches the joinToString output in init; a null
                // idValue is appended as the text null.
                mSelectLabel.forEachIndexed { index, labelBean ->
                    contentBuilder.append(labelBean.value)
                    contentTag.append(labelBean.constant)
                    contentId.append(labelBean.idValue)
                    if (index < mSelectLabel.size - 1) {
                        contentBuilder.append(APPEND_SUFFIX)
                        contentTag.append(APPEND_TAG)
                        contentId.append(APPEND_TAG)
                    }
                }
                mSelectLabelTv.text = contentBuilder.toString()
                selectorLabelArr[0] = contentBuilder.toString()
                selectorLabelArr[1] = contentTag.toString()
                selectorLabelArr[2] = contentId.toString()
                // Redraws every row so each convert call picks up the changed isCheck.
                categoryAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * A ListView-style adapter over the same LabelBean type that draws item_adapter_label_2 rows
     * and reports a row as selected through OnInitSelectedPosition when its isCheck is true.
     */
    private class CategoryAdapter2 constructor(private val mContext: Context, var mDataList: MutableList<LabelBean>) : BaseAdapter(), OnInitSelectedPosition {

        /**
         * Inflates a row and styles it like CategoryAdapter: checked labels get the checked
         * background and color_81ff text, others the unchecked background and color_4f66.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val convertViews: View = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_label_2, parent, false)
            val mLabelNameTv = convertViews.findViewById<TextView>(R.id.LabelNameTv)
            val mCheckBean = mDataList[position]
            mLabelNameTv.text = mCheckBean.value
            mLabelNameTv.setBackgroundResource(if (mCheckBean.isCheck) R.drawable.background_category_checked else R.drawable.background_category_no_checked)
            mLabelNameTv.setTextColor(ContextCompat.getColor(mContext, if (mCheckBean.isCheck) R.color.color_81ff else R.color.color_4f66))
            return convertViews
        }

        /**
         * Replaces the list contents in place, then refreshes the views.
         */
        fun setNewDatas(datas: MutableList<LabelBean>) {
            mDataList.clear()
            mDataList.addAll(datas)
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): LabelBean {
            return mDataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mDataList.size
        }

        override fun isSelectedPosition(position: Int): Boolean {
            return mDataList[position].isCheck
        }
    }

    private class CategoryAdapter constructor(datas: MutableList<LabelBean>) : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.item_adapter_label, datas) {

        /**
         * A null item counts as unchecked and shows empty text.
         */
        override fun convert(helper: BaseViewHolder?, item: LabelBean?) {
            helper?.let {
                val mLabelNameTv = helper.getView<TextView>(R.id.LabelNameTv)
                mLabelNameTv.text = item?.value
                mLabelNameTv.setBackgroundResource(if (item?.isCheck == true) R.drawable.background_category_checked else R.drawable.background_category_no_checked)
                mLabelNameTv.setTextColor(ContextCompat.getColor(mContext, if (item?.isCheck == true) R.color.color_81ff else R.color.color_4f66))
            }
        }
    }

    /**
     * constant and value are the key and display text joined into onSure's tag and content
     * strings; the dialog toggles isCheck in place.
     */
    class LabelBean constructor(var constant: String, var value: String, var isCheck: Boolean = false) : Serializable {

        /**
         * Stays null unless assigned after construction; it feeds the third onSure string.
         */
        var idValue: String? = null

    }

    interface OnResponseListener {
        /**
         * content, tagValue and idValue are slots 0, 1 and 2 as joined in init or in the click
         * handler; they are empty strings when nothing is selected.
         */
        fun onSure(content: String?, tagValue: String?, idValue: String?)
        fun onCancel()
    }
}
