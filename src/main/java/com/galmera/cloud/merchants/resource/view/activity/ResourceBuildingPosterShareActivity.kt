/*
 * Shows a poster preview for the building passed in through the intent and prepares its share
 * parameters. initEvent copies the building's id and lease/sale status into mParam and wires the
 * cancel and confirm buttons. fillData takes a ResourcePosterShareBean, writes its fields into the
 * poster views, and builds a one-line building description. It then formats a share URL, renders
 * it as a QR code and stores the same URL in mParam.shareUrl. mParam, confirmShare, createQrCode,
 * spannableString, descFormat and initRecyclerView come from ResourceBasePosterShareActivity.
 */
package com.galmera.cloud.merchants.resource.view.activity

import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.ui.RexUtil
import com.galmera.cloud.merchants.util.PosterConstant
import kotlinx.android.synthetic.main.resource_activity_building_poster_share.*

class ResourceBuildingPosterShareActivity : ResourceBasePosterShareActivity() {

    // Read once, on first use, from the "intent_data_key" extra; the cast fails if the extra is
    // absent or holds another type.
    private val mBuildingBean by lazy {
        intent.getSerializableExtra("intent_data_key") as ResourceBuildingBean
    }

    override fun getLayoutId(): Int = R.layout.resource_activity_building_poster_share

    override fun initEvent() {
        mParam.type = 2
        mParam.buildingId = mBuildingBean.buildingId.toString()
        // A leaseOrSale of "3" is sent as status "1"; any other value passes through unchanged, so
        // "2" stays "2".
        mParam.status = if (mBuildingBean.leaseOrSale == "3") "1" else mBuildingBean.leaseOrSale

        //取消按钮点击
        mCancelTv.setOnDelayClickListener {
            finish()
        }

        //确认分享事件
        mConfirmShareTv.setOnDelayClickListener {
            // The share content layout is handed to the base class's confirmShare.
            confirmShare(mShareContentCl)
        }
    }

    override fun fillData(data: ResourcePosterShareBean) {

        //分享按钮可见
        mConfirmShareTv.visibilityOrGone(true)

        initRecyclerView(mRecyclerViewTagRv, data.tags)

        //公司logo
        if (!data.companyIcon.isNullOrEmpty()) {
            mCompanyLogoIv.visibilityOrGone(true)
            mCompanyLogoIv.loadImage(data.companyIcon)
        }

        //公司名称
        mCompanyNameTv.text = data.companyName ?: "示例公司"

        //楼盘名称
        mBuildingNameTv.text = "${data.buildingName ?: "-"}"

        //园区名称
        mParkNameTv.text = "${data.projectName ?: "-"}"

        //app名称
        mYiZiGuanTv.text = KeyConstant.APP_NAME

        // Only the first image is shown, and a null url becomes an empty string.
        data.imgUrls?.run {
            if (!this.isNullOrEmpty()) {
                mProjectPicIv.loadImage(this[0].url ?: "")
            }
        }

        // Only "2" selects the sale price; every other value, including "3", shows the rent
        // figures.
        if (mBuildingBean.leaseOrSale == "2") { //售
            mAverageRentTv.text = "平均售价"
            // The price is shown only when it is non-empty and has no Chinese characters;
            // otherwise the placeholder text is used.
            if(!data.avgPrice.isNullOrEmpty()&& !StringFilterUtil.isContainChinese(data.avgPrice)) {
                val tempPrice = "${data.avgPrice} ${data.salePriceUnit ?: "元/m²"}"
                // The range starts just after the number and runs to the end, so it covers the
                // space and the unit. For example, "12000 元/m²" gives 5 to 10.
                val spannableStringSellPrice = spannableString(tempPrice, data.avgPrice?.length, tempPrice.length)
                mAverageRentValueTv.text = spannableStringSellPrice
            }else {
                mAverageRentValueTv.text = "敬请期待"
            }
        } else {
            mAverageRentTv.text = "平均租金"
            if(!data.avgRentPrice.isNullOrEmpty()&& !StringFilterUtil.isContainChinese(data.avgRentPrice)) {
                val tempRentPrice = "${data.avgRentPrice} ${data.rentPriceUnit ?: "元/m²/月"}"
                val spannableStringRentPrice =
                    spannableString(tempRentPrice, data.avgRentPrice?.length, tempRentPrice.length)
                mAverageRentValueTv.text = spannableStringRentPrice
            }else {
                mAverageRentValueTv.text = "敬请期待"
            }
        }
        if(!data.areaPrice.isNullOrEmpty()) {
            val tempAreaPrice = "${data.areaPrice} m²"
            val spannableStringAreaPrice =
                spannableString(tempAreaPrice, data.areaPrice?.length, tempAreaPrice.length)
            mMeasureAreaValueTv.text = spannableStringAreaPrice
        }else {
            mMeasureAreaValueTv.text = "敬请期待"
        }

        //地址
        mAddressTv.text = data.address ?: ""

        //姓名
        mNameTv.text = data.userName ?: "-"

        //电话
        if (!data.phone.isNullOrEmpty()) {
            mPhoneNumTv.text = RexUtil.phoneFormat(data.phone)
        } else {
            mPhoneNumTv.text = "-"
        }

        // Each descFormat segment ends in a "/" separator, and the generator text is appended only
        // when backPowerFlag is 1.
        val tempBuildingDesc = StringBuilder()
        //楼栋描述
        tempBuildingDesc.append(
            descFormat(
                data.totalFloorNum.toString(),
                "楼层:", "层 /", "-"
            )
        )
            .append(descFormat(data.floorHeight, "层高:", "m /", ""))
            .append(descFormat(data.bearing, "承重:", "kg/m² /", ""))
            .append(descFormat(data.liftNum.toString(), "电梯:", "部 /", "-"))
            .append(if (data.backPowerFlag == 1) "备用发电机" else "")

        var tempDescStr = tempBuildingDesc.toString()
        //去掉末尾多余的分隔符
        if (tempDescStr.last() == '/') {
            tempDescStr = tempDescStr.substring(0, tempDescStr.length - 1)
        }

        mBuildingDescTv.text = tempDescStr

        //生成分享二维码
        val codeUrl = String.format(
            PosterConstant.POSTER_IMG_SHARE_BUILDING_URL, mBuildingBean.buildingId.toString(),
            TokenHelper.getTokenInfo()?.managerNo,
            if (mBuildingBean.leaseOrSale == "3") 1 else mBuildingBean.leaseOrSale
        )
        // The same URL is used both for the QR image and as the share URL. Its lease value maps
        // "3" to 1, matching the status rule above.
        createQrCode(codeUrl)
        mParam.shareUrl = codeUrl
    }
}
