/*
 * Shows the fields read from a scanned business card in editable views, lets the user correct
 * them, and passes the corrected card on to a follow-up screen. Each field has a getter and setter
 * pair over the CardBean taken from the intent. onCreate fills the views through the getters.
 * navigationActivity writes the view text back through the setters into the same bean before it
 * navigates. The page type picks which entry layouts and title are shown. A button next to the
 * corporate name asks the presenter for enterprise details, and it is enabled only while that name
 * is non-empty.
 */
package com.quadero.module_card_ocr

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.quadero.module_card_ocr.event.CloseCircuitEvent
import com.quadero.module_card_ocr.presenter.ResultPresenter
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.GlideRoundTransform
import kotlinx.android.synthetic.main.activity_result2.*

class ResultActivity : AppMvpBaseActivity<ResultPresenter>(), PostContract.View {

    // Falls back to DEFAULT_PAGE when the extra is absent; initButton uses it to pick the visible
    // layouts and the title.
    private val mCurrentPageType: Int by lazy {
        intent.getIntExtra("intent_data_key", ScanningPageCode.DEFAULT_PAGE)
    }
    // Empty when the extra is missing; it is forwarded unchanged as "intent_data_key2" to the next
    // screen.
    private val mCustomerId: String by lazy {
        intent.getStringExtra("intent_data_key2") ?: ""
    }
    // The cast requires the extra to be present and to be a CardBean, otherwise the first access
    // in onCreate throws. The same instance is edited and forwarded.
    private val mCardBean: CardBean by lazy {
        intent.getSerializableExtra("intent_data_key3") as CardBean
    }
    // Evaluated once on first use, so a permission change while this screen is open has no effect
    // here.
    private val hasAddClueAuth: Boolean by lazy {
        AuthenticationHelper.checkActionAuth("A0016")
    }
    private val hasAddCustomerAuth: Boolean by lazy {
        AuthenticationHelper.checkActionAuth("A022")
    }

    // Configures panning on soft input and a translucent, light-mode status bar as side effects,
    // then returns false.
    override fun isInitToolBar(): Boolean {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view references used by the init methods resolve only after this layout is
        // set.
        setContentView(R.layout.activity_result2)
        initButton()
        iniContent()
        initPopup()
    }

    // Each getter returns "-" when the card has no matching entry, so the views never show an
    // empty placeholder.
    private fun initPopup() {
        mCardBean.apply {
            mPopupContent04?.setText(getPosition(this))
            mPopupContent05?.setText(getAddress(this))
            mPopupContent06?.setText(getEmail(this))
            mNumber?.setText(getNumber(this))
        }
    }

