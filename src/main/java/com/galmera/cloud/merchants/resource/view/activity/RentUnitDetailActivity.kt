package com.galmera.cloud.merchants.resource.view.activity

import android.os.Bundle
import android.widget.TextView
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.entity.bean.ResourceUnitBean
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitCommonDetailBean
import com.galmera.cloud.merchants.ui.text.NumberTextView

/**
 *  租赁单元详情
 */
class RentUnitDetailActivity : UnitCommonDetailActivity() {

    /**
     * mParam.unitType is assigned before super.onCreate runs, so any use of mParam inside the
     * parent's creation code already sees 1; the button lookup comes after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mParam.unitType = 1
        super.onCreate(savedInstanceState)
        // The click reads mDetailBean at tap time, so before the detail has loaded the data may be
        // null, and mapToResourceUnitBean then fills every field with its default.
        findViewById<TextView>(R.id.mStartTrialTv).setDelayOnClickListener {
            navigationActivityFromPair(
                "/Assistant/LittleAssistant",
                "intent_data_key" to mapToResourceUnitBean(mDetailBean),
                "intent_data_key2" to mapToResourceUnitDetailsBean(mDetailBean)
            )
        }
    }

    /**
     * The counts are embedded in the titles; for example, orderSize 2 and contractSize 0 give
     * "租赁订单(2)" and "租赁合同(0)".
     */
    override fun providerTitles(orderSize: Int, contractSize: Int) = arrayOf("房源信息","租赁订单(${orderSize})","租赁合同(${contractSize})")


    /**
     * A null data or a null field falls back to "--" for alias and orientations, "" for other
     * strings and 0 for numbers, while the three area fields stay null.
     */
    private fun mapToResourceUnitBean(data: UnitCommonDetailBean?): ResourceUnitBean {
        return ResourceUnitBean().apply {
            // The list always holds exactly one attachment, with url "" when there is no room
            // image.
            attachments = arrayListOf(UrlEnclosureBean().apply { url = data?.roomImg ?: "" })
            roomAlias = data?.roomAlias ?: "--"
            supportBusinessType = data?.supportBusinessType ?: ""
            roomId = data?.id ?: 0
            roomCode = data?.roomCode ?: ""
            businessStatus = data?.businessStatus ?: 0
            // roomArea is taken from leaseArea, not from either architecture area.
            roomArea = data?.leaseArea?.toString()
            lightFlag = data?.lightFlag ?: 0
            orientations = data?.orientations ?: "--"
            windowNum = data?.windowNum ?: 0
            useTypeDesc = data?.useTypeDesc ?: ""
            roomArchitectureArea = data?.roomArchitectureArea?.toString()
            sleeveArchitectureArea = data?.sleeveArchitectureArea?.toString()
        }
    }

    /**
     * The parent fills the common fields first, then this sets the lease area and the unit labels
     * for rent and property.
     */
    override fun diffSuccess(data: UnitCommonDetailBean) {
        super.diffSuccess(data)
        findViewById<NumberTextView>(R.id.mAcreageTv).text = formatNull(data.leaseArea)
        val idPriceHintTv = findViewById<TextView>(R.id.idPriceHintTv)
        // Modes 1 to 4 each choose a label, and any other value falls back to the same monthly
        // label as mode 2.
        when(data.rentValuationMode) {
            1 -> idPriceHintTv.setText(R.string.resource_building_hint_rent_unit_price)
            2 -> idPriceHintTv.setText(R.string.resource_building_hint_rent_unit_price_month)
            3 -> idPriceHintTv.text = "租金(元/套/天)"
            4 -> idPriceHintTv.text = "租金(元/套/月)"
            else -> idPriceHintTv.setText(R.string.resource_building_hint_rent_unit_price_month)
        }

        val idPropertyHintTv = findViewById<TextView>(R.id.idPropertyHintTv)
        // The property label follows the same rule as the rent label, keyed on
        // propertyValuationMode instead.
        when(data.propertyValuationMode) {
            1 -> idPropertyHintTv.setText(R.string.resource_building_hint_rent_unit_property)
            2 -> idPropertyHintTv.setText(R.string.resource_building_hint_rent_unit_property_month)
            3 -> idPropertyHintTv.text = "物业(元/套/天)"
            4 -> idPropertyHintTv.text = "物业(元/套/月)"
            else -> idPropertyHintTv.setText(R.string.resource_building_hint_rent_unit_property_month)
        }
    }
}
