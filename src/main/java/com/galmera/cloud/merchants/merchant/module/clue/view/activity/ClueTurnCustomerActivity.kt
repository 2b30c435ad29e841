/*
 * Converts a clue into a customer. On create it reads the clue id from the intent, asks the
 * presenter for the clue details and fills the shared edit form with the first result. On save it
 * splits the stored industry selection into its parts, asks for confirmation, runs the presenter's
 * tag and category check as needed, then posts. Results come back through callbacks:
 * getDataSuccess or getDataFail for loading, and postDataSuccess, postDataFail or handlerFail for
 * saving. Error types 10000 and 10001 still count as a completed conversion and lead to the
 * replenish screen.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.entity.event.ClueTurnEvent
import com.galmera.cloud.merchants.entity.event.ClueUpdateEvent
import com.galmera.cloud.merchants.entity.param.ClueTurnCustomerParamGet
import com.galmera.cloud.merchants.entity.param.ClueTurnCustomerParamPost
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantEditCustomerBaseActivity
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsBaseFragment
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ClueTurnCustomerPresenter
import org.greenrobot.eventbus.EventBus

/**
 * 描述：线索转客户;
 */
class ClueTurnCustomerActivity : MerchantEditCustomerBaseActivity<ClueTurnCustomerPresenter, Any?>(0) {

    /**
     * Lazy, so the extra is first read when initData sends the request; a missing extra becomes an
     * empty id.
     */
    private val mParamGet by lazy {
        ClueTurnCustomerParamGet(intent?.getStringExtra("intent_data_key") ?: "")
    }
    /**
     * Request body for the conversion: it holds the loaded clue bean and is passed to both
     * covertCustomParam and postData.
     */
    private val mParam by lazy { ClueTurnCustomerParamPost() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData is called before the tab and pager lookups, so the request is already pending
        // while the pager is built.
        setContentView(inflateView(R.layout.activity_clue_turn_customer))
        initData()
        val tab: TabLayout = findViewById(R.id.mTabLayout)
        val vp: ViewPager = findViewById(R.id.mViewPager)
        initViewPager(tab, vp)
    }

    override fun initData() {
        super.initData()
        // The loading state stays until getDataSuccess shows content or getDataFail shows the
        // retry view.
        showLoading()
        p?.getData(mParamGet)
    }

    override fun getDataSuccess(t: Any?) {
        // newP builds the presenter with a view typed for a list of ClueDetailsBean, so the result
        // is handed on as that list.
        getDataSuccess(t as List<ClueDetailsBean>?)
    }

    fun getDataSuccess(responseData: List<ClueDetailsBean>?) {
        // On a null or empty list the form stays unfilled, but content is still shown and the
        // dialog dismissed.
        if (!responseData.isNullOrEmpty()) {
            mParam.mClueDetailsBean = responseData[0]
            // The bean's cueId is overwritten with the id that was requested.
            mParam.mClueDetailsBean?.cueId = mParamGet.cueId
            setData(null, responseData[0], null)
        }
        showContent()
        dismissDialog()
    }

    override fun postSaveData() {
        // industryType1 holds JSON. When parsing yields no bean, types 2 and 3 are cleared;
        // otherwise the bean's id fills type 2 and its parentId fills type 3.
        val jsonData: String = mParamPost.industryType1 ?: ""
        val gson = Gson()
        val mIndustryBean: IndustryJsonBean? = gson.fromJson(jsonData, IndustryJsonBean::class.java)
        if (mIndustryBean == null) {
            mParamPost.industryType2 = ""
            mParamPost.industryType3 = ""
        } else {
            mParamPost.industryType2 = mIndustryBean.id
            mParamPost.industryType3 = mIndustryBean.parentId
        }
        // Everything from here runs only after the user confirms.
        showConfirmDialog(null, "确认转为客户吗?", null, null, {
            showLoadingDialog("", true)
            // This call comes before any check or post, and both of those send mParam.
            p?.covertCustomParam(mParam, mParamPost)
            //如果产业标签和经营品类都有数据，才匹配
            if (getCustomerFragment()?.industryTagFlag!! && getCustomerFragment()?.industryCategoryFlag!!) {
                // postData runs only from success, so a failed tag/category match blocks the
                // conversion.
                p?.checkIndustryTagType(
                    mParamPost.industryClassification,
                    mParamPost.industryType2,
                    success = {
                        p?.postData(mParam)
                    }
                )
            } else {//否则单独匹配存在的那个，如果都没有，直接可以添加
                // When only one flag is set, only that value is checked and the other argument is
                // an empty string. When neither flag is set, the data is posted with no check.
                when {
                    getCustomerFragment()?.industryTagFlag == true -> {
                        p?.checkIndustryTagType(
                            mParamPost.industryClassification,
                            "",
                            success = {
                                p?.postData(mParam)
                            }
                        )
                    }
                    getCustomerFragment()?.industryCategoryFlag == true -> {
                        p?.checkIndustryTagType(
                            "",
                            mParamPost.industryType2,
                            success = {
                                p?.postData(mParam)
                            }
                        )
                    }
                    else -> {
                        p?.postData(mParam)
                    }

                }
            }
        })
    }

