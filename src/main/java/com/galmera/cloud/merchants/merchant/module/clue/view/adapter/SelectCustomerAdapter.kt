/*
 * Binds SelectCustomerBean items to rows with a checkbox, company name, contact, masked phone and
 * a location and manager line. Checked state comes from positionSet, a caller-supplied set of
 * adapter positions. Fields flagged as repeated are drawn in mainColor.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.SelectCustomerBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.util.FormatUtil

/**
 * @desc: 客户列表adapter
 */
class SelectCustomerAdapter(datas: List<SelectCustomerBean>) : BaseQuickAdapter<SelectCustomerBean, BaseViewHolder>(R.layout.customer_list_select_customer, datas) {
    /**
     * Positions of the checked rows. setPositionSet swaps in the caller's set by reference and
     * triggers no redraw, so the caller refreshes the rows afterwards.
     */
    private var positionSet: Set<Int> = HashSet<Int>()


    fun setPositionSet(positionSets: Set<Int>) {
        this.positionSet = positionSets
    }

    override fun convert(helper: BaseViewHolder?, item: SelectCustomerBean?) {

        helper?.run {
            addOnClickListener(R.id.mSelectItemScl)
            // Set on every bind, since a recycled checkbox would otherwise keep the previous row's
            // state.
            getView<CheckBox>(R.id.mCheckbox).isChecked = positionSet.contains(adapterPosition)
            setText(R.id.mCustomerCompanyNameTv, item?.name)
                    .setText(R.id.mContactNameTv, item?.contactName)
                    .setText(R.id.mPhoneTv, FormatUtil.formatHideMobileMiddle(item?.mobile ?: ""))

            var lStr: String = ""

            // businessType 1 gives lead management. Type 2 gives customer management, or the
            // public resource pool when allotStatus is 0; a null allotStatus counts as non-zero.
            // Any other type leaves the label empty.
            if (item?.businessType == 1) {
                lStr = "线索管理"
            } else if (item?.businessType == 2 && item?.allotStatus != 0) {
                lStr = "客户管理"
            } else if (item?.businessType == 2 && item?.allotStatus == 0) {
                lStr = "公共资源池"
            }
            setText(R.id.mLeasingManagerTv, "当前位置：${lStr} | 招商经理：${item?.managerName.defaultText()}")

            // Each repeat flag colours only its own field. A null item or flag falls back to the
            // normal text colour.
            helper.setTextColor(R.id.mCustomerCompanyNameTv, if (item?.nameReapeat == true) mContext.resources.getColor(R.color.mainColor) else mContext.resources.getColor(R.color.lv1TextColor))

            helper.setTextColor(R.id.mContactNameTv, if (item?.contactNameReapeat == true) mContext.resources.getColor(R.color.mainColor) else mContext.resources.getColor(R.color.lvContentTextColor))

            helper.setTextColor(R.id.mPhoneTv, if (item?.mobileReapeat == true) mContext.resources.getColor(R.color.mainColor) else mContext.resources.getColor(R.color.lvContentTextColor))
        }

    }



}
