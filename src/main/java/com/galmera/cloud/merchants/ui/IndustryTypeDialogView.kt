/*
 * Builds a three-column industry picker: parents come from datas, the middle column shows the
 * clicked parent's children and the sub column shows the clicked middle item's children. Each
 * click refills the columns to its right and updates the names, both ids and jsonBean. It sets
 * isConfirmClick when the chosen item is a sub item or has no children. A click on this view
 * reports the result to the listener only while isConfirmClick holds. datas must be non-empty,
 * since construction reads datas[0].
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.AllIndustryCategoryBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.toJson
import com.galmera.cloud.merchants.ui.adapter.IndustryMiddleDialogAdapter
import com.galmera.cloud.merchants.ui.adapter.IndustryParentDialogAdapter
import com.galmera.cloud.merchants.ui.adapter.IndustrySubDialogAdapter

/**
 *
 *      自定义三级列表弹窗
 *
 */
class IndustryTypeDialogView(
    var context: Activity,
    var datas: List<AllIndustryCategoryBean>,
    var listener: OnConfirmListener?
) : LinearLayout(context) {
    var isConfirmClick = false

    private var mParentIndustryName = ""
    private var mMiddleIndustryName = ""
    private var mSubIndustryName = ""
    private val mParentAdapter: IndustryParentDialogAdapter = IndustryParentDialogAdapter(datas)
    /**
     * The middle column starts on the first parent's children, and the sub column starts on that
     * first child's children; a missing level becomes an empty list.
     */
    private val mMiddleAdapter: IndustryMiddleDialogAdapter =
        IndustryMiddleDialogAdapter(datas[0].children ?: ArrayList())
    private val mSubAdapter: IndustrySubDialogAdapter =
        IndustrySubDialogAdapter(datas[0].children?.getOrNull(0)?.children ?: ArrayList())
    /**
     * Passed to onConfirm: industryType2 is the deepest chosen id, and industryType3 is the
     * parent's id, or the middle item's parentId once a middle item is chosen.
     */
    var industryType2 = ""
    var industryType3 = ""

    /**
     * Updated field by field on each click and serialized only when confirm fires, so the JSON
     * matches the latest selection.
     */
    private val jsonBean: IndustryJsonBean = IndustryJsonBean()

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_industry_type_dialog_content,
            this, true
        )
        initView(view)
        initEvent(view)
    }

    private fun initEvent(v: View?) {

        // With a null listener nothing happens; the names, JSON and ids are read at click time.
        setOnClickListener {
            if (isConfirmClick) {
                this@IndustryTypeDialogView.listener?.onConfirm(
                    getIndustryString(),
                    jsonBean.toJson(),
                    industryType2,
                    industryType3
                )
            }
        }

        mParentAdapter.setOnItemClickListener { adapter, view, i ->
            (mMiddleAdapter as BaseQuickAdapter<AllIndustryCategoryBean, BaseViewHolder>).setNewData(
                (mParentAdapter.data[i] as AllIndustryCategoryBean).children
            )
            // Emptying the sub column and clearing the middle selection keeps a deeper choice from
            // the previous parent from surviving.
            mSubAdapter.setNewData(ArrayList())
            mParentAdapter.setSelectPos(i)
            mMiddleAdapter.setSelectPos(-1)
            this@IndustryTypeDialogView.isConfirmClick =
                (mParentAdapter.data[i] as AllIndustryCategoryBean).children == null || (mParentAdapter.data[i] as AllIndustryCategoryBean).children?.size == 0
            setConfirmTextColor(v)
            // Runs after the leaf check and restarts the ids and names from this parent, dropping
            // the middle and sub names.
            defaultParentData(i)

        }

        mMiddleAdapter.setOnItemClickListener { adapter, view, i ->
            (mSubAdapter as BaseQuickAdapter<AllIndustryCategoryBean, BaseViewHolder>).setNewData(
                (mMiddleAdapter.data[i] as AllIndustryCategoryBean).children
            )
            mMiddleAdapter.setSelectPos(i)
            mSubAdapter.setSelectPos(-1)
            this@IndustryTypeDialogView.isConfirmClick =
                (mMiddleAdapter.data[i] as AllIndustryCategoryBean).children == null || (mMiddleAdapter.data[i] as AllIndustryCategoryBean).children?.size == 0
            setConfirmTextColor(v)
            defaultMiddleData(i)

        }
        mSubAdapter.setOnItemClickListener { adapter, view, i ->
            mSubAdapter.setSelectPos(i)
            isConfirmClick = true
            setConfirmTextColor(v)
            // industryType3 keeps the value set by the middle click; for example parent id 1, then
            // middle id 11 with parentId 1, then sub id 111 gives industryType2 111 and
            // industryType3 1.
            industryType2 = mSubAdapter.data[i].id
            mSubIndustryName = mSubAdapter.data[i].name
            jsonBean.name = mSubIndustryName
            jsonBean.id = industryType2
        }
    }

    private fun initView(v: View?) {

        initRecyclerView(v?.findViewById<RecyclerView>(R.id.mParentIndustryRv), mParentAdapter)

        initRecyclerView(v?.findViewById<RecyclerView>(R.id.mMiddleIndustryRv), mMiddleAdapter)

        initRecyclerView(v?.findViewById<RecyclerView>(R.id.mSubIndustryRv), mSubAdapter)
        // Preloads the first parent and, if it has children, its first child, so confirm data
        // exists before any click; isConfirmClick follows the deepest preloaded level.
        defaultParentData(0)
        isConfirmClick = datas[0].children == null || datas[0].children?.size == 0
        if (datas[0].children != null && datas[0].children!!.isNotEmpty()) {
            defaultMiddleData(0)
            isConfirmClick = datas[0].children?.get(0)?.children == null
                    || datas[0].children?.get(0)?.children?.size == 0
        }
        setConfirmTextColor(v)
    }

    private fun defaultMiddleData(i: Int) {
        industryType2 = (mMiddleAdapter.data[i] as AllIndustryCategoryBean).id
        // parentId comes from the item itself; jsonBean.parentId and priName stay as the last
        // parent call left them, and the parent name is kept.
        industryType3 = (mMiddleAdapter.data[i] as AllIndustryCategoryBean).parentId
        mMiddleIndustryName = (mMiddleAdapter.data[i] as AllIndustryCategoryBean).name
        mSubIndustryName = ""
        jsonBean.faName =
            mMiddleIndustryName
        jsonBean.id = industryType2
        jsonBean.name = mSubIndustryName

    }

    private fun defaultParentData(i: Int) {
        industryType2 = (mParentAdapter.data[i] as AllIndustryCategoryBean).id
        industryType3 = (mParentAdapter.data[i] as AllIndustryCategoryBean).id
        mParentIndustryName = (mParentAdapter.data[i] as AllIndustryCategoryBean).name
        mMiddleIndustryName = ""
        mSubIndustryName = ""
        jsonBean.id = industryType2
        jsonBean.parentId = industryType3
        jsonBean.priName = mParentIndustryName
        jsonBean.faName =mMiddleIndustryName
        jsonBean.name = mSubIndustryName

    }

    private fun initRecyclerView(rv: RecyclerView?, adapter: BaseQuickAdapter<*, *>) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv?.layoutManager = layoutManager
        rv?.adapter = adapter
    }

    /**
     * mainColor signals that confirming is possible, and gray signals that it is not.
     */
    private fun setConfirmTextColor(v: View?) {
        if (isConfirmClick) {
            v?.findViewById<TextView>(R.id.mSelectLabelTv)?.setTextColor(resources.getColor(R.color.mainColor))
        } else {
            v?.findViewById<TextView>(R.id.mSelectLabelTv)?.setTextColor(resources.getColor(R.color.gray))
        }
    }

    private fun getIndustryString(): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(mParentIndustryName)) sb.append(mParentIndustryName)
        if (!TextUtils.isEmpty(mMiddleIndustryName)) sb.append("-").append(mMiddleIndustryName)
        if (!TextUtils.isEmpty(mSubIndustryName)) sb.append("-").append(mSubIndustryName)
        // Empty names are skipped, then all whitespace is removed: "Food" and "Fast Food" give
        // "Food-FastFood"; an empty parent name with a middle name starts with "-".
        return sb.toString().replace("\\s*".toRegex(), "")
    }


    /**
     * Arguments in order: the joined names, jsonBean as JSON, industryType2 and industryType3.
     */
    interface OnConfirmListener {
        fun onConfirm(
            industryStr: String,
            paramStr: String,
            industryLastId: String,
            industryFirst: String
        )
    }
}
