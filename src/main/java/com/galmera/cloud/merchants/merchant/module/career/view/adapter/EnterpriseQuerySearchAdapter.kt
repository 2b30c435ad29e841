/*
 * Fills one enterprise search result row: the name, the representative and the setup date go into
 * text views, and the logo URL is loaded into an image view through Glide with one shared set of
 * request options. The text logo is hidden and the image logo shown on every bind, so a recycled
 * row never keeps the other state. Taps on the add-clue button and on the row body are registered
 * as child clicks, which the host handles by view id.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.derivation.getStringArray

class EnterpriseQuerySearchAdapter : BaseQuickAdapter<EnterpriseQueryBean,BaseViewHolder> {
    /**
     * Always evaluates to true, so mItemAddClueTv is visible on every row.
     */
    private val canAddClue by lazy {
        return@lazy true
    }
    constructor(datas:List<EnterpriseQueryBean>):super(R.layout.item_enterprise_query_search,datas)
    /**
     * Built once and reused for every row; default_building_small shows while the logo loads and
     * when it fails or is null.
     */
    private val mOptions by lazy {
        RequestOptions()
                .placeholder(R.mipmap.default_building_small)
                .error(R.mipmap.default_building_small)
    }


    private val mColors by lazy {
        mContext.getStringArray(R.array.enterprise_colors).map { Color.parseColor(it) }
                .toCollection(ArrayList())
    }

    override fun convert(helper: BaseViewHolder?, item: EnterpriseQueryBean?) {
        helper?.run {
            setText(R.id.mTextEnterpriseName,item?.name)
            setText(R.id.mTextRepresentative, item?.oper_name)
            setText(R.id.mTextSetupDate, item?.start_date)
            setVisible(R.id.mTextEnterpriseLogo,false)
            setVisible(R.id.mImageLogo,true)
            Glide.with(mContext)
                    .load(item?.logo)
                    .apply(mOptions)
                    .into(getView<ImageView>(R.id.mImageLogo)?: throw NullPointerException())
            setVisible(R.id.mItemAddClueTv,canAddClue)
            // The two ids let the host tell an add-clue tap apart from a tap that opens the row.
            addOnClickListener(R.id.mItemAddClueTv)
            addOnClickListener(R.id.content)
        }
    }
}
