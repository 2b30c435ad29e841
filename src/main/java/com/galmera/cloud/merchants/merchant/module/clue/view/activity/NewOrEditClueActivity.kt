/*
 * Creates a new clue or edits an existing one, choosing the mode by what type of extra arrives
 * under "intent_data_key". In create mode initData shows a tabbed pager and may look up enterprise
 * details by name through the presenter, whose getDataSuccess fills the form. In edit mode it
 * fills the form from the ClueDetailsBean and stacks both fragments vertically. On save,
 * postSaveData builds mParam, may check industry tags, then posts, and postDataSuccess broadcasts
 * events and closes. mParam.mPostType, set in initData, chooses the toast and the event after
 * saving.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.event.CustomerListRefreshEvent
import com.galmera.cloud.merchants.entity.event.NewOrEditClueEvent
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamGet
import com.galmera.cloud.merchants.entity.param.NewOrEditClueParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantEditCustomerBaseActivity
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsBaseFragment
import com.galmera.cloud.merchants.merchant.module.clue.presenter.NewOrEditCluePresenter
import com.galmera.cloud.merchants.provider.entity.bean.CardBean

import org.greenrobot.eventbus.EventBus

/**
 * @desc：功能：新建或编辑线索
 */
class NewOrEditClueActivity : MerchantEditCustomerBaseActivity<NewOrEditCluePresenter, List<EnterpriseQueryDetailBean>>(2) {

    /**
     * Request body passed to postData; its mPostType marks create ("intent_data_key") or edit
     * ("intent_data_key2").
     */
    private val mParam by lazy {
        NewOrEditClueParam()
    }

    /**
     * Carries only the name used for the enterprise lookup in create mode.
     */
    private val mParamGet by lazy {
        MerchantEditCustomerParamGet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_or_edit_clue)
        showContent()
        // Runs after setContentView because initData looks up the toolbar title and the fragment
        // containers.
        initData()
    }

    override fun newP() = NewOrEditCluePresenter(this)

    override fun getDataSuccess(responseData: List<EnterpriseQueryDetailBean>?) {
        // Only the first enterprise record is used; a null or empty list leaves the form as is,
        // but the loading dialog is still dismissed.
        val bean = responseData?.firstOrNull()
        if (bean != null) {
            setData(null, null, bean)
        }
        dismissDialog()
    }

    /**
     * The result tells the caller that a save happened; the refresh events let open lists reload.
     */
    override fun postDataSuccess() {
        setResult(Activity.RESULT_OK, Intent())
        EventBus.getDefault().post(NewOrEditClueEvent())
        EventBus.getDefault().post(CustomerListRefreshEvent(0))
        if (mParam.mPostType == "intent_data_key") {
            EventBus.getDefault().post(ClueUpdateEvent())
            showToast("保存成功")
        } else {
            EventBus.getDefault().post(ClueUpdateEvent(ClueUpdateEvent.TYPE_EDIT))
            showToast("更新成功")
        }
        finish()
    }

    fun saveCustomer(view: View) {
        // Takes a View so it can act as a click handler, and hands off to the base class save
        // flow.
        callSaveFun()
    }

    override fun postSaveData() {
        val json = mParamPost.industryType1
        // industryType1 holds JSON text; Gson returns null for null or empty text, and in that
        // case both derived fields are cleared.
        val bean = Gson().fromJson(json, IndustryJsonBean::class.java)
        if (bean == null) {
            mParamPost.industryType2 = ""
            mParamPost.industryType3 = ""
        } else {
            mParamPost.industryType2 = bean.id
            mParamPost.industryType3 = bean.parentId
        }
        // Copies the form values into mParam, so it must run before any postData call.
        p?.covertCustomParam(mParam, mParamPost, true)

        // The flags choose which values to validate; a side that is not checked is passed as an
        // empty string.
        if (getCustomerFragment()?.industryTagFlag!! && getCustomerFragment()?.industryCategoryFlag!!) {
            p?.checkIndustryTagType(
                mParamPost.industryClassification,
                mParamPost.industryType2
            ) {
                // Posting happens only inside the callback, after the tag check has run.
                p?.postData(mParam)
            }
        } else if (getCustomerFragment()?.industryTagFlag == true) {
            p?.checkIndustryTagType(mParamPost.industryClassification, "") {
                p?.postData(mParam)
            }
        } else if (getCustomerFragment()?.industryCategoryFlag == true) {
            p?.checkIndustryTagType("", mParamPost.industryType2) {
                p?.postData(mParam)
            }
        } else {
            // When neither flag is set, the clue is posted without a check.
            p?.postData(mParam)
        }
    }

    override fun initData() {
        val tvTitle = findViewById<View>(R.id.tv_toolbar_title) as TextView
        // The same key may hold a ClueDetailsBean, a CardBean or a name, so the safe casts tell
        // which one was sent.
        val bean = intent.getSerializableExtra("intent_data_key") as? ClueDetailsBean
        if (bean == null) {
            tvTitle.text = "新建线索"
            mParam.mPostType = "intent_data_key"
            val bean1 = intent.getSerializableExtra("intent_data_key") as? CardBean
            // The name lookup runs only when neither bean was passed, for example when a name
            // string was sent.
            if (bean1 == null) {
                val name = intent.getStringExtra("intent_data_key")
                if (name != null) {
                    showLoading(R.string.please_wait)
                    mParamGet.name = name
                    p?.getData(mParamGet)
                }
            }
            super.initData()
            showHorizontal()
        } else {
            // In edit mode the base setup runs first, and setData fills the form after it.
            super.initData()
            tvTitle.text = "编辑线索"
            mParam.mPostType = "intent_data_key2"
            mParam.mClueDetailsBean = bean
            mParam.mClueDetailsBean.id = bean.id
            setData(null, bean, null)
            showVertical()
        }
    }

    private fun showHorizontal() {
        // Create mode uses the horizontal tab layout and hides the vertical scroll view.
        visibilityOrGone(findViewById<LinearLayout>(R.id.linHorizontal), true)
        visibilityOrGone(findViewById<NestedScrollView>(R.id.nsvVertical), false)
        val mTabLayout = findViewById<TabLayout>(R.id.mTabLayout)
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        initViewPager(mTabLayout, mViewPager)
    }

    private fun showVertical() {
        visibilityOrGone(findViewById<LinearLayout>(R.id.linHorizontal), false)
        visibilityOrGone(findViewById<NestedScrollView>(R.id.nsvVertical), true)

        // Containers are matched to getFragments() by index: rlContent1 takes the first fragment
        // and rlContent2 the second.
        listOf(
            R.id.rlContent1,
            R.id.rlContent2
        ).forEachIndexed { index, i ->
            val fragment = getFragments()[index]
            supportFragmentManager.beginTransaction().add(
                i, fragment
            ).commit()
            // Waits for the container's first layout before showing the group title, then removes
            // itself so this runs only once.
            findViewById<View>(i).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        (fragment as? MerchantEditCustomerNewsBaseFragment<*, *>)
                            ?.showGroupTitle(true)
                        findViewById<View>(i)
                            .viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
        }
    }
}
