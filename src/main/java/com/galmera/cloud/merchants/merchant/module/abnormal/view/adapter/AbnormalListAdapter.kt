/*
 * Binds each AbnormalBean to one list row: a customer-name title, the modify time, a contact line
 * and an owner line. Each name or mobile segment gets one shared color when its status flag is 1
 * and keeps the default color otherwise. Null owner fields are replaced on the bean itself before
 * the owner text is built.
 */
package com.galmera.cloud.merchants.merchant.module.abnormal.view.adapter

import android.text.SpannableStringBuilder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.AbnormalBean
import com.galmera.cloud.merchants.merchant.R

class AbnormalListAdapter(
        datas: MutableList<AbnormalBean>
) : BaseQuickAdapter<AbnormalBean, BaseViewHolder>(R.layout.list_abnormal_list, datas) {

    //全局的颜色对象
    private val mColor by lazy {
        // Resolved on first use, which happens while a row is being bound, and then reused for
        // every later row.
        mContext.getColorCompat(R.color.clientdatatoolbarColor)
    }

    override fun convert(helper: BaseViewHolder, item: AbnormalBean) {

        // Writes back into the bean, so the change stays in the adapter's data list; without it
        // the string template would print "null".
        if (item.managerMobile == null){
            item.managerMobile = ""
        }

        if (item.managerName == null){
            item.managerName = ""
        }

        helper
                .setText(R.id.mItemTitleTv, item.getTitleText())
                .setText(R.id.mItemTimeTv, item.modifyTime)
                .setText(R.id.mItemContactsTv, item.getContactsText())
                .setText(R.id.mItemAscriptionTv, "归属人：${item.managerName} ${item.managerMobile}")

    }

    //联系人展示
    private fun AbnormalBean.getContactsText(): SpannableStringBuilder {
        //联系人和电话展示要分开不同的颜色
        return SpannableStringUtils
                .getBuilder("")
                .run {
                    // A null name or mobile is skipped, but the separating space is always
                    // appended, so a null name with mobile "x" renders as " x".
                    contactName?.let { append(it).setForeground(contactNameStatus == 1) }
                    append(" ")
                    contactMobile?.let { append(it).setForeground(contactMobileStatus == 1) }
                    create()
                }
    }

    /**
     * Yields an empty title when customerName is null.
     */
    private fun AbnormalBean.getTitleText(): SpannableStringBuilder {
        return SpannableStringUtils
                .getBuilder("")
                .run {
                    customerName
                            ?.let { append(it).setForeground(customerNameStatus == 1) }
                    create()
                }
    }

    //设置颜色
    private fun SpannableStringUtils.Builder.setForeground(isRed: Boolean) {
        // Only a status of exactly 1 colors the segment; 0, other values or a null status leave it
        // uncolored.
        if (isRed) {
            setForegroundColor(mColor)
        }
    }
}
