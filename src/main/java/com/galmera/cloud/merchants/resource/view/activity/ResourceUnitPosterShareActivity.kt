/*
 * Fills a share poster for one unit and builds the link its QR code encodes. initEvent sets the
 * inherited request fields from the unit bean passed in the intent and wires the cancel and
 * confirm buttons. fillData renders the fetched ResourcePosterShareBean into the poster and shows
 * the confirm button. fillData stores the share URL in mParam, so a share confirmed before
 * fillData has run is sent without that URL.
 */
package com.galmera.cloud.merchants.resource.view.activity

import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.ui.RexUtil
import com.galmera.cloud.merchants.util.PosterConstant
import kotlinx.android.synthetic.main.resource_activity_unit_poster_share.*

class ResourceUnitPosterShareActivity : ResourceBasePosterShareActivity() {

  // Read lazily on first use, so an intent without this extra fails with an exception in initEvent
  // or fillData rather than at creation.
  private val mUnitBean: ResourceUnitBean by lazy {
    intent.getSerializableExtra("intent_data_key") as ResourceUnitBean
  }

  override fun getLayoutId(): Int = R.layout.resource_activity_unit_poster_share

  override fun initEvent() {
    mParam.type = 3
    mParam.roomId = mUnitBean.roomId.toString()
    // A leaseOrSale of "3" is sent as status "1", and the share URL below maps it the same way;
    // every other value passes through unchanged.
    mParam.status = when (mUnitBean.leaseOrSale) {
      "3" -> "1"
      else -> mUnitBean.leaseOrSale
    }

    mCancelTv.setOnDelayClickListener {
      finish()
    }

    mConfirmShareTv.setDelayOnClickListener {
      // The content layout is what confirmShare receives, so the poster is built from that view as
      // currently filled in.
      confirmShare(mShareContentCl)
    }
  }

  override fun fillData(data: ResourcePosterShareBean) {
    mConfirmShareTv.visibilityOrGone(true)
    initRecyclerView(mRecyclerViewTagRv, data.tags)
    // The logo is shown only for a non-empty icon; for a null or empty one its visibility is not
    // changed here.
    data.companyIcon?.let {
      if (it.isNotEmpty()) {
        mCompanyLogoIv.visibilityOrGone(true)
        mCompanyLogoIv.loadImage(data.companyIcon)
      }
    }
    mCompanyNameTv.text = data.companyName ?: "示例集团"
    // The building and floor names are joined without a separator, so "Tower A" and "3F" give
    // "Tower A3F".
    mBuildingNameTv.text = (data.bildingName ?: "-") + (data.bildingFloorName ?: "")
    mParkNameTv.text = data.projectName ?: "-"
    mYiZiGuanTv.text = KeyConstant.APP_NAME
    // Only the first image is loaded; an entry with a null url loads an empty string.
    data.imgUrls?.let {
      if (it.isNotEmpty()) {
        mProjectPicIv.loadImage(it[0].url ?: "")
      }
    }
    // A leaseOrSale of "2" shows the sale price and its unit; every other value, "3" included,
    // shows the rent fields.
    if (mUnitBean.leaseOrSale == "2") {
      mAverageRentTv.text = "售价"

      // A price that is missing or contains Chinese characters gets a fixed label instead of a
      // number.
      if (data.salePrice.isNullOrEmpty() || StringFilterUtil.isContainChinese(data.salePrice)) {
        mAverageRentValueTv.text = "敬请期待"
      } else {
        val average = "${data.salePrice} ${data.salePriceUnit ?: "元/m²"}"
        // The price length marks where the number ends and the unit begins: "35" with the default
        // unit gives "35 元/m²", so the helper receives 2 and 7.
        mAverageRentValueTv.text = spannableString(average, data.salePrice?.length, average.length)
      }
    } else {
      mAverageRentTv.text = "租金"

      if (data.rentPrice.isNullOrEmpty() || StringFilterUtil.isContainChinese(data.rentPrice)) {
        mAverageRentValueTv.text = "敬请期待"
      } else {
        val average = "${data.rentPrice} ${data.rentPriceUnit ?: "元/m²/月"}"
        mAverageRentValueTv.text = spannableString(average, data.rentPrice?.length, average.length)
      }
    }

    if (data.areaPrice.isNullOrEmpty()) {
      mMeasureAreaValueTv.text = "-"
    } else {
      val average = "${data.areaPrice} m²"
      mMeasureAreaValueTv.text = spannableString(average, data.areaPrice?.length, average.length)
    }

    mAddressTv.text = data.address ?: ""
    mNameTv.text = data.userName ?: "-"
    if (data.phone.isNullOrEmpty()) {
      mPhoneNumTv.text = "-"
    } else {
      // The raw phone number is reformatted by RexUtil before display.
      val phoneNum = RexUtil.phoneFormat(data.phone)
      mPhoneNumTv.text = phoneNum
    }

    // The URL takes the room id, the manager number of the stored token (null if no token is
    // stored), and the lease value, with "3" replaced by 1.
    val shareUrl = String.format(PosterConstant.POSTER_IMG_SHARE_UNIT_URL, mUnitBean.roomId.toString(), TokenHelper.getTokenInfo()?.managerNo, if (mUnitBean.leaseOrSale == "3") 1 else mUnitBean.leaseOrSale)
    createQrCode(shareUrl)
    mParam.shareUrl = shareUrl
  }
}
