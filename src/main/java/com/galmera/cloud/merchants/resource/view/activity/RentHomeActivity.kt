/*
 * Sets up the rent version of the rent/sale home screen by setting rent values on the inherited
 * request parameters and supplying the unit-status filter labels.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.os.Bundle
import com.galmera.cloud.merchants.entity.bean.UnitStatusLabel
import com.galmera.cloud.merchants.entity.param.FloorListParam

class RentHomeActivity : RentSaleHomeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are assigned before super.onCreate, so any setup the base class runs there already
        // sees the rent values.
        mBuildingIdsParam.paramType = FloorListParam.PARAM_TYPE_RENT
        mSearchParam.leasOrSale = 1
        super.onCreate(savedInstanceState)
    }

    override fun statusListProvider(): MutableList<UnitStatusLabel> {
        val list = ArrayList<UnitStatusLabel>()
        // Only the first label has a null status and true as its third argument; the others carry
        // statuses 1 to 5, each with two colour values.
        list.add(UnitStatusLabel("全部", null, true, false))
        list.add(UnitStatusLabel("待租", 1, false, false, 0xFFFFFFFF, 0xFFB4B5BF))
        list.add(UnitStatusLabel("已签订单", 2, false, false, 0xFFA8D8F9, 0xFF8CAFE2))
        list.add(UnitStatusLabel("已签合同", 3, false, false, 0xFFD2E2C1, 0xFFA3C87C))
        list.add(UnitStatusLabel("即将到期", 4, false, false, 0xFFFFEAA4, 0xFFEAB64B))
        list.add(UnitStatusLabel("逾期未退租", 5, false, false, 0xFFFFC4B3, 0xFFF69D84))
        return list
    }
}
