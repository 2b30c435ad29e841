/*
 * Inflates a list_enterprise_list row for each EnterpriseListBean; convert binds no item fields,
 * so every row shows the layout exactly as inflated.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean

class EnterpriseListAdapter(datas: List<EnterpriseListBean>)
	: BaseQuickAdapter<EnterpriseListBean, BaseViewHolder>(R.layout.list_enterprise_list, datas) {
  override fun convert(helper: BaseViewHolder?, item: EnterpriseListBean?) {

  }
}
