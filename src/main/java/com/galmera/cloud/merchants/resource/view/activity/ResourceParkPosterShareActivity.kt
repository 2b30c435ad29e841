/*
 * Fills a park share poster from a ResourcePosterShareBean and prepares the link it shares.
 * fillData writes company, park, image, price, area, contact and description fields, shows the
 * "敬请期待" placeholder where a value is missing, then shows the tags. It then builds a share URL
 * from projectId, the token's managerNo and the lease/sale status. That URL is turned into a QR
 * code and stored in mParam. initEvent seeds mParam with type, projectId and the same status
 * mapping, and wires the cancel and confirm-share buttons.
 */
package com.galmera.cloud.merchants.resource.view.activity

import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.NumberFormatUtil
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.ui.RexUtil
import com.galmera.cloud.merchants.util.PosterConstant
import kotlinx.android.synthetic.main.resource_activity_park_poster_share.*

/**
 * 园区海报分享
 */
class ResourceParkPosterShareActivity : ResourceBasePosterShareActivity() {

    //园区id
    val projectId by lazy {
        intent.getStringDataExtra("intent_data_key")
    }

    //租售类型，"2" 为出售，"3" 按 "1" 处理
    val leaseOrSale by lazy {
        intent.getStringDataExtra("intent_data_key2")
    }

    override fun fillData(data: ResourcePosterShareBean) {
        mConfirmShareTv.visibilityOrGone(true)
        // The logo is made visible only when an icon URL exists; otherwise its visibility is left
        // as the layout sets it.
        if (!data.companyIcon.isNullOrEmpty()) {
            mCompanyLogoIv.visibilityOrGone(true)
            mCompanyLogoIv.loadImage(data.companyIcon)
        }
        mCompanyNameTv.text = data.companyName ?: "示例集团"
        mParkNameTv.text = data.projectName ?: "-"
        mYiZiGuanTv.text = KeyConstant.APP_NAME
        if (!data.imgUrls.isNullOrEmpty())
            // Only the first image of imgUrls is shown.
            mProjectPicIv.loadImage(data.imgUrls[0].url ?: "")
        val priceUnit: String
        // Any value other than "2", including null, "1" and "3", takes the rent branch.
        if (leaseOrSale == "2") {
            mAverageRentTv.text = "平均售价"
            // A price that contains Chinese text is treated as not numeric and gets the
            // placeholder.
            if (data.avgPrice.isNullOrEmpty() || StringFilterUtil.isContainChinese(data.avgPrice)) {
                mAverageRentValueTv.text = "敬请期待"
            } else {
                priceUnit = data.salePriceUnit ?: "元/m²"
                val str = "${data.avgPrice} $priceUnit"
                // The span covers the unit part: for avgPrice "12000" and unit "元/m²", str is
                // "12000 元/m²", so the offsets are 5 and 10.
                val unit = spannableString(str, data.avgPrice?.length, str.length)
                mAverageRentValueTv.text = unit
            }
        } else { //出租租金
            mAverageRentTv.text = "平均租金"
            if (data.avgRentPrice.isNullOrEmpty() || StringFilterUtil.isContainChinese(data.avgRentPrice)) {
                mAverageRentValueTv.text = "敬请期待"
            } else {
                priceUnit = data.rentPriceUnit ?: "元/m²/月"
                val str = "${data.avgRentPrice} $priceUnit"
                val unit = spannableString(str, data.avgRentPrice?.length, str.length)
                mAverageRentValueTv.text = unit
            }
        }

        // Area follows the same rule as price, with a fixed "m²" suffix.
        if (data.areaPrice.isNullOrEmpty() || StringFilterUtil.isContainChinese(data.areaPrice)) {
            mMeasureAreaValueTv.text = "敬请期待"
        } else {
            val str = "${data.areaPrice} m²"
            val unit = spannableString(str, data.areaPrice?.length, str.length)
            mMeasureAreaValueTv.text = unit
        }

        mAddressTv.text = data.address ?: ""
        if (data.phone.isNullOrEmpty()) {
            mPhoneNumTv.text = "-"
        } else {
            val phoneFormat = RexUtil.phoneFormat(data.phone)
            mPhoneNumTv.text = phoneFormat
        }
        mNameTv.text = data.userName ?: "-"

        val useNames = list2String(data.useNames)
        // The building-area and capacity segments end their suffix with "/", so the joined text
        // can end in a separator.
        var params: String = descFormat(data.architectureArea, "建筑面积:", "m² /", "") +
                descFormat(data.areaRent, "可招商面积:", "m² /", "") +
                descFormat(NumberFormatUtil.formatIntToDouble(data.capacityRate), "容积率:", " /", "") +
                descFormat(useNames, "形态:", "", "")

        // Removes only one trailing '/' character.
        params = if (params.last() == '/') {
            params.substring(0, params.length - 1)
        } else {
            params
        }
        mParkDescTv.text = params
        initRecyclerView(mRecyclerViewTagRv, data.tags)
        // "3" is sent as 1, matching the status set in initEvent.
        val url = String.format(
            PosterConstant.POSTER_IMG_SHARE_PARK_URL,
            projectId, TokenHelper.getTokenInfo()?.managerNo,
            if (leaseOrSale == "3") 1 else leaseOrSale
        )
        createQrCode(url)
        // Keeps the shared URL identical to the one encoded in the QR code.
        mParam.shareUrl = url
    }

    override fun getLayoutId(): Int {
        return R.layout.resource_activity_park_poster_share
    }

    override fun initEvent() {
        mParam.type = 1
        mParam.projectId = projectId
        // The same "3" to "1" mapping used for the URL.
        mParam.status = if (leaseOrSale == "3") "1" else leaseOrSale

        mCancelTv.setOnDelayClickListener {
            finish()
        }

        mConfirmShareTv.setDelayOnClickListener {
            // Passes the poster container as the view to share.
            confirmShare(mShareContentCl)
        }
    }


}
