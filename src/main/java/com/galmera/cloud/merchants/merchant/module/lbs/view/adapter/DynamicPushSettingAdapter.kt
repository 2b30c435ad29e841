/*
 * Binds a list of push settings to rows that each have a switch. Toggling a switch writes 1 or 0
 * into that row's dynamicState and passes the same bean to switchOnStateChange, so the list data
 * itself holds the current choices.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicPushSettingBean
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView

class DynamicPushSettingAdapter(list: List<DynamicPushSettingBean>) : BaseQuickAdapter<DynamicPushSettingBean, BaseViewHolder>(R.layout.item_dynamic_config_setting, list) {

    /**
     * Set by the owner to react to each toggle; when it is null, toggles still update the bean.
     */
    var switchOnStateChange: ((DynamicPushSettingBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: DynamicPushSettingBean) {
        helper.getView<SwitchButtonView>(R.id.mSwitchView).let {
            // Only a state of exactly 1 counts as on; any other value shows the switch off.
            it.setOpened(item.dynamicState == 1)
            it.setOnStateChangedListener(object : SwitchButtonView.OnStateChangedListener {
                override fun toggleToOn(switchView: SwitchButtonView?) {
                    item.dynamicState = 1
                    switchOnStateChange?.invoke(item)
                }

                override fun toggleToOff(switchView: SwitchButtonView?) {
                    item.dynamicState = 0
                    switchOnStateChange?.invoke(item)
                }
            })
        }

        helper.setText(R.id.mTextSettingName, item.dynamicName)

        // The flag is true on every row except the one at the last index of data.
        helper.setGone(R.id.mViewLine, helper.adapterPosition != data.size - 1)
    }
}
