/*
 * Runs the screen for editing an outward-facing business card, with a live preview at the top and
 * input boxes below. onCreate wires every listener first and then asks the presenter for the card.
 * getDataSuccess stores the result in mParamPost.bean and cardInfo, tags the preview views, and
 * renders the preview and inputs from cardInfo. Typing, visibility toggles, background picks and
 * avatar choice write into mParamPost.bean and redraw the matching part of the preview. Saving
 * validates the inputs, posts mParamPost through the presenter, and closes the screen on success.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.ui.ShadowAngleImageView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.util.ColorUtils
import com.galmera.cloud.merchants.provider.util.VerifyUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.ExternalCardAdapter
import com.galmera.cloud.merchants.user.entity.bean.ExternalCardInfoBean
import com.galmera.cloud.merchants.user.entity.param.ExternalCardEditInfoParamGet
import com.galmera.cloud.merchants.user.entity.param.ExternalCardEditInfoParamPost
import com.galmera.cloud.merchants.user.presenter.ExternalCardEditInfoPresenter
import com.galmera.cloud.picture.PictureSelector

/**
 * 对外名片的编辑信息页面
 */
class ExternalCardEditInfoActivity
    : AppMvpBaseActivity<ExternalCardEditInfoPresenter>(), PostAndGetContract.View<ExternalCardInfoBean> {

    // Assigned only in getDataSuccess. Every preview method reads it, so calling any of them
    // before the first successful load throws UninitializedPropertyAccessException.
    private lateinit var cardInfo: ExternalCardInfoBean

    // Sent unchanged by initData, both on the first load and on every retry.
    private val mParamGet: ExternalCardEditInfoParamGet by lazy { ExternalCardEditInfoParamGet() }

    // Its bean collects every edit: field text, visibility flags, background key and avatar path.
    // postData sends the whole object.
    private val mParamPost: ExternalCardEditInfoParamPost by lazy { ExternalCardEditInfoParamPost() }

    // Used as the lookup for field keys: open state, field titles, "not shown" hints, and
    // background and text-colour resources for a background key.
    internal val externalCardAdapter: ExternalCardAdapter by lazy { ExternalCardAdapter() }

    // Keys are the field keys understood by externalCardAdapter. initView copies each key into its
    // view's tag, and the setHeader* methods read that tag back with `as String`, so they need
    // initView to have run first.
    private val headerViewTagMap: Map<String, TextView> by lazy {
        mapOf(
            Pair("name", findViewById(R.id.mTextName)),
            Pair("company", findViewById(R.id.mTextCompanyName)),
            Pair("position", findViewById(R.id.mTextPosition)),
            Pair("mobile", findViewById(R.id.mTextCardPhone)),
            Pair("email", findViewById(R.id.mTextCardEmail)),
            Pair("address", findViewById(R.id.mTextCardAddress))
        )
    }

    // Read only by saveCardInfo. mapOf keeps insertion order, so the required-field check reports
    // the first empty field in the order name, company, position, mobile, email, address.
    private val editInfoItemMap: Map<String, YDInputEditTextView> by lazy {
        mapOf(
            Pair("name", findViewById(R.id.tvName)),
            Pair("company", findViewById(R.id.tvCompany)),
            Pair("position", findViewById(R.id.tvPosition)),
            Pair("mobile", findViewById(R.id.tvMobile)),
            Pair("email", findViewById(R.id.tvEmail)),
            Pair("address", findViewById(R.id.tvAddress))
        )
    }

    // Only these three fields have a visibility toggle. Name, company and mobile take their open
    // state from the loaded bean alone.
    private val foreignCardInfoViewMap: Map<String, TextView> by lazy {
        mapOf(
            Pair("position", findViewById(R.id.positionInfo)),
            Pair("email", findViewById(R.id.emailInfo)),
            Pair("address", findViewById(R.id.addressInfo))
        )
    }

    // Each key becomes the tag of its image view. On selection the key is stored as
    // bean.cardBackground and passed to covertCardInfoBg to get the preview background.
    internal val effectCardInfoImageMap: Map<String, ShadowAngleImageView> by lazy {
        mapOf(
            Pair("bg_personal_center_white_small", findViewById(R.id.imgBgWhite)),
            Pair("bg_personal_center_blue_small", findViewById(R.id.imgBgBlue)),
            Pair("bg_personal_center_green_small", findViewById(R.id.imgBgGreen)),
            Pair("bg_personal_center_purple_small", findViewById(R.id.imgBgPurple)),
            Pair("bg_personal_center_red_small", findViewById(R.id.imgBgRed)),
            Pair("bg_personal_center_yellow_small", findViewById(R.id.imgBgYellow)),
            Pair("bg_personal_center_gold_small", findViewById(R.id.imgBgGold)),
            Pair("bg_personal_center_black_small", findViewById(R.id.imgBgBlack))
        )
    }

    // setContentView must come first because the lazy view maps call findViewById on first use.
    // Listeners are attached here before any data has arrived.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_external_card_edit_info))
        initEvent()
        initData()
    }

    /**
     * 初始化各view的数据
     */
    private fun initView() {
        // A toggle's selected state means "shown on the card", taken from the loaded cardInfo. A
        // shown field gets the "(必填)" suffix on its input box.
        foreignCardInfoViewMap.forEach {
            val view = it.value
            view.isSelected = externalCardAdapter.getCardInfoOpenState(it.key, cardInfo)
            if (view.isSelected) {
                showMustFill(it.key, "(必填)", true)
            } else {
                showMustFill(it.key, "", false)
            }
        }
        // Gives each preview TextView its field key as tag, which setHeader* uses to look up open
        // state and hints.
        headerViewTagMap.forEach {
            it.value.tag = it.key
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initEvent() {
        // 是否展示
        foreignCardInfoViewMap.forEach {
            val value = it.value
            val key = it.key
            value.setOnDelayClickListener {
                // Flips the current state. For example, with position shown, a click gives show =
                // false, so titleShow becomes 0 and the suffix is hidden.
                val show = !value.isSelected
                setParamShow(key, if (show) 1 else 0)
                value.isSelected = show
                // Updates the open state on the post bean, while setHeaderContent below reads open
                // state from cardInfo.
                externalCardAdapter.setCardInfoOpenState(key, show, mParamPost.bean)
                setHeaderContent()
                if (show) showMustFill(key, "(必填)", true) else showMustFill(key, "", false)
            }
        }
        // 名片修饰
        effectCardInfoImageMap.forEach {
            val value = it.value
            // The tag carries the background key to the click handler below.
            value.tag = it.key
            value.setOnDelayClickListener {
                val panelView = value
                // Clears the highlight from all eight swatches so that exactly one ends up
                // highlighted.
                effectCardInfoImageMap.forEach {
                    it.value.apply {
                        setShadowElevation(0f)
                        setRadius(0f)
                        // 点击取消所有选中的color背景色
                        setBackgroundColor(Color.TRANSPARENT)
                    }
                }

                // 选中的背景色切换
                panelView.setBackgroundResource(R.drawable.bg_effect_card_info_select)
                // The chosen swatch is raised and rounded after the reset, so the reset cannot
                // undo it.
                panelView.setShadowElevation(10f)
                panelView.setRadius(5f)
                // 选中的img tag
                val selectImgTag = panelView.tag as String
                // Stored as the key string, not the resource id. The id is only used for the
                // preview.
                mParamPost.bean.cardBackground = selectImgTag
                // 选中的修饰的名片 背景图
                val cardBgId = externalCardAdapter.covertCardInfoBg(selectImgTag)
                // Passes the resolved id so the preview uses the new background. Text colour is
                // still derived from cardInfo.cardBackground inside setHeaderContent.
                setHeaderContent(cardBgId)
            }
        }
        // 名片头像
        findViewById<ImageView>(R.id.mHeaderIv).setOnDelayClickListener {
            selectHeadImage()
        }
        // 保存名片信息
        findViewById<TextView>(R.id.mCardEditTv).setOnDelayClickListener {
            saveCardInfo()
        }
        // 输入框监听
        initBottomInputListener()
    }

    /**
     * 设置 可选属性 的实体 对应展示返回值  0：否 1:是
     */
    internal fun setParamShow(openTag: String, isShow: Int) {
        // Maps a toggle key to its 0/1 flag on the post bean. Any other key, such as "name",
        // changes nothing.
        when (openTag) {
            "position" -> mParamPost.bean.titleShow = isShow

            "email" -> mParamPost.bean.emailShow = isShow

            "address" -> mParamPost.bean.addressShow = isShow
        }
    }

    /**
     * 根据可选属性的展示状态, 显示或隐藏输入框的必填后缀
     */
    internal fun showMustFill(openTags: String, defaultString: String, isShow: Boolean) {
        // Keys other than the three toggleable ones leave every suffix untouched.
        when (openTags) {
            "position" ->
                findViewById<YDInputEditTextView>(R.id.tvPosition).showSuffix(isShow, defaultString)

            "email" ->
                findViewById<YDInputEditTextView>(R.id.tvEmail).showSuffix(isShow, defaultString)

            "address" ->
                findViewById<YDInputEditTextView>(R.id.tvAddress).showSuffix(isShow, defaultString)
        }
    }

    /**
     * 选择头像
     */
    private fun selectHeadImage() {
        // The selector opens only if storage permission is granted. The chosen image arrives in
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        requestStoragePermissions {
            if (it) PictureSelectorHelper.createSinglePictureSelector(this, 1, false)
        }
    }

    /**
     * 保存名片的基础信息
     */
    private fun saveCardInfo() {
        // forEach is inline, so the return inside it leaves saveCardInfo itself. Only the first
        // field that is open and empty is reported, and nothing is posted.
        editInfoItemMap.forEach {
            val inputContentString = it.value.inputContentString
            // 未选中的属性 非必填
            if (externalCardAdapter.getCardInfoOpenState(it.key, mParamPost.bean)
                && TextUtils.isEmpty(inputContentString)) {
                // The toast text is built from the adapter's title for the key, for example "请填写"
                // followed by that title.
                val cardInfoOpenUpTitle = externalCardAdapter.getCardInfoOpenUpTitle(this, it.key)
                val hint = String.format("请填写%s", cardInfoOpenUpTitle)
                T.showToast(hint)
                return
            }
        }

        // 电话规则
        if (!VerifyUtil.isMobile(
                findViewById<YDInputEditTextView>(R.id.tvMobile).inputContentString)) {
            // The mobile format is checked whether or not the phone field is shown. An empty open
            // mobile has already been stopped by the loop above.
            val hint = String.format("%s格式错误",
                externalCardAdapter.getCardInfoOpenUpTitle(this, "mobile"))
            T.showToast(hint)
            findViewById<YDInputEditTextView>(R.id.tvMobile).setErrorHintContent(hint)
            return
        }
        // 邮箱规则
        if (!VerifyUtil.isEmailAddress(
                findViewById<YDInputEditTextView>(R.id.tvEmail).inputContentString)
            && externalCardAdapter.getCardInfoOpenState("email", mParamPost.bean)) {
            // The email format is checked only when email is shown. A hidden, malformed email
            // passes through to the post.
            val hint = String.format("%s格式错误",
                externalCardAdapter.getCardInfoOpenUpTitle(this, "email"))
            T.showToast(hint)
            findViewById<YDInputEditTextView>(R.id.tvEmail).setErrorHintContent(hint)
            return
        }

        // 校验完成之后, 保存
        showLoading()
        // Loading stays on screen until postDataSuccess or postDataFail calls showContent. If p is
        // null, no request is made.
        p?.postData(mParamPost)
    }

    /**
     * 初始化
     */
    private fun initData() {
        showLoading()
        // Called at start-up and again from onRetry. The answer comes back through getDataSuccess
        // or getDataFail.
        p?.getData(mParamGet)
    }

    // The presenter gets this activity as its View, so its callbacks land in the overrides below.
    override fun newP(): ExternalCardEditInfoPresenter = ExternalCardEditInfoPresenter(this)

    override fun getDataSuccess(responseData: ExternalCardInfoBean?) {
        // A successful call with a null body is treated like a failure and offers retry.
        when (responseData) {
            null -> {
                showRetry()
            }

            else -> {
                // 设置post实体
                mParamPost.bean = responseData
                // 保存请求返回的本地实体
                cardInfo = responseData
                // initView must run before setHeaderContent, because the setHeader* methods cast
                // the view tags that initView sets.
                showContent()
                initView()
                setHeaderContent()
            }
        }
    }

    // Saving closes the screen right away. No result is passed back to the caller.
    override fun postDataSuccess() {
        showContent()
        // 修饰成功 直接 finish()
        finish()
    }

    override fun postDataFail(msg: String?) {
        showContent()
        // A null message hides the loading state without showing a toast.
        msg?.let { T.showToast(it) }
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun onRetry() {
        initData()
    }

    // Re-renders the whole preview and refills all six input boxes from cardInfo. When bgResId is
    // null, the background comes from cardInfo.cardBackground through the adapter.
    internal fun setHeaderContent(bgResId: Int? = null) {
        // Color.parseColor throws IllegalArgumentException if the adapter's colour string cannot
        // be parsed.
        val textColor = Color.parseColor(
            externalCardAdapter.covertCardInfoTextColor(cardInfo.cardBackground))
        // Company and address use the same colour at 60% opacity, so they read as secondary lines.
        val textAlphaColor = ColorUtils.getColorWithAlpha(0.6f, textColor)

        findViewById<ConstraintLayout>(R.id.ll_card_info).setBackgroundResource(
            bgResId ?: externalCardAdapter.covertCardInfoBg(cardInfo.cardBackground))
        // The name is trimmed for both the preview and the input box. Other fields are shown as
        // stored.
        setHeaderName(cardInfo.name?.trim())
        setHeaderImage(cardInfo.img)
        setHeaderPhone(cardInfo.phone)
        setHeaderCompany(cardInfo.companyName)
        setHeaderEmail(cardInfo.email)
        setHeaderAddress(cardInfo.address)
        setHeaderPosition(cardInfo.title)
        findViewById<TextView>(R.id.mTextName)?.setTextColor(textColor)
        findViewById<TextView>(R.id.mTextCompanyName)?.setTextColor(textAlphaColor)
        findViewById<TextView>(R.id.mTextPosition)?.setTextColor(textColor)
        findViewById<TextView>(R.id.mTextCardPhone)?.setTextColor(textColor)
        findViewById<TextView>(R.id.mTextCardEmail)?.setTextColor(textColor)
        findViewById<TextView>(R.id.mTextCardAddress)?.setTextColor(textAlphaColor)

        findViewById<YDInputEditTextView>(R.id.tvName).setContent(cardInfo.name?.trim())
        findViewById<YDInputEditTextView>(R.id.tvCompany).setContent(cardInfo.companyName)
        findViewById<YDInputEditTextView>(R.id.tvPosition).setContent(cardInfo.title)
        findViewById<YDInputEditTextView>(R.id.tvEmail).setContent(cardInfo.email)
        findViewById<YDInputEditTextView>(R.id.tvAddress).setContent(cardInfo.address)
        findViewById<YDInputEditTextView>(R.id.tvMobile).setContent(cardInfo.phone)
    }

    private fun setHeaderImage(img: String?) {
        // The fallback avatar depends on cardInfo.isMan(). It is shown when there is no image and
        // is also passed along when loading an image.
        val resId = if (cardInfo.isMan()) R.mipmap.icon_merchant_default_header
        else R.mipmap.icon_merchant_woman_default_head
        when {
            img.isNullOrEmpty() -> findViewById<ImageView>(R.id.mHeaderIv)?.setImageResource(resId)

            else -> findViewById<ImageView>(R.id.mHeaderIv)?.loadRoundImage(resId, img)
        }
    }

    private fun setHeaderPhone(phone: String?) {
        findViewById<TextView>(R.id.mTextCardPhone)?.let {
            val openTag = it.tag as String
            // When shown, a non-blank phone gets a "+86 " prefix, for example "12345678901"
            // becomes "+86 12345678901". A blank phone is passed through as is, so setDefaultText
            // shows "电话未填写". When hidden, the adapter's hint text replaces the number.
            when (externalCardAdapter.getCardInfoOpenState(openTag, cardInfo)) {
                // 展示
                true -> setDefaultText(it, if (phone.isNullOrBlank()) phone else "+86 $phone")

                // 不展示
                else -> it.text = externalCardAdapter.getCardInfoNotOpenUpHint(it.context, openTag)
            }
        }
    }

    // Same open-state branching as setHeaderPhone, without any prefix. The other setHeader*
    // methods below follow this pattern.
    private fun setHeaderAddress(address: String?) {
        findViewById<TextView>(R.id.mTextCardAddress)?.let {
            val openTag = it.tag as String
            when (externalCardAdapter.getCardInfoOpenState(openTag, cardInfo)) {
                // 展示
                true -> setDefaultText(it, address)

                // 不展示
                else -> it.text = externalCardAdapter.getCardInfoNotOpenUpHint(it.context, openTag)
            }
        }
    }

    private fun setHeaderCompany(companyName: String?) {
        findViewById<TextView>(R.id.mTextCompanyName)?.let {
            val openTag = it.tag as String
            when (externalCardAdapter.getCardInfoOpenState(openTag, cardInfo)) {
                // 展示
                true -> setDefaultText(it, companyName)

                // 不展示
                else -> it.text = externalCardAdapter.getCardInfoNotOpenUpHint(it.context, openTag)
            }
        }
    }

    private fun setHeaderEmail(email: String?) {
        findViewById<TextView>(R.id.mTextCardEmail)?.let {
            val openTag = it.tag as String
            when (externalCardAdapter.getCardInfoOpenState(openTag, cardInfo)) {
                // 展示
                true -> setDefaultText(it, email)

                // 不展示
                else -> it.text = externalCardAdapter.getCardInfoNotOpenUpHint(it.context, openTag)
            }
        }
    }

    private fun setHeaderPosition(positionName: String?) {
        findViewById<TextView>(R.id.mTextPosition)?.let {
            val openTag = it.tag as String
            when (externalCardAdapter.getCardInfoOpenState(openTag, cardInfo)) {
                // 展示
                true -> setDefaultText(it, positionName)

                // 不展示
                else -> it.text = externalCardAdapter.getCardInfoNotOpenUpHint(it.context, openTag)
            }
        }
    }

    private fun setHeaderName(customerName: String?) {
        findViewById<TextView>(R.id.mTextName)?.let {
            val openTag = it.tag as String
            when (externalCardAdapter.getCardInfoOpenState(openTag, cardInfo)) {
                // 展示
                true -> setDefaultText(it, customerName)

                // 不展示
                else -> it.text = externalCardAdapter.getCardInfoNotOpenUpHint(it.context, openTag)
            }
        }
    }

    // Shared by every text input except mobile, which sets 11 instead.
    private val maxCharLen = 50

    // 底部输入框监听
    private fun initBottomInputListener() {
        // 姓名
        findViewById<YDInputEditTextView>(R.id.tvName).let {
            with(it.getEditText()) {
                maxEms = maxCharLen
                // Each text change replaces the bean field with the full current text and redraws
                // only that field's preview line.
                addTextChangedListener(OnInputEditChangedListener {
                    mParamPost.bean.name = it
                    setHeaderName(it)
                })
            }
        }

        // 公司
        findViewById<YDInputEditTextView>(R.id.tvCompany).let {
            with(it.getEditText()) {
                maxEms = maxCharLen
                addTextChangedListener(OnInputEditChangedListener {
                    mParamPost.bean.companyName = it
                    setHeaderCompany(it)
                })
            }
        }

        // 职位
        findViewById<YDInputEditTextView>(R.id.tvPosition).let {
            with(it.getEditText()) {
                maxEms = maxCharLen
                addTextChangedListener(OnInputEditChangedListener {
                    mParamPost.bean.title = it
                    setHeaderPosition(it)
                })
            }
        }

        // 手机号
        findViewById<YDInputEditTextView>(R.id.tvMobile).let {
            with(it.getEditText()) {
                maxEms = 11
                addTextChangedListener(OnInputEditChangedListener {
                    mParamPost.bean.phone = it
                    setHeaderPhone(it)
                })
            }
        }

        // 邮箱
        findViewById<YDInputEditTextView>(R.id.tvEmail).let {
            with(it.getEditText()) {
                maxEms = maxCharLen
                addTextChangedListener(OnInputEditChangedListener {
                    mParamPost.bean.email = it
                    setHeaderEmail(it)
                })
            }
        }

        // 地址
        findViewById<YDInputEditTextView>(R.id.tvAddress).let {
            with(it.getEditText()) {
                maxEms = maxCharLen
                addTextChangedListener(OnInputEditChangedListener {
                    mParamPost.bean.address = it
                    setHeaderAddress(it)
                })
            }
        }
    }

    // Adapts a (String) -> Unit callback to TextWatcher. Only afterTextChanged forwards anything,
    // passing the whole resulting text.
    private class OnInputEditChangedListener : TextWatcher {
        var changed: (String) -> Unit

        constructor(changed: (String) -> Unit) : super() {
            this.changed = changed
        }

        override fun afterTextChanged(s: Editable?) {
            changed(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the picture selector is handled. Other request codes are
        // passed to super only.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)[0]
            // 压缩后的图片路径
            val compressPath = selectList.compressPath
            // 上传头像
            mParamPost.setUploadImagePath(compressPath)
            // The compressed file path is both queued for upload on the post bean and used to
            // preview the avatar immediately.
            setHeaderImage(compressPath)
        }
    }

    private fun getFormatMobile(mobile: String?): String {
        val buffer = StringBuffer("")
        mobile?.toCharArray()?.forEachIndexed { index, char ->
            buffer.append(char)
            if (index == 2 || index == 6) {
                buffer.append(" ")
            }
        }
        return buffer.toString()
    }

    private fun setDefaultText(view: TextView, content: String?) {
        // Picks the field label by comparing the view with each preview TextView. An unknown view
        // gets an empty label.
        val hint = when (view) {
            findViewById<TextView>(R.id.mTextCardPhone) -> "电话"

            findViewById<TextView>(R.id.mTextName) -> "姓名"

            findViewById<TextView>(R.id.mTextPosition) -> "职位"

            findViewById<TextView>(R.id.mTextCardEmail) -> "邮箱"

            findViewById<TextView>(R.id.mTextCompanyName) -> "公司"

            findViewById<TextView>(R.id.mTextCardAddress) -> "地址"

            else -> ""
        }
        // Blank or null content shows the label plus "未填写", for example "邮箱未填写" for an empty
        // email. Otherwise the content is shown as given.
        view.text = when {
            content.isNullOrBlank() -> hint + "未填写"

            else -> content
        }
    }
}
