/*
 * Fills a detail tab with attachments, a list of payment-account rows, a remark and the create and
 * modify times. The content varies with paramData.type and with the bean held in basicInfo.
 * bindData works in two stages. First it builds the attachment list, from the bean, from a JSON
 * string or from data, and shows that list or a placeholder. Then, per type, it casts basicInfo to
 * its own bean and turns its fields into KeyValueBean rows for InvoiceAdapter, passing account
 * numbers through formatBankCode.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.merchant.entity.bean.CommonAttachBean
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.bean.KeyValueBean
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.AttachAdapter
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractLeaseBasicInfo
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractSaleBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderLeaseBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderSaleBasicInfo
import com.galmera.cloud.merchants.merchant.module.solution.bean.SolutionBasicInfo
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.ui.text.NumberTextView

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code or inflated from XML with default attrs and style.
 */
class OtherInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CommonContentView(context, attrs, defStyleAttr) {
    /**
     * Every view that bindData looks up, such as mTextNoAttachment, mRecyclerView, mLayoutInvoice,
     * mRecyclerViewInvoice, mLayoutRemark and the time texts, must exist in this layout, or
     * findViewById returns null and the cast to a non-null type throws.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.layout_content_detail_other_info
    }

    override fun getFragmentId(): Int {
        return R.id.fragment_order_other_info_id
    }

    /**
     * If basicInfo is not the bean that the type expects, the safe cast yields null and that
     * type's section is skipped, so its views keep their layout defaults. A type that matches no
     * branch is handled the same way.
     */
    override fun bindData(view: View, data: IDetailInfoResultBean) {
        val attachList = when {
            // contract sale
            paramData?.type == ICommonTabParam.CONTRACT_SALE_OTHER_INFO -> (basicInfo as? ContractSaleBasicInfo)?.attachs
            // order sale: attachments are stored as a JSON list of {name, url}
            paramData?.type == ICommonTabParam.ORDER_SALE_OTHER_INFO -> {
                // With no orderAttachment, or JSON that parses to null, this list stays empty and
                // the "no attachment" text is shown. Each JSON object adds one bean, so
                // `[{"name":"a.pdf","url":"u"}]` gives a single AttachmentBean. A missing name or
                // url becomes an empty string.
                val attach = arrayListOf<AttachmentBean>()
                (basicInfo as? OrderSaleBasicInfo)?.orderAttachment?.let { orderAttachment ->
                    val infoList = Gson().fromJson(orderAttachment, List::class.java) as List<LinkedTreeMap<String, String>>?
                    infoList?.forEach {
                        val attachInfo = AttachmentBean()
                        attachInfo.name = it["name"] ?: ""
                        attachInfo.url = it["url"] ?: ""
                        attach.add(attachInfo)
                    }
                }
                attach
            }
            else -> (data as CommonAttachBean).attachList
        }
        // A null list and an empty list both take the placeholder branch.
        if (!attachList.isNullOrEmpty()) {
            // Only the placeholder is hidden here. The list's visibility is left as the layout or
            // an earlier bind set it.
            view.findViewById<TextView>(R.id.mTextNoAttachment).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = AttachAdapter(attachList)
        } else {
            // For empty data the list is hidden and the placeholder shown, so the two views never
            // show at once.
            view.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            view.findViewById<TextView>(R.id.mTextNoAttachment).visibility = View.VISIBLE
        }
        when (paramData?.type) {
            // order lease
            ICommonTabParam.ORDER_LEASE_OTHER_INFO -> {
                (basicInfo as? OrderLeaseBasicInfo)?.run {
                    // This is the only type with seven rows and the only one that keeps the
                    // default section title and the remark block. Missing text values show "--".
                    val invoiceData = arrayListOf<KeyValueBean>()
                    invoiceData.add(KeyValueBean("账户别名", remarkName ?: "--"))
                    invoiceData.add(KeyValueBean("收款账户名称", receiveAccountName ?: "--"))
                    invoiceData.add(KeyValueBean("开户银行", receiveAccountBank ?: "--"))
                    invoiceData.add(KeyValueBean("收款账号", formatBankCode(receiveAccountNo) ?: "--"))
                    invoiceData.add(KeyValueBean("每期付款截止日", paymentDeadline ?: "--"))
                    invoiceData.add(KeyValueBean("首期付款日", firstPaymentDate ?: "--"))
                    // A null preInvoiceDays shows as "0", not as "--" like the other rows.
                    invoiceData.add(KeyValueBean("提前开票天数", "${preInvoiceDays ?: 0}"))
                    view.findViewById<LinearLayout>(R.id.mLayoutInvoice).visibility = View.VISIBLE
                    view.findViewById<RecyclerView>(R.id.mRecyclerViewInvoice).run {
                        layoutManager = LinearLayoutManager(context)
                        adapter = InvoiceAdapter(invoiceData)
                    }
                    // A null or empty remark shows the fixed "no remark" text instead of a blank
                    // line.
                    view.findViewById<TextView>(R.id.mTextRemark).text = if (orderRemark.isNullOrEmpty()) "暂无备注信息" else orderRemark
                    view.findViewById<TextView>(R.id.mTextUpdateTime).text = modifyTime
                    view.findViewById<TextView>(R.id.mTextCreateTime).text = createTime
                }
            }
            // contract lease
            ICommonTabParam.CONTRACT_LEASE_OTHER_INFO -> {
                (basicInfo as? ContractLeaseBasicInfo)?.run {
                    // Contract lease takes the bank name from receiveAccountBank, while the two
                    // sale types read receiveBank.
                    val invoiceData = arrayListOf<KeyValueBean>()
                    invoiceData.add(KeyValueBean("收款账户名称", receiveAccountName ?: "--"))
                    invoiceData.add(KeyValueBean("开户银行", receiveAccountBank ?: "--"))
                    invoiceData.add(KeyValueBean("收款账户", formatBankCode(receiveAccountNo) ?: "--"))
                    view.findViewById<LinearLayout>(R.id.mLayoutInvoice).visibility = View.VISIBLE
                    // The section title is replaced here. Order lease keeps the title from the
                    // layout.
                    view.findViewById<TextFontView>(R.id.mTextInvoiceTitle).text = "收款信息"
                    view.findViewById<RecyclerView>(R.id.mRecyclerViewInvoice).run {
                        layoutManager = LinearLayoutManager(context)
                        adapter = InvoiceAdapter(invoiceData)
                    }
                    // Remarks are hidden for this type, so mTextRemark is never filled.
                    view.findViewById<LinearLayout>(R.id.mLayoutRemark).visibility = View.GONE
                    view.findViewById<TextView>(R.id.mTextUpdateTime).text = modifyTime
                    view.findViewById<TextView>(R.id.mTextCreateTime).text = createTime
                }
            }
            // contract sale
            ICommonTabParam.CONTRACT_SALE_OTHER_INFO -> {
                (basicInfo as? ContractSaleBasicInfo)?.run {
                    // Same three rows as contract lease, but the bank comes from receiveBank.
                    val invoiceData = arrayListOf<KeyValueBean>()
                    invoiceData.add(KeyValueBean("收款账户名称", receiveAccountName ?: "--"))
                    invoiceData.add(KeyValueBean("开户银行", receiveBank ?: "--"))
                    invoiceData.add(KeyValueBean("收款账户", formatBankCode(receiveAccountNo) ?: "--"))
                    view.findViewById<LinearLayout>(R.id.mLayoutInvoice).visibility = View.VISIBLE
                    view.findViewById<TextFontView>(R.id.mTextInvoiceTitle).text = "收款信息"
                    view.findViewById<RecyclerView>(R.id.mRecyclerViewInvoice).run {
                        layoutManager = LinearLayoutManager(context)
                        adapter = InvoiceAdapter(invoiceData)
                    }
                    view.findViewById<LinearLayout>(R.id.mLayoutRemark).visibility = View.GONE
                    view.findViewById<TextView>(R.id.mTextUpdateTime).text = modifyTime
                    view.findViewById<TextView>(R.id.mTextCreateTime).text = createTime
                }
            }
            // order sale
            ICommonTabParam.ORDER_SALE_OTHER_INFO -> {
                (basicInfo as? OrderSaleBasicInfo)?.run {
                    // Mirrors contract sale with the same bank field, and only the third row's
                    // label differs.
                    val invoiceData = arrayListOf<KeyValueBean>()
                    invoiceData.add(KeyValueBean("收款账户名称", receiveAccountName ?: "--"))
                    invoiceData.add(KeyValueBean("开户银行", receiveBank ?: "--"))
                    invoiceData.add(KeyValueBean("收款账号", formatBankCode(receiveAccountNo) ?: "--"))
                    view.findViewById<LinearLayout>(R.id.mLayoutInvoice).visibility = View.VISIBLE
                    view.findViewById<TextFontView>(R.id.mTextInvoiceTitle).text = "收款信息"
                    view.findViewById<RecyclerView>(R.id.mRecyclerViewInvoice).run {
                        layoutManager = LinearLayoutManager(context)
                        adapter = InvoiceAdapter(invoiceData)
                    }
                    view.findViewById<LinearLayout>(R.id.mLayoutRemark).visibility = View.GONE
                    view.findViewById<TextView>(R.id.mTextUpdateTime).text = modifyTime
                    view.findViewById<TextView>(R.id.mTextCreateTime).text = createTime
                }
            }
            // solution detail
            3 -> {
                (basicInfo as? SolutionBasicInfo)?.run {
                    // Only remark and times are set for this branch. The invoice section keeps its
                    // layout visibility and no rows are added.
                    view.findViewById<TextView>(R.id.mTextRemark).text = if (orderRemark.isNullOrEmpty()) "暂无备注信息" else orderRemark
                    view.findViewById<TextView>(R.id.mTextUpdateTime).text = modifyTime
                    view.findViewById<TextView>(R.id.mTextCreateTime).text = createTime
                }
            }
        }
    }

    /** Inserts a space after every group of four characters. */
    private fun formatBankCode(bankCode: String?): String? {
        // Each full run of four characters gets a trailing space, so "123456789" becomes "1234
        // 5678 9" and "12345678" becomes "1234 5678 ". A null input returns null, and callers then
        // show "--".
        return bankCode?.replace(Regex("(.{4})")) { matchResult -> "${matchResult.groupValues[1]} " }
    }

    /**
     * Each KeyValueBean becomes one item_cost_info_normal row, with the key in mTextKey and the
     * value in a NumberTextView.
     */
    private inner class InvoiceAdapter(list: List<KeyValueBean>) :
        BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_cost_info_normal, list) {
        override fun convert(helper: BaseViewHolder, item: KeyValueBean) {
            helper.setText(R.id.mTextKey, item.key)
            helper.getView<NumberTextView>(R.id.mTextValue).run {
                // isDirectShow is set before text, so the flag is already in place when the value
                // is assigned.
                isDirectShow = true
                text = item.value
            }
        }
    }
}
