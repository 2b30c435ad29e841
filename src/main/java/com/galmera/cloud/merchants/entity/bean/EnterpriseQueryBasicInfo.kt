/*
 * Turns an optional enterprise detail into the basic-information row of the enterprise query list,
 * copying logo, name, registCapi, operName and startDate into display fields. When the logo is
 * null or empty, a text logo is built from the name instead. The row always marks itself as a
 * segment end, and showBuoy always returns false.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.imodel.IEnterpriseQueryModel
import com.galmera.cloud.merchants.provider.extend.substringStart

class EnterpriseQueryBasicInfo(data: EnterpriseQueryDetailBean? = null) : IEnterpriseQueryModel {

    override fun getItemType(): Int = IEnterpriseQueryModel.BASIC_INFO

    private var mSegmentHead = false
    private var mSegmentEnd = false

    var mImageLogo: String? = null
    var mTextEnterpriseLogo: String? = null
    var mTextEnterpriseName: String? = null
    var mTextCenterValue: String? = null
    var mTextRepresentative: String? = null
    var mTextSetupDate: String? = null

    override var isSegmentHead: Boolean
        get() = mSegmentHead
        set(value) { mSegmentHead = value }


    override var isSegmentEnd: Boolean
        get() = mSegmentEnd
        set(value) { mSegmentEnd = value }


    override fun showBuoy(): Boolean = false

    /**
     * With null data every display field stays null, but mSegmentEnd is still set to true.
     */
    init {
        data?.apply {
            this@EnterpriseQueryBasicInfo.mImageLogo = logo
            if (this@EnterpriseQueryBasicInfo.mImageLogo.isNullOrEmpty()) {
                // Without a logo, the name text is used instead, broken onto two lines when long enough
                val enterpriseNameText = StringBuffer()
                val charText = name.substringStart()
                // Example: the text ABCD becomes AB, a newline, then CD. The newline is inserted
                // only before index 2, so any longer text keeps all of its remaining characters on
                // the second line.
                if (charText.length >= 4) {
                    charText.forEachIndexed { index, c ->
                        if (index == 2) {
                            enterpriseNameText.append("\n")
                        }
                        enterpriseNameText.append(c)
                    }
                    this@EnterpriseQueryBasicInfo.mTextEnterpriseLogo = enterpriseNameText.toString()
                } else {
                    this@EnterpriseQueryBasicInfo.mTextEnterpriseLogo = charText
                }
            }

            this@EnterpriseQueryBasicInfo.mTextEnterpriseName = name
            this@EnterpriseQueryBasicInfo.mTextCenterValue = registCapi
            this@EnterpriseQueryBasicInfo.mTextRepresentative = operName
            this@EnterpriseQueryBasicInfo.mTextSetupDate = startDate
        }
        mSegmentEnd = true
    }

}