    private fun iniContent() {
        mCardBean.let { bean ->
            Glide.with(this)
                .load(bean.srcPath)
                .apply(RequestOptions.bitmapTransform(GlideRoundTransform(this)))
                .into(mVisitingCardImage)
            mContentText01.setText(getCorporateName(bean))
            mContentText02.setText(getUserName(bean))
            // The enterprise lookup needs a corporate name
            if (bean.organization.firstOrNull()?.item?.name?.isNotEmpty() == true) {
                mViewSubTv.setImageResource(R.mipmap.icon_business)
                mViewSubTv.isEnabled = true
            } else {
                mViewSubTv.setImageResource(R.mipmap.icon_business_inquiry)
                mViewSubTv.isEnabled = false
            }
            mContentText03.setText(getPhoneNumber(bean))
            // Only afterTextChanged does anything; the other two callbacks are required by the
            // interface.
            mContentText01.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Any non-empty text enables the query. Typing one character enables it and
                    // clearing the field disables it, including literal "-".
                    if (s.toString().isNotEmpty()) {
                        mViewSubTv.setImageResource(R.mipmap.icon_business)
                        mViewSubTv.isEnabled = true
                    } else {
                        mViewSubTv.setImageResource(R.mipmap.icon_business_inquiry)
                        mViewSubTv.isEnabled = false
                    }
                }

            })
        }


    }

    private fun initButton() {
        // If the value matches none of these branches, the layouts and title keep their XML
        // defaults.
        when (mCurrentPageType) {
            // These page types show the entries the user is authorised for
            ScanningPageCode.DEFAULT_PAGE,
            ScanningPageCode.ALL_PAGE,
            ScanningPageCode.CLUE_AND_CUSTOMER_PAGE -> {
                mClueLayout.visibilityOrGone(hasAddClueAuth)
                mClientLayout.visibilityOrGone(hasAddCustomerAuth)
            }
            ScanningPageCode.CLUE_PAGE -> {
                // Only the clue layout is forced visible; the client layout keeps whatever
                // visibility the XML gives it.
                mClueLayout.visibilityOrGone(true)
                mLayoutTitle.text = "新增线索"
            }
            ScanningPageCode.CUSTOMER_PAGE -> {
                mClientLayout.visibilityOrGone(true)
                mLayoutTitle.text = "新增客户"
            }
            ScanningPageCode.GENERAL_PAGE -> {
                mLayoutTitle.text = "新增联系人"
            }
        }
        mViewSubTv.setOnDelayClickListener {
            // The query uses the field's current text, not the bean, so unsaved edits are looked
            // up.
            val corporateName = mContentText01.text.toString()
            p?.getEnterpriseQueryDetail(corporateName, { data ->
                if (data.data != null) {
                    navigationActivityFromPair(
                        "/Merchant/EnterpriseInfo",
                        "intent_data_key" to corporateName,
                        "intent_data_key2" to 1
                    )
                }
            }, {
                showTipDialog(
                    "工商信息查询结果",
                    "无法通过客户名称查询到工商信息，请确认客户名称是否正确。",
                    "确定"
                )
            })
        }
    }

    fun onClueLayoutClick(v: View) {
        navigationActivity(v, "/Merchant/NewOrEditClue")
    }

    fun onClientLayoutClick(v: View) {
        navigationActivity(v, "/Merchant/EditClient")
    }

    fun onContactsLayoutClick(v: View) {
        navigationActivity(v, "/Merchant/NewMerchantCustomerContact")
    }

    private fun navigationActivity(view: View, path: String) {
        // All seven view values are copied into the bean before it is sent. A setter does nothing
        // when its entry is missing, so text typed over a "-" placeholder is dropped.
        mCardBean.apply {
            setPosition(this, mPopupContent04.text.toString())
            setAddress(this, mPopupContent05.text.toString())
            setEmail(this, mPopupContent06.text.toString())
            setNumber(this, mNumber.text.toString())
            setCorporateName(this, mContentText01.text.toString())
            setUserName(this, mContentText02.text.toString())
            setPhoneNumber(this, mContentText03.text.toString())
        }
        navigationActivityFromPair(path, "intent_data_key" to mCardBean, "intent_data_key2" to mCustomerId)
        // Posted after navigation starts, so whatever subscribes to this event runs once the next
        // screen has been requested.
        postEvent(CloseCircuitEvent())
    }

    fun onRemakeClick(v: View) {
        finish()
    }


    private fun getUserName(bean: CardBean): String {
        // Uses the first formatted_name entry only; later entries are neither shown nor edited.
        return bean.formatted_name.firstOrNull()?.item ?: "-"
    }

    private fun setUserName(bean: CardBean, content: String) {
        bean.formatted_name.firstOrNull()?.item = content
    }

    private fun getCorporateName(bean: CardBean): String {
        return bean.organization.firstOrNull()?.item?.name ?: "-"
    }

    private fun setCorporateName(bean: CardBean, content: String) {
        bean.organization.firstOrNull()?.item?.name = content
    }

    private fun getPhoneNumber(bean: CardBean): String {
        // Returns the first telephone whose type list contains "cellular". getNumber returns the
        // first that does not. For example, with entries [work, cellular], mContentText03 gets the
        // second and mNumber gets the first.
        return bean.telephone.find { item ->
            item.item.type.contains("cellular")
        }?.item?.number ?: "-"
    }

    private fun setPhoneNumber(bean: CardBean, content: String) {
        // Targets the same entry that getPhoneNumber read, so the round trip edits the number that
        // was displayed.
        bean.telephone.find { item ->
            item.item.type.contains("cellular")
        }?.item?.number = content
    }

    private fun getAddress(bean: CardBean): String {
        // Only the street part of the first address is shown and written back.
        return bean.address.firstOrNull()?.item?.street ?: "-"
    }

    private fun setAddress(bean: CardBean, content: String) {
        bean.address.firstOrNull()?.item?.street = content
    }

    private fun getPosition(bean: CardBean): String {
        // The position field reads from the card's first title entry.
        return bean.title.firstOrNull()?.item ?: "-"
    }

    private fun setPosition(bean: CardBean, content: String) {
        bean.title.firstOrNull()?.item = content
    }

    private fun getEmail(bean: CardBean): String {
        return bean.email.firstOrNull()?.item ?: "-"
    }

    private fun setEmail(bean: CardBean, content: String) {
        bean.email.firstOrNull()?.item = content
    }

    // First telephone entry that is not a cellular number
    private fun getNumber(bean: CardBean): String {
        // Each entry's type is a collection, so an entry tagged both "cellular" and something else
        // counts as cellular and is skipped here.
        return bean.telephone.find { item ->
            !item.item.type.contains("cellular")
        }?.item?.number ?: "-"
    }

    private fun setNumber(bean: CardBean, content: String) {
        bean.telephone.find { item ->
            !item.item.type.contains("cellular")
        }?.item?.number = content
    }


    // Builds the presenter that initButton calls through p for the enterprise query.
    override fun newP(): ResultPresenter = ResultPresenter(this)

    override fun postSuccess() {}
}
