/*
 * Base class for item providers of enterprise moments lists. Each subclass fixes its view type and
 * layout through the constructor. bindHeadData fills the header area shared by these items: a logo
 * or a two-character text avatar, the company name, the customer badge, and a click that opens the
 * enterprise info page for that company.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.router.RouterHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.ui.image.NiceImageView
import kotlin.math.abs

abstract class BaseListProvider(private val type: Int, private val layoutId: Int) : BaseItemProvider<EnterpriseMomentsListBean, BaseViewHolder>() {

    /**
     * Background colors for text avatars; the index comes from the company name's hash, so the
     * same name always gets the same color.
     */
    private val colorArray = arrayOf(0xff76b1ff, 0xffffd282, 0xffb8aefd)

    override fun layout() = layoutId

    override fun viewType() = type

    fun bindHeadData(view: View, bean: EnterpriseMomentsListBean, adapterPosition: Int) {
        // A null logo and an empty logo both take the text-avatar branch.
        if (bean.logo == null || bean.logo?.isEmpty() == true) {
            // No logo: show the first two characters of the name on a colored background
            with(view) {
                val mImageAvatar = findViewById<NiceImageView>(R.id.mImageAvatar)
                val mTextLogo = findViewById<TextView>(R.id.mTextLogo)
                mImageAvatar.visibility = View.GONE
                mTextLogo.visibility = View.VISIBLE
                mTextLogo.text = bean.companyName?.take(2)
                (mTextLogo.background as GradientDrawable).setColor(colorArray[abs(bean.companyName?.hashCode() ?: 0) % 3].toInt())
            }
        } else {
            with(view) {
                val mImageAvatar = findViewById<NiceImageView>(R.id.mImageAvatar)
                val mTextLogo = findViewById<TextView>(R.id.mTextLogo)
                mImageAvatar.loadImage(bean.logo)
                mImageAvatar.visibility = View.VISIBLE
                mTextLogo.visibility = View.GONE
            }
        }
        view.findViewById<TextFontView>(R.id.mTextEnterpriseName).text = bean.companyName
        // The badge shows only when isMyCustomer is true; null and false hide it.
        view.findViewById<TextView>(R.id.mTextMyCustomer).visibility = if (bean.isMyCustomer == true) View.VISIBLE else View.GONE

        view.findViewById<LinearLayout>(R.id.mLayoutHeader).setDelayOnClickListener {
            // mContext must be an Activity for this cast; a null company name navigates with an
            // empty string.
            RouterHelper.navigationActivityFromPair("/Merchant/EnterpriseInfo", mContext as Activity, "intent_data_key" to (bean.companyName ?: ""))
        }
    }
}
