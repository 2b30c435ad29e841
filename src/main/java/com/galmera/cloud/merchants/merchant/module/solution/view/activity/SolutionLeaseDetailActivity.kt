/*
 * Shows a lease solution's detail screen on top of CommonDetailActivity. It sets the page title,
 * supplies the header layout and four tab titles, fills the header from a SolutionBasicInfo, and
 * builds one CommonDetailParam per tab. The tab titles and the params from initTabParam are listed
 * in the same order, so adding or moving a tab means changing both.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view.activity

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.entity.LeaseAndSaleSolutionStatusEnum
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.activity.CommonDetailActivity
import com.galmera.cloud.merchants.merchant.module.solution.bean.SolutionBasicInfo
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.ui.text.NumberTextView
import java.text.DecimalFormat

class SolutionLeaseDetailActivity : CommonDetailActivity() {
    /**
     * Created lazily, once per activity. Its four entries line up, in order, with the basic,
     * resource, cost and other param types built in initTabParam.
     */
    private val tabTitles by lazy {
        arrayOf("基本信息", "资源信息", "费用信息", "其他信息")
    }

    override val titles: Array<String> get() {
        return tabTitles
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.mApproveTitleTV).text = "方案详情"
    }

    @SuppressLint("SetTextI18n")
    override fun bindHeaderData(bean: IDetailInfoResultBean) {
        // Smart-casts the bean for the rest of the method; any other IDetailInfoResultBean type
        // throws ClassCastException here.
        bean as SolutionBasicInfo
        // The solution name is prefixed with eight spaces before it is set.
        findViewById<TextFontView>(R.id.mTextName).text = "        ${bean.solutionName}"
        findViewById<TextView>(R.id.mTextCompanyName).text = bean.companyName
        val mLayoutCustomer = findViewById<ConstraintLayout>(R.id.mLayoutCustomer)!!
        // The click lambda reads customerId and manageNo from this bean when tapped; a null
        // customerId is passed on as a null Long.
        mLayoutCustomer.setOnDelayClickListener {
            navigationActivityFromPair("/Merchant/ClientDetailV3",
                    "intent_data_key" to
                            CustomerDetailDto(bean.customerId?.toLong(),
                                bean.manageNo))
        }
        // A null status falls back to 10000. The resulting enum supplies the label, text color and
        // badge fill used below.
        val status = LeaseAndSaleSolutionStatusEnum.newInstance(
                1, bean.status ?: 10000)
        findViewById<TextView>(R.id.mTextType).text = status.statusName
        findViewById<TextView>(R.id.mTextType).setTextColor(status.statusTextColor)
        (findViewById<TextView>(R.id.mTextType).background as GradientDrawable).setColor(status.statusBackgroundColor)
        findViewById<TextView>(R.id.mTextContact).text =
                getSpanStr("招商经理：", bean.manager)
        // A null area shows as "0.0". Float.toString keeps one decimal for whole values, so 120
        // shows as "120.0".
        findViewById<NumberTextView>(R.id.tvLeftContent_top).text = (bean.leaseArea ?: 0F).toString()
        // Pattern "0.##" keeps up to two decimals and drops trailing zeros: 2500.0 shows as
        // "2500", 2500.5 as "2500.5", and null as "0".
        findViewById<NumberTextView>(R.id.tvRightContent_top).text = DecimalFormat("0.##").format(bean.contractTotalPrice ?:0F)
    }

    override val headerViewId: Int get() {
        return R.layout.layout_common_detail_header
    }

    override fun initTabParam(): MutableList<CommonDetailParam> {
        val params = arrayListOf<CommonDetailParam>()
        val solutionCommonParam = CommonDetailParam()
        // Every tab param gets the same business id and differs only in type; only the other-info
        // param also sets businessName.
        solutionCommonParam.businessId = id
        solutionCommonParam.type = ICommonTabParam.SOLUTION_BASIC_INFO
        params.add(solutionCommonParam)
        val resourceParam = CommonDetailParam()
        resourceParam.businessId = id
        resourceParam.type = ICommonTabParam.SOLUTION_RESOURCE_INFO
        params.add(resourceParam)
        val costParam = CommonDetailParam()
        costParam.businessId = id
        costParam.type = ICommonTabParam.SOLUTION_COST_INFO
        params.add(costParam)
        val methodParam = CommonDetailParam()
        methodParam.businessId = id
        methodParam.type = ICommonTabParam.SOLUTION_OTHER_INFO
        methodParam.businessName = "customer_solution"
        params.add(methodParam)
        return params
    }
}