    override fun newCustomerOrClue(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The View argument is unused; saving goes through callSaveFun.
     */
    fun saveCustomer(v: View) {
        callSaveFun()
    }

    override fun newP(): ClueTurnCustomerPresenter {
        // The view receives the list untyped (getDataSuccess(Any?) above hands it on typed).
        @Suppress("UNCHECKED_CAST")
        return ClueTurnCustomerPresenter(this as PostAndGetContract.View<List<ClueDetailsBean>>)
    }

    /**
     * From the retry view, onRetry runs initData again and repeats the whole load.
     */
    override fun getDataFail() {
        showRetry()
    }

    override fun handlerFail(error: NetError) {
        // The first fragment is cast to the edit fragment so the intention phase name and id can
        // be read from its post data.
        val mFragment =
            getFragments()[0] as MerchantEditCustomerNewsBaseFragment<*, *>
        val intentionalPhaseName = mFragment.mParamPost?.intentionalPhaseName
        val intentionalPhaseId = mFragment.mParamPost?.intentionalPhaseId
        val message = error.message.toString()
        // For 10000 both dialog buttons report success, post ClueTurnEvent and close. Only
        // confirming opens the replenish screen with the phase name, phase id and the error
        // message. For 10001 the screen opens at once, with no dialog. Any other type falls back
        // to the base handling.
        when (error.errorType) {
            10000 -> {
                showConfirmDialog("客户意向进阶变化", "当前客户的意向阶段将变为$intentionalPhaseName，需完善对应阶段的必要信息，现在去完善？", "确定", "取消", {
                    showToast("转客户成功")
                    navigationActivityFromPair(
                        this, "/Merchant/ClientReplenish",
                        "intent_data_key" to intentionalPhaseName.toString(),
                        "intent_data_key2" to intentionalPhaseId.toString(),
                        "intent_data_key3" to message
                    )
                    EventBus.getDefault().post(ClueTurnEvent())
                    dismissDialog()
                    finish()
                }, {
                    EventBus.getDefault().post(ClueTurnEvent())
                    showToast("转客户成功")
                    dismissDialog()
                    finish()
                })
            }
            10001 -> {
                showToast("转客户成功")
                navigationActivityFromPair(
                    this, "/Merchant/ClientReplenish",
                    "intent_data_key" to intentionalPhaseName.toString(),
                    "intent_data_key2" to intentionalPhaseId.toString(),
                    "intent_data_key3" to message
                )
                EventBus.getDefault().post(ClueTurnEvent())
                finish()
            }
            else -> super.handlerFail(error)
        }
    }

    /**
     * A plain success posts ClueUpdateEvent with TYPE_TO_CUSTOMER, while the handlerFail paths
     * post ClueTurnEvent instead.
     */
    override fun postDataSuccess() {
        dismissDialog()
        EventBus.getDefault().post(ClueUpdateEvent(ClueUpdateEvent.TYPE_TO_CUSTOMER))
        showToast("转客户成功")
        finish()
    }

    /**
     * The screen stays open with the form intact, so the user can save again.
     */
    override fun postDataFail(msg: String) {
        dismissDialog()
        showToast(msg)
    }

    override fun onRetry() {
        initData()
    }
}
