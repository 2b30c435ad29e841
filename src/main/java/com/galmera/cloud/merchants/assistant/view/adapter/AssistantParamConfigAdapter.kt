/*
 * Binds a list of assistant setting beans to three kinds of rows (a tag group, a dropdown select
 * and an on/off switch) and keeps each row's current value as a string in a map keyed by the row's
 * name, which callers read through paramMap. convert picks a binder by item type. Each binder
 * first seeds the map from entries whose status is 1, then installs listeners that update both the
 * map and the entries' status flags when the user changes the choice. Rows depend on each other
 * through the map: the payment-cycle select filters its options by the value stored under the
 * account-period-type name, and a tag click on that type row rebinds the payment-cycle row.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.assistant.view.ui.AssistantSwitchBall
import com.galmera.cloud.merchants.assistant.view.ui.ConstantSelectView
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.resource.R
import com.zhy.view.flowlayout.TagFlowLayout

class AssistantParamConfigAdapter(data: ArrayList<AssistantSettingV2Bean>) : BaseMultiItemQuickAdapter<AssistantSettingV2Bean, BaseViewHolder>(data) {

    /**
     * Keyed by item.name, which every binder reads with !!, so a row with a null name throws while
     * binding; rebinding a row overwrites its entry.
     */
    private val paramMapStore: HashMap<String, String> by lazy { HashMap<String, String>() }

    /**
     * Returns the backing map itself, so later binds and clicks show up in a map a caller already
     * holds.
     */
    val paramMap: Map<String, String> get() = paramMapStore

    init {
        addItemType(AssistantSettingV2Bean.TYPE_NORMAL, R.layout.adapter_assistant_param_config_item_normal_layout)
        addItemType(AssistantSettingV2Bean.TYPE_SELECT, R.layout.adapter_assistant_param_config_item_select_layout)
        addItemType(AssistantSettingV2Bean.TYPE_SWITCH, R.layout.adapter_assistant_param_config_item_switch_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: AssistantSettingV2Bean?) {
        // A null item matches no branch, so nothing is bound for it.
        when (item?.getItemType()) {
            AssistantSettingV2Bean.TYPE_NORMAL -> setNormalData(helper, item)
            AssistantSettingV2Bean.TYPE_SELECT -> setSelectData(helper, item)
            AssistantSettingV2Bean.TYPE_SWITCH -> setSwitchData(helper, item)
        }
    }

    private fun setSwitchData(helper: BaseViewHolder?, item: AssistantSettingV2Bean?) {
        if (item == null) {
            return
        }
        helper?.setText(R.id.mSwitchTitleTv, item.name)?.let {
            val mSwitchBall = it.getView<AssistantSwitchBall>(R.id.mSwitchBall)
            mSwitchBall.setOnSelectChangeListener { isOpen ->
                //开返回2，关返回1
                val switchValue = if (isOpen) 2 else 1
                // Stores 2 when the switch is open and 1 when it is closed.
                paramMapStore[item.name!!] = switchValue.toString()

                // Only entries described "是" have their status flipped, which keeps status in step
                // with the ball so a later rebind reopens or closes it the same way.
                item.sysConstantBaseVOList.forEach {
                    if (it.constantsValueDesc == "是") {
                        it.status = if (isOpen) 1 else 0
                    }
                }
            }
            // The ball is closed and the stored value is "1" unless an entry with status 1 and desc
            // "是" opens the ball, in which case that entry's value is stored.
            paramMapStore[item.name!!] = "1"
            mSwitchBall.close()
            // If several entries match, the map keeps the value of the last one.
            item.sysConstantBaseVOList.forEach {
                if (it.status == 1 && it.constantsValueDesc == "是") {
                    mSwitchBall.open()
                    paramMapStore[item.name!!] = it.constantsValue.toString()
                }
            }
        }
    }

    private fun setSelectData(helper: BaseViewHolder?, item: AssistantSettingV2Bean?) {
        if (item == null) {
            return
        }
        // Options are built per entry in one of three ways depending on the row's name; the map
        // entry is set along the way by preselection.
        helper?.getView<ConstantSelectView>(R.id.mBillingCycleFragment)?.let { selectView ->
            selectView.setTitleText(item.name ?: "")
            val selectDescList = ArrayList<Pair<String, String>>()
            item.sysConstantBaseVOList.forEach {
                // The decimal-places row only changes the label: a desc of "2" is shown as "保留2位",
                // and the value stays as given.
                if (item.name == mContext.getString(R.string.resource_decimal_places_in_the_account_period)) {
                    var selectItemDesc = "保留${it.constantsValueDesc}位"
                    selectDescList.add(Pair(selectItemDesc, it.constantsValue!!))
                } else if (item.name == mContext.getString(R.string.resource_assistant_config_payment_cycle)) {
                    // With account period type "1", only positive values are offered; in any other
                    // case, including no stored type yet, only negative ones. A zero or null value
                    // is never offered, and a non-integer value makes toInt throw.
                    if (paramMapStore[mContext.getString(R.string.resource_assistant_config_account_period_type)] == "1") {
                        if (it.constantsValue?.toInt() ?: 0 > 0) {
                            selectDescList.add(Pair(it.constantsValueDesc!!, it.constantsValue!!))
                        }
                    } else {
                        if (it.constantsValue?.toInt() ?: 0 < 0) {
                            selectDescList.add(Pair(it.constantsValueDesc!!, it.constantsValue!!))
                        }
                    }
                } else {
                    selectDescList.add(Pair(it.constantsValueDesc!!, it.constantsValue!!))
                }

                // Every status-1 entry updates the view and the map, so the last such entry wins.
                // This runs even for entries the payment-cycle filter left out.
                if (item.name == mContext.getString(R.string.resource_decimal_places_in_the_account_period) && it.status == 1) {
                    var selectItemDesc = "保留${it.constantsValueDesc}位"
                    selectView.updateKeyValue(selectItemDesc, it.constantsValue!!)
                    paramMapStore[item.name!!] = it.constantsValue.toString()
                } else {
                    if (it.status == 1) {
                        selectView.updateKeyValue(it.constantsValueDesc!!, it.constantsValue!!)
                        paramMapStore[item.name!!] = it.constantsValue.toString()
                    }
                }
            }
            selectView.setListData(selectDescList)
            // A choice stores its value and sets status 1 on each entry with that value and 0 on
            // the rest, so a rebind preselects it.
            selectView.mOnSelectFinish = { key, value ->
                paramMapStore[item.name!!] = value
                item.sysConstantBaseVOList.forEach {
                    if (it.constantsValue == value) it.status = 1 else it.status = 0
                }
            }
            // This runs after the status-based preselection and resets this row to the first
            // filtered option when no filtered option is marked selected. It needs at least one
            // option to survive the filter.
            if (item.name == mContext.getString(R.string.resource_assistant_config_payment_cycle)
                && selectDescList.none { p -> item.sysConstantBaseVOList.any { it.status == 1 && it.constantsValue == p.second } }) {
                //收款周期默认选中第一个选项
                selectView.updateKeyValue(selectDescList[0].first, selectDescList[0].second)
                paramMapStore[item.name!!] = selectDescList[0].second
            }
        }
    }

    private fun setNormalData(helper: BaseViewHolder?, item: AssistantSettingV2Bean?) {
        if (item == null) {
            return
        }
        // Clicks on the tag layout and the title are forwarded to the adapter's child-click
        // listener.
        helper?.addOnClickListener(R.id.mLabelsFl, R.id.mAssistantTitleTv)
        helper?.setText(R.id.mAssistantTitleTv, item.name)
        helper?.getView<TagFlowLayout>(R.id.mLabelsFl)?.let { flTagLayout ->
            var lastPosition: Int = item.sysConstantBaseVOList.indexOfFirst { it.status == 1 }.coerceAtLeast(0)
            val tagAdapter = ParamConfigTagAdapterV2(mContext, item.sysConstantBaseVOList)
            // The trial-project row allows any number of tags to be picked.
            if (item.name == mContext.getString(R.string.resource_assistant_config_trial_project)) {
                //试算项目（不限制）
                flTagLayout.setMaxSelectCount(-1)

                flTagLayout.setOnSelectListener { selectedSet ->
                    if (selectedSet.size == 1) {
                        selectedSet.forEach {
                            lastPosition = it
                            modifyNormalData(item, lastPosition)
                        }
                        paramMapStore[item.name!!] = item.sysConstantBaseVOList[lastPosition].constantsValue.toString()
                    }
                    // An empty selection is refused: the fallback tag is selected again and its
                    // value is stored.
                    if (selectedSet.size == 0) {
                        tagAdapter.setSelectedList(lastPosition)
                        paramMapStore[item.name!!] = item.sysConstantBaseVOList[lastPosition].constantsValue.toString()
                    }
                    // Two picked tags store the code "3" and mark every entry status 1. Three or
                    // more leave the map unchanged.
                    if (selectedSet.size == 2) {
                        paramMapStore[item.name!!] = "3"
                        item.sysConstantBaseVOList.forEach {
                            it.status = 1
                        }
                    }
                }
                setDefaultSelectData(item, tagAdapter)

            } else {
                flTagLayout.setMaxSelectCount(1)
                flTagLayout.setOnTagClickListener { view, position, parent ->
                    if (lastPosition == position) {
                        tagAdapter.setSelectedList(lastPosition)
                    } else {
                        lastPosition = position
                    }
                    modifyNormalData(item, position)
                    paramMapStore[item.name!!] = item.sysConstantBaseVOList[lastPosition].constantsValue.toString()
                    //并且更新【收款周期】选项下面的内容
                    if (item.name == mContext.getString(R.string.resource_assistant_config_account_period_type)) {
                        // Rebinding that row runs setSelectData again, which refilters its options
                        // against the type value stored just above.
                        val paymentCycleIndex = getSelectionIndexByName(mContext.getString(R.string.resource_assistant_config_payment_cycle))
                        notifyItemChanged(paymentCycleIndex)
                    }
                    // Returning true marks the click as handled.
                    return@setOnTagClickListener true
                }
                setDefaultSelectData(item, tagAdapter)
            }
            flTagLayout.setAdapter(tagAdapter)
        }
    }

    /**
     * Scans rows in order and returns the index of the first one with that name, or -1 when none
     * matches.
     */
    private fun getSelectionIndexByName(name: String?): Int {
        data.forEachIndexed { index, assistantSettingV2Bean ->
            if (assistantSettingV2Bean.name == name) {
                return index
            }
        }
        return -1
    }

    /**
     * Sets status 1 only at position and 0 everywhere else; a position outside the list clears
     * every entry.
     */
    fun modifyNormalData(item: AssistantSettingV2Bean, position: Int) {
        item.sysConstantBaseVOList.forEachIndexed { index, it ->
            if (position == index) {
                it.status = 1
            } else {
                it.status = 0
            }
        }
    }

    /**
     * Preselects every status-1 entry. The map keeps the last such entry's value, or "3" when
     * exactly two are set, and a row with none selected writes nothing.
     */
    private fun setDefaultSelectData(item: AssistantSettingV2Bean, tagAdapter: ParamConfigTagAdapterV2) {
        val selectedSet = HashSet<Int>()

        // 默认选中状态为1的选项
        item.sysConstantBaseVOList.forEachIndexed { index, it ->

            if (it.status == 1) {
                selectedSet.add(index)
                paramMapStore[item.name!!] = it.constantsValue.toString()
            }
            // Called on every pass with the growing set, so the final call carries the full
            // selection; an empty list never calls it.
            tagAdapter.setSelectedList(selectedSet)

        }
        if (selectedSet.size == 2) {//两项同时选中时取值为3
            paramMapStore[item.name!!] = "3"
        }
    }
}
