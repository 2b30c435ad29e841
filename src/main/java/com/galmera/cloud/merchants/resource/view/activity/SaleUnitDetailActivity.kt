/*
 * Adapts the shared unit detail screen to sale units: it sets the unit type before setup, hides
 * the bottom bar, titles the tabs, and overwrites some fields after the base binding.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitCommonDetailBean
import com.galmera.cloud.merchants.resource.view.ui.ResourceTagText
import com.galmera.cloud.merchants.ui.text.NumberTextView

class SaleUnitDetailActivity : UnitCommonDetailActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Assigned before super.onCreate so it is already set during the base class setup.
    this.mParam.unitType = 2
    super.onCreate(savedInstanceState)
    findViewById<LinearLayout>(R.id.mBottomLayout).visibility = View.GONE
  }

  /**
   * The counts appear in brackets, so orderSize 3 and contractSize 1 give "销售认购单(3)" and
   * "销售合同(1)".
   */
  override fun providerTitles(orderSize: Int, contractSize: Int) = arrayOf("房源信息", "销售认购单($orderSize)", "销售合同($contractSize)")

  override fun diffSuccess(data: UnitCommonDetailBean) {
    // The base binding runs first, and the lines below then overwrite area and price and hide the
    // property field.
    super.diffSuccess(data)

    findViewById<NumberTextView>(R.id.mAcreageTv).text = formatNull(data.salesArea)
    findViewById<NumberTextView>(R.id.mPropertyTv).visibility = View.GONE
    findViewById<TextView>(R.id.idPropertyHintTv).visibility = View.GONE
    // A valuationType of 2 shows entireStandardPrice with its own hint; any other value shows
    // standardPrice.
    if (data.valuationType == 2) {
      findViewById<NumberTextView>(R.id.mPriceTv).text = formatNull(data.entireStandardPrice)
      findViewById<TextView>(R.id.idPriceHintTv).setText(R.string.resource_building_hint_sale_unit_price_)
    } else {
      findViewById<NumberTextView>(R.id.mPriceTv).text = formatNull(data.standardPrice)
      findViewById<TextView>(R.id.idPriceHintTv).setText(R.string.resource_building_hint_sale_unit_price)
    }
    findViewById<ResourceTagText>(R.id.mTagTv).text = data.investmentStatusDesc
  }
}
