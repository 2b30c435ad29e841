/*
 * Lets a user create a new customer from a tabbed form and save it through the presenter. On save,
 * postSaveData derives two industry fields from JSON stored in industryType1. It then has the
 * presenter check the selected industry tag and/or category before posting, or posts directly. A
 * successful post broadcasts refresh events and closes the screen. Error codes 10000 and 10001 are
 * treated as a completed save and lead to a supplement screen for the new intention phase.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.entity.bean.FollowUpParameterBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.CustomerUpdateEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantEditCustomerPresenter
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsBaseFragment
import com.galmera.cloud.merchants.provider.entity.bean.CardBean

import org.greenrobot.eventbus.EventBus

/**
 * 新建客户
 */
class MerchantEditCustomerActivity : MerchantEditCustomerBaseActivity<MerchantEditCustomerPresenter, List<FollowUpParameterBean>>(1) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initViewPager looks up the tab layout and pager by
        // id.
        setContentView(inflateView(R.layout.activity_merchant_edit_customer))
        showContent()
        initData()
        initViewPager(findViewById<TabLayout>(R.id.mTabLayout), findViewById<ViewPager>(R.id.mViewPager))
    }

    /**
     * Reads a CardBean from "intent_data_key" and hands it to setData; a null intent or a missing
     * extra passes null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //处理跳转页面，传递过来的参数
        val cardDetailsBean = intent?.getSerializableExtra("intent_data_key") as CardBean?
        setData(cardDetailsBean)
    }

    override fun newP(): MerchantEditCustomerPresenter = MerchantEditCustomerPresenter(this)

    override fun newCustomerOrClue(): Boolean  =true

    override fun handlerFail(error: NetError) {
        // Assumes the first fragment is a MerchantEditCustomerNewsBaseFragment; its form
        // parameters supply the phase name and id.
        val fragment = getFragments()[0] as MerchantEditCustomerNewsBaseFragment<*, *>
        val intentionalPhaseName = fragment.mParamPost?.intentionalPhaseName
        val intentionalPhaseId = fragment.mParamPost?.intentionalPhaseId
        // For these error codes the error message carries the new customer's id, which becomes the
        // third navigation extra.
        val customerId = error.message.toString()
        val errorType = error.errorType
        // 10000 asks the user first, 10001 navigates straight away, and any other code falls back
        // to the base failure handling.
        when (errorType) {
            10000 -> {
                showConfirmDialog(
                    "客户意向进阶变化",
                    "当前客户的意向阶段将变为$intentionalPhaseName，需完善对应阶段的必要信息，现在去完善？", "确定", "取消",
                    {
                        // Both dialog choices report success and close this screen; only
                        // confirming opens the supplement screen.
                        showToast("保存成功")
                        navigationActivityFromPair(
                            this,
                            "/Merchant/ClientReplenish",
                            "intent_data_key" to intentionalPhaseName.toString(),
                            "intent_data_key2" to intentionalPhaseId.toString(),
                            "intent_data_key3" to customerId
                        )
                        dismissDialog()
                        finish()
                    }, {
                        showToast("保存成功")
                        dismissDialog()
                        finish()
                    })
            }
            10001 -> {
                showToast("保存成功")
                navigationActivityFromPair(
                    this,
                    "/Merchant/ClientReplenish",
                    "intent_data_key" to intentionalPhaseName.toString(),
                    "intent_data_key2" to intentionalPhaseId.toString(),
                    "intent_data_key3" to customerId
                )
                finish()
            }
            else -> {
                super.handlerFail(error)
            }
        }
    }

    /**
     * Fetched follow-up parameters are not used by this screen.
     */
    override fun getDataSuccess(responseData: List<FollowUpParameterBean>?) {
    }

    override fun postDataSuccess() {
        // Both events are posted before finish so that listening screens reload their customer
        // data.
        EventBus.getDefault().post(CustomerListRefreshEvent(1))
        EventBus.getDefault().post(CustomerUpdateEvent(CustomerUpdateEvent.TYPE_ADD))
        showToast(getString(R.string.save_success))
        finish()
    }

    /**
     * 保存客户
     */
    fun saveCustomer(view: View) {
        // Delegates to the base class save flow.
        callSaveFun()
    }

    override fun postSaveData() {
        val jsonStr = mParamPost.industryType1
        // industryType1 holds a JSON object; its id becomes industryType2 and its parentId becomes
        // industryType3.
        val jsonInfo = Gson().fromJson(jsonStr, IndustryJsonBean::class.java)

        if (jsonInfo == null) {
            // A null parse result clears both derived fields.
            mParamPost.industryType2 = ""
            mParamPost.industryType3 = ""
        } else {
            mParamPost.industryType2 = jsonInfo.id
            mParamPost.industryType3 = jsonInfo.parentId
        }
        // 按已选的行业标签/行业类别先校验，再提交
        if (getCustomerFragment()?.industryTagFlag!! && getCustomerFragment()?.industryCategoryFlag!!) {
            // Both flags set: the check covers classification and type 2, and postData runs only
            // inside the check's callback.
            p?.checkIndustryTagType(mParamPost.industryClassification, mParamPost.industryType2) {
                p?.postData(mParamPost)
            }
        } else if (getCustomerFragment()?.industryTagFlag == true) {
            // Only the tag flag is set, so the category argument is passed empty.
            p?.checkIndustryTagType(mParamPost.industryClassification, "") {
                p?.postData(mParamPost)
            }
        } else if (getCustomerFragment()?.industryCategoryFlag == true) {
            // Only the category flag is set, so the tag argument is passed empty.
            p?.checkIndustryTagType("", mParamPost.industryType2) {
                p?.postData(mParamPost)
            }
        } else {
            // With neither flag set, the data is posted without a check.
            p?.postData(mParamPost)
        }
    }
}
