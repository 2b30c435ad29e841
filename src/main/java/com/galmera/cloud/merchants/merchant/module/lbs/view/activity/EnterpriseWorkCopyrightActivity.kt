package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.EnterpriseSoftwareCopyrightBean
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseWorkCopyrightAdapter

class EnterpriseWorkCopyrightActivity :
    EnterpriseSoftwareCopyrightActivity() {

    override fun getAdapter(): BaseQuickAdapter<EnterpriseSoftwareCopyrightBean, *> =
        EnterpriseWorkCopyrightAdapter(mDatas)

    override fun refreshSuccess(datas: List<EnterpriseSoftwareCopyrightBean>) {
        super.refreshSuccess(datas)
        findViewById<TextView>(R.id.mTitleBarTv).text = "作品著作权(${p?.totalRecord})"
    }

    override fun setTitle(): String = "作品著作权"
}
