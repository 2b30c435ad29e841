/*
 * Binds each BuildingFloorRoom to a list_house_update_details row, showing room code, lease area
 * and two labels chosen from the numeric useType and businessStatus. Every bind collapses the
 * row's details panel, and a click passes that panel and the status icon to
 * AnimatorHelper.slideView.
 */
package com.galmera.cloud.merchants.process.module.upcoming.house.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.AnimatorHelper
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.vo.BuildingFloorRoom
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class HouseUpdateDetailsAdapter(data: List<BuildingFloorRoom>?) :
    BaseQuickAdapter<BuildingFloorRoom, BaseViewHolder>(R.layout.list_house_update_details, data) {

    override fun convert(helper: BaseViewHolder, item: BuildingFloorRoom) {
        helper.setText(R.id.mHouseNumTV, item.roomCode)
        helper.setText(R.id.mAreaTv, item.leaseArea.toString())
        // Any useType other than 1 or 2, such as 0 or 5, falls through to the third label, and
        // businessStatus below follows the same pattern.
        helper.setText(
            R.id.mHouseTypeTV,
            when (item.useType) {
                1 -> "办公"
                2 -> "住宅"
                else -> "商业"
            }
        )
        helper.setText(
            R.id.mHouseStateTV,
            when (item.businessStatus) {
                1 -> "销售期"
                2 -> "租赁期"
                else -> "入驻"
            }
        )
        val mDismissDetailsLL: View = helper.getView(R.id.mDismissDetailsLL)
        // This is reset on every bind because row views are reused, so a row that scrolls back in
        // starts collapsed whatever its earlier state was.
        mDismissDetailsLL.visibility = View.GONE
        // Clicking the item toggles the details panel
        helper.itemView.setOnDelayClickListener {
            AnimatorHelper.slideView(mDismissDetailsLL, helper.getView(R.id.mStatusIV))
        }
    }

}
