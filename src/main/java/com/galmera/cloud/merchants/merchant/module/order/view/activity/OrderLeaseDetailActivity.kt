/*
 * Shows the detail of a lease intention order on top of CommonDetailActivity, which this class
 * feeds with four tab titles, a header layout and four tab params. All params share the screen's
 * id and differ in type. bindHeaderData fills the header from an OrderLeaseBasicInfo: name,
 * customer, status badge, manager, lease area and total amount. The customer row opens one of two
 * detail routes, picked by an intent extra at click time. The screen title is set after
 * super.onCreate has run the base activity's setup.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView

import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonDetailActivity
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderLeaseBasicInfo
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.layout_common_detail_header.*

import java.text.DecimalFormat
import java.util.ArrayList

class OrderLeaseDetailActivity : CommonDetailActivity() {

    /**
     * The order lines up with the params in initTabParam: basic, resource, cost, other.
     */
    private val tabTitles = arrayOf("基本信息","资源信息","费用信息","其他信息")

    override val titles: Array<String> get() {
        return tabTitles
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.mApproveTitleTV).text = "租赁意向单详情"
    }

    override fun bindHeaderData(bean: IDetailInfoResultBean) {
        // The cast expects an OrderLeaseBasicInfo, and any other bean type throws
        // ClassCastException.
        val info = bean as OrderLeaseBasicInfo
        mTextName.text = "        " + info.orderName
        mTextCompanyName.text = info.customerName
        mLayoutCustomer.setOnDelayClickListener {
            // The route is read when clicked. A value of 0, which is also the result when the
            // extra is absent, opens the client detail. A value of 1 opens the public resource
            // detail. Any other value, or a null intent, does nothing.
            when(this@OrderLeaseDetailActivity.intent?.getIntExtra("intent_data_key2",0)){
                0 -> {
                    navigationActivityFromPair("/Merchant/ClientDetailV3","intent_data_key" to CustomerDetailDto(info.customerId,info.processorNo))
                }
                1 -> {
                    navigationActivityFromPair("/Merchant/PubResDetail","intent_data_key" to CustomerDetailDto(info.customerId,info.processorNo))
                }
            }
        }
        // A null status falls back to 10000 before the lookup, so the badge always gets a name and
        // colours.
        val status = LeaseAndScaleOrderStatusEnum.newInstance(1,info.status ?: 10000)
        mTextType.text = status.statusName
        mTextType.setTextColor(status.statusTextColor)
        (mTextType.background as GradientDrawable).setColor(status.statusBackgroundColor)
        mTextContact.text = getSpanStr("招商经理: ",info.processorName)
        // A null area shows "0.0", because Float.toString always keeps a decimal digit.
        tvLeftContent_top.text = (info.leaseArea ?: 0F).toString()
        // The "0.##" pattern keeps at most two decimals and drops trailing zeros: 1250.0 shows
        // "1250", 3.456 shows "3.46", and null shows "0".
        tvRightContent_top.text = DecimalFormat("0.##").format(info.totalAmount ?: 0F)
        tvLeftContent_bottom.text = "租赁面积(m²)"
        tvRightContent_bottom.text = "合同总额(元)"
    }

    /**
     * This layout holds the synthetic views that bindHeaderData writes to.
     */
    override val headerViewId: Int get() {
        return R.layout.layout_common_detail_header
    }

    /**
     * All four params share id and differ only in type. Only the type-19 param carries a
     * businessName.
     */
    override fun initTabParam(): MutableList<CommonDetailParam> {
        return ArrayList<CommonDetailParam>().also {
            it += CommonDetailParam().also {item->
                item.businessId = this.id
                item.type = ICommonTabParam.ORDER_LEASE_BASIC_INFO
            }
            it += CommonDetailParam().also {item->
                item.businessId = this.id
                item.type = ICommonTabParam.ORDER_LEASE_RESOURCE_INFO
            }
            it += CommonDetailParam().also { item ->
                item.businessId = this.id
                item.type = ICommonTabParam.ORDER_LEASE_COST_INFO
            }
            it += CommonDetailParam().also {item->
                item.businessId = this.id
                item.type = ICommonTabParam.ORDER_LEASE_OTHER_INFO
                item.businessName = "cooperate_business_order"
            }
        }
    }

}
