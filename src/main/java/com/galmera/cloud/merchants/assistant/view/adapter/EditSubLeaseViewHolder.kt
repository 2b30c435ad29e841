/*
 * Holds one sub-lease period row and writes the user's edits back into the bound
 * AssistantLeaseBean. The adapter calls initEvent once when it creates the holder and calls
 * onBinding on every bind. The listeners read itemData when an event fires, so a recycled holder
 * edits whichever bean was bound last. Only a row with isEnd set reacts to the date click.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.showDatePickerDialog
import com.galmera.cloud.merchants.resource.R
import java.util.Calendar

class EditSubLeaseViewHolder(view: View) : BaseViewHolder(view) {
    //是否是最后一个(如果是，有结束时间)
    var isEnd = false

    //结束日期
    var endTime = 0L
    //数据
    private var itemData: AssistantLeaseBean? = null
    /**
     * Guards initEvent so that a holder gets its listeners only once, even if initEvent is called
     * again.
     */
    private var isInit = false
    /**
     * 初始化事件
     */
    fun initEvent() {
        if (!isInit) {
            getView<View>(R.id.tv_start_end_date).setOnDelayClickListener {
                itemData?.also { bean ->
                    if (isEnd) {
                        //有结束时间
                        var maxDate = endTime
                        // With no end time, the picker's upper bound is periodStartDate plus 20
                        // calendar years.
                        if (maxDate == 0L) {
                            maxDate = Calendar.getInstance().also { c ->
                                c.timeInMillis = bean.periodStartDate
                                c.add(Calendar.YEAR, 20)
                            }.timeInMillis
                        }
                        // The chosen time is stored as periodEndDate on the bean that is bound
                        // when the click happens.
                        getView<TextView>(R.id.tv_end_date).showDatePickerDialog(bean.periodEndDate, bean.periodStartDate, maxDate) {
                            bean.periodEndDate = it
                        }
                    }
                }
            }

            // Empty or unparseable text stores 0.0. Both the stored rent price and the displayed
            // rent price follow the typed text.
            getView<AssistantItemController>(R.id.rent_item)?.addTextChangedListener { text, _, _, _ ->
                itemData?.also { bean ->
                    bean.rentUnitPrice = text.toString().toDoubleOrNull() ?: 0.0
                    bean.rentUnitPriceShow = text.toString().toDoubleOrNull() ?: 0.0
                }
            }
            getView<AssistantItemController>(R.id.property_item)?.addTextChangedListener { text, _, _, _ ->
                itemData?.also { bean ->
                    bean.propertyUnitPrice = text.toString().toDoubleOrNull() ?: 0.0
                }
            }
            isInit = true
        }
    }

    /**
     * 设置数据
     */
    fun onBinding(item: AssistantLeaseBean) {
        itemData = item
    }
}
