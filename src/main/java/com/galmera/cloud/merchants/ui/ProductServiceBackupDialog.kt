/*
 * Inflates a company detail layout into this ConstraintLayout and fills it from one
 * ICustomerItemModel. value becomes the description, keyName the name, and additional the logo,
 * which is loaded with rounded corners.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.td.framework.expand.loadRoundImage
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R

class ProductServiceBackupDialog @JvmOverloads constructor(
    var mContext: Context,
    var res: Int = R.layout.dialog_for_product_service_info_detail_backup,
    var mData: ICustomerItemModel
) : ConstraintLayout(mContext) {


    init {
        // Passing true attaches the layout's views to this view, so the findViewById calls in
        // initData work on this view. Binding runs once, so later changes to mData appear only if
        // initData is called again.
        val view = LayoutInflater.from(mContext).inflate(res, this, true)
        initData()
        initListener(view);
    }

    fun initData() {
        findViewById<TextView>(R.id.mCompanyDescTv).text = mData.value
        findViewById<TextView>(R.id.mCompanyNameTv).text = mData.keyName
        findViewById<ImageView>(R.id.mCompanyLogoIv).loadRoundImage(mData.additional, 2)
    }


    fun initListener(view: View) {
    }

}
