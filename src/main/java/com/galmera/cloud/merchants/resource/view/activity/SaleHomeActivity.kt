/*
 * Configures the shared rent/sale home screen for sales: it sets sale values on the search
 * parameters, sets the title, and supplies the status filters.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.os.Bundle
import android.widget.TextView
import com.galmera.cloud.merchants.entity.bean.UnitStatusLabel
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.resource.R

class SaleHomeActivity : RentSaleHomeBaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Both parameters are set before super.onCreate so they are already in place while the base
    // setup runs.
    mBuildingIdsParam.paramType = FloorListParam.PARAM_TYPE_SALE
    mSearchParam.leasOrSale = 2

    super.onCreate(savedInstanceState)
    findViewById<TextView>(R.id.mTextTitle).text = getString(R.string.sale_home)
  }

  /**
   * The first label has a null status code and no colors. Codes 11 to 13 each carry an ARGB
   * gradient given as Long literals.
   */
  override fun statusListProvider() = arrayListOf<UnitStatusLabel>().apply {
    add(UnitStatusLabel("全部", null, true, false))
    add(UnitStatusLabel("待售", 11, startColor = 0xFFFFFFFF, endColor = 0xFFB4B5BF))
    add(UnitStatusLabel("已认购", 12, startColor = 0xFFFED8A7, endColor = 0xFFF2B96F))
    add(UnitStatusLabel("已售", 13, startColor = 0xFFD2E2C1, endColor = 0xFFA3C87C))
  }
}
