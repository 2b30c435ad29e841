/*
 * Shows the merchant user's profile page, filling name, phone, company, email, avatar and
 * department text from the cached token info and opening other screens by route path when rows are
 * tapped. After the view is created it asks VcardInfoPresenter for fresh card data. getDataSuccess
 * copies that data into the cached token info, saves it and redraws the page. onResume redraws
 * from the cache, and an UpdateInfoSuccessEvent triggers another fetch. A KeyConstant flag decides
 * whether the feedback row and its divider are shown.
 */
package com.galmera.cloud.merchants.user.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.biz.NetError
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.app.AppManager
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.event.UpdateInfoSuccessEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.bean.VcardInfoBean
import com.galmera.cloud.merchants.user.data.param.VcardInfoParamGet
import com.galmera.cloud.merchants.user.presenter.VcardInfoPresenter
import com.galmera.cloud.ui.image.NiceImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MerchantUserMainFragment : TDBaseFragment(),PostAndGetContract.View<VcardInfoBean> {

    companion object{
        fun newInstance(): MerchantUserMainFragment{
            val args = Bundle()
            val fragment = MerchantUserMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    protected val mAppManager: AppManager by lazy { AppManager.getAppManager() }
    /**
     * Built on first use. This fragment is passed in as the view, so results come back through
     * getDataSuccess and the other callbacks below.
     */
    protected val mVcardInfoPresenter: VcardInfoPresenter by lazy { VcardInfoPresenter(this) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_merchant_user_main2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request starts before the click listeners are set up, and its result arrives later
        // through getDataSuccess.
        mVcardInfoPresenter.getData(VcardInfoParamGet(TokenHelper.getTokenInfo()?.userid.toString()))
        //根据feedback配置 判断是否显示建议反馈
        if (KeyConstant.HAS_SUGGEST_FEEDBACK) {
            val viewFeed = requireView().findViewById<View>(R.id.view_line2) //反馈分隔线
            viewFeed.visibility = View.VISIBLE
            val suggestFeedbackTv = requireView().findViewById<TextView>(R.id.mSuggestFeedbackTv)
            suggestFeedbackTv.visibility = View.VISIBLE

            // Pre-fills the feedback contact field with the cached mobile number.
            FeedbackAPI.setDefaultUserContactInfo(TokenHelper.getTokenInfo()?.mobile)
            FeedbackAPI.setBackIcon(R.mipmap.common_icon_back_black)
            requireView().findViewById<TextView>(R.id.mSuggestFeedbackTv).setOnDelayClickListener {
                //反馈页面打开入口
                FeedbackAPI.openFeedbackActivity()
            }
        } else {
            val viewFeed = requireView().findViewById<View>(R.id.view_line2) //反馈分隔线
            viewFeed.visibility = View.GONE
            val suggestFeedbackTv = requireView().findViewById<TextView>(R.id.mSuggestFeedbackTv)
            suggestFeedbackTv.visibility = View.GONE
        }
        initEvent()
    }
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread because the handler starts a presenter request that ends in view
     * updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchProjectSuccessEvent(event: UpdateInfoSuccessEvent) {
        mVcardInfoPresenter.getData(VcardInfoParamGet(TokenHelper.getTokenInfo()?.userid.toString()))
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the cache on every resume, so values saved on other screens show right
        // away, before any new fetch returns.
        attachHeaderAndInfo()
    }

    private fun attachHeaderAndInfo() {
        // With no cached token info nothing is touched, and the views keep whatever text they
        // already had.
        val tokenInfo = TokenHelper.getTokenInfo() ?: return
        requireView().findViewById<TextView>(R.id.mTextName)?.run {
            this.setDefaultText(tokenInfo.realName?.trim())
        }
        requireView().findViewById<TextView>(R.id.mTextCardPhone)
            .setDefaultText("+86 ${getFormatMobile(tokenInfo.mobile)}")
        requireView().findViewById<TextView>(R.id.mTextCompanyName)?.run {
            this.setDefaultText(tokenInfo.companyName)
        }
        requireView().findViewById<TextView>(R.id.mTextCardEmail)?.run {
            this.setDefaultText(tokenInfo.email)
        }
        requireView().findViewById<NiceImageView>(R.id.mHeaderIv)?.run {
            this.loadRoundImage(
                R.mipmap.icon_merchant_default_header,
                tokenInfo.head
            )
        }

        // Department names are joined with "-", so ["Sales", "East"] becomes "Sales-East". An
        // empty array leaves the position view unchanged. The view is only hidden when the joined
        // text is empty, and nothing here makes it visible again.
        val strings = tokenInfo.departmentNames ?: arrayOf()
        if (strings.isNullOrEmpty().not()) {
            requireView().findViewById<TextView>(R.id.mTextPosition).text = splicing("-", *strings)
            if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.mTextPosition).text.toString())) {
                requireView().findViewById<TextView>(R.id.mTextPosition).visibility = View.GONE
            }
        }
    }

    private fun initEvent() {
        //编辑个人信息
        requireView().findViewById<TextView>(R.id.mTextName)?.run {
            this.setOnDelayClickListener {
                navigationActivityFromPair("/User/UserInfo")
            }
        }
        requireView().findViewById<TextView>(R.id.mDownLoadTv)?.run {
            this.setOnDelayClickListener(){
                navigationActivityFromPair("/User/RecommendedDownload")
            }
        }
        requireView().findViewById<TextView>(R.id.mSettingTv)?.run {
            this.setOnDelayClickListener {
                navigationActivityFromPair("/User/PersonalSetting")
            }
        }
        requireView().findViewById<TextView>(R.id.mSettingTv)?.run {
            this.setOnDelayClickListener {
                navigationActivityFromPair("/User/PersonalSetting")
            }
        }
        //名片信息
        requireView().findViewById<ConstraintLayout>(R.id.mImageExternalCardCl).setOnDelayClickListener {
            navigationActivityFromPair("/User/BusinessCard")
        }
        requireView().findViewById<TextView>(R.id.mAboutApp).setOnDelayClickListener {
            navigationActivityFromPair("/User/AppAbout")
        }
    }


    override fun getDataSuccess(responseData: VcardInfoBean?) {
        // With no cached token info the response is dropped. Otherwise every field is overwritten,
        // so a null response clears all six fields.
        TokenHelper.getTokenInfo()?.run {
            this.mobile =   responseData?.mobile
            this.email =   responseData?.email
            this.head =   responseData?.headPhoto
            this.realName =   responseData?.realName
            this.companyName =   responseData?.companyName
            this.departmentNames =   responseData?.departmentNames
            // Saved before redrawing, so the next onResume reads the same values.
            TokenHelper.saveTokenInfo(this)
            attachHeaderAndInfo()
        }

    }

    /**
     * Failure and completion callbacks do nothing, so after an error the page keeps showing the
     * cached values.
     */
    override fun getDataFail() {
    }

    override fun complete(msg: String?) {
    }

    override fun onRetry() {
    }

    override fun onFail(error: NetError?) {
    }

    // 按 3-4-4 分组插入空格
    private fun getFormatMobile(mobile: String?): String {
        // Adds a space after the characters at index 2 and 6, so "13812345678" becomes "138 1234
        // 5678". A null mobile gives "", and a shorter number just gets fewer spaces.
        val sb = java.lang.StringBuffer("")
        var i = 0
        mobile?.forEach {
            sb.append(it)
            if (i == 2 || i == 6) {
                sb.append(" ")
            }
            i++
        }
        return sb.toString()
    }

    override fun postDataSuccess() {
    }

    override fun postDataFail(msg: String?) {
    }

    /**
     * Null, empty or whitespace-only text shows the placeholder "未填写" instead.
     */
    private fun TextView.setDefaultText(str:String?){
        this.text = if(str.isNullOrBlank()){
             "未填写"
        }else str
    }
}
