/*
 * Lets the user edit a business card that arrives through the intent, shows a live preview of it,
 * and saves it through the presenter. initView loads the card from the intent, fills the inputs
 * and sets up the field-visibility toggles, the portrait grid and the style picker. addListener
 * then adds newline filters and text watchers that write each edit into the card and re-render the
 * preview. The single mBusinessCardDetail instance is shared and changed by the watchers, toggles,
 * style picker, picture result and delete event. Saving validates the inputs, uploads a local
 * portrait if needed, then posts the card; on success it broadcasts BusinessCardEvent and
 * finishes.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.event.PictureDeleteEvent
import com.galmera.cloud.merchants.provider.adapter.PictureGridImageAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.util.UploadCloudStorageUtil
import com.galmera.cloud.merchants.provider.util.VerifyUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.CardStyleBean
import com.galmera.cloud.merchants.user.entity.bean.EditBusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.InfoTypeBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.EditBusinessCardParamGet
import com.galmera.cloud.merchants.user.presenter.BusinessCardInfoPresenter
import com.galmera.cloud.merchants.user.view.BusinessCardStyleView
import com.galmera.cloud.merchants.user.view.adapter.CardStyleAdapter
import com.galmera.cloud.merchants.user.view.adapter.OpenInfoAdapter
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.picture.config.PictureMimeType
import com.galmera.cloud.picture.entity.LocalMedia

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for BusinessCardInfoPresenter. The presenter reports back through
 * getDataSuccess, getDataFail, postDataSuccess and postDataFail below.
 */
class BusinessCardInfoActivity : AppMvpBaseActivity<BusinessCardInfoPresenter>(),
    PostAndGetContract.View<EditBusinessCardBean> {

    /**
     * Holds the chosen portrait, and only index 0 is read because the picker and grid allow one
     * item. onActivityResult replaces the whole list, so the add-picture listener and save handler
     * read this property when they run rather than keeping an earlier reference.
     */
    var mSelectImageList = mutableListOf<LocalMedia>()

    /**
     * Set in initView from the intent extra; every handler in this class changes this one
     * instance. Reading it before initView runs throws.
     */
    lateinit var mBusinessCardDetail: BusinessCardBean

    private val mParamGet by lazy { EditBusinessCardParamGet() }

    /**
     * Opens the picker with a limit of 1 and the current selection. The result comes back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private val onAddPicClickListener = object : PictureGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            PictureSelectorHelper.createNinePictureSelector(mActivity, 1, mSelectImageList)
        }
    }

    /**
     * Built lazily, the first time initView attaches it to the figure grid or fills it with an
     * existing portrait.
     */
    private val mAdapter by lazy {
        PictureGridImageAdapter(mActivity,
            onAddPicClickListener,
            R.mipmap.icon_select_picture_add).apply {
            setSelectMax(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_business_card_info))
        showContent()
        // initView fills the inputs with setContent before addListener attaches the text watchers.
        // Otherwise the prefill could pass through afterTextChanged, which writes placeholder text
        // into the card for any empty field.
        initView()
        addListener()
    }

    private fun addListener() {
        findViewById<TextView>(R.id.mTextSave).setOnDelayClickListener {
            // Reads every input back into the card before validating. The watchers store
            // placeholder text in the card when a field is cleared, and these assignments replace
            // it with the real input.
            val detail = mBusinessCardDetail
            with(detail) {
                name = findViewById<YDInputEditTextView>(R.id.tvName).inputContentString
                companyName = findViewById<YDInputEditTextView>(R.id.tvCompany).inputContentString
                title = findViewById<YDInputEditTextView>(R.id.tvPosition).inputContentString
                phone = findViewById<YDInputEditTextView>(R.id.tvMobile).inputContentString
                email = findViewById<YDInputEditTextView>(R.id.tvEmail).inputContentString
                wechat = findViewById<YDInputEditTextView>(R.id.tvWxCode).inputContentString
                address = findViewById<YDInputEditTextView>(R.id.tvAddress).inputContentString
            }

            // Validation stops at the first failure with a toast. It checks the portrait, then
            // company, position and phone, then email, WeChat and address only when their show
            // flag is 1, then the phone and email formats. Name is never checked. Example: a
            // cleared email with emailShow 0 passes.
            if (mSelectImageList.isEmpty()) {
                T.showToast("形象照未上传")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(detail.companyName)) {
                T.showToast("公司未填写")
                return@setOnDelayClickListener
            }
            if (TextUtils.isEmpty(detail.title)) {
                T.showToast("职位未填写")
                return@setOnDelayClickListener
            }
            if (TextUtils.isEmpty(detail.phone)) {
                T.showToast("手机未填写")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(detail.email) && detail.emailShow == 1) {
                T.showToast("邮箱未填写")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(detail.wechat) && detail.wechatShow == 1) {
                T.showToast("微信未填写")
                return@setOnDelayClickListener
            }

            if (TextUtils.isEmpty(detail.address) && detail.addressShow == 1) {
                T.showToast("地址未填写")
                return@setOnDelayClickListener
            }

            // The check above has already returned for a null or empty phone, so the non-null
            // assertion holds here.
            if (!VerifyUtil.isMobileUpgrade(detail.phone!!)) {
                T.showToast("手机号格式不正确")
                return@setOnDelayClickListener
            }

            // The format is checked whenever an email was typed, even if the email is hidden on
            // the card.
            if (!TextUtils.isEmpty(detail.email) && !VerifyUtil.isEmailAddressUpgrade(detail.email!!)) {
                T.showToast("邮箱格式不正确")
                return@setOnDelayClickListener
            }

            // The dialog is shown before the upload or post starts; the upload failure callback
            // dismisses it.
            showLoadingDialog("请稍等...", true)

            if (mSelectImageList.isNotEmpty()) {
                //不是 http:// 或者 https:// 开头的正常地址 则为本地上传图片
                if (!mSelectImageList[0].path.startsWith("http://") && !mSelectImageList[0].path.startsWith(
                        "https://"
                    )
                ) {
                    // A path without an http or https prefix is a file picked in this session, so
                    // it is uploaded first and the returned URL is posted. A remote URL prefilled
                    // in initView is posted as it is.
                    val localMedia = mSelectImageList[0]
                    // The upload name is the text after the last slash: "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg". With no slash, lastIndexOf returns -1, so the whole path is used.
                    val fileName =
                        localMedia.path.substring(localMedia.path.lastIndexOf("/") + 1)
                    // On success, control continues into buildBaseInfoPost with the uploaded URL;
                    // the callback's second argument is ignored.
                    UploadCloudStorageUtil(this@BusinessCardInfoActivity).upload(fileName,
                        localMedia.path,
                        { imageUrl, _ ->
                            buildBaseInfoPost(imageUrl)
                        },
                        {
                            // On failure nothing is posted, so tapping save again repeats the
                            // whole upload.
                            L.i("上传失败了")
                            dismissDialog()
                            showToast("上传失败，请重试")
                        })

                } else {
                    buildBaseInfoPost(mSelectImageList[0].path)
                }
            } else {
                buildBaseInfoPost("")
            }


        }


        // Drops an insertion that is exactly one newline by returning an empty replacement;
        // returning null keeps the input unchanged. Text that has a newline among other
        // characters, such as a paste, passes through.
        val textViewFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source.toString().contentEquals("\n")) {
                ""
            } else null
        }

        // Assigning the array replaces any filters the EditText already had, so any other filter
        // for these inputs has to be added to the same array.
        findViewById<YDInputEditTextView>(R.id.tvName).getEditText().filters = arrayOf<InputFilter>(textViewFilter)
        findViewById<YDInputEditTextView>(R.id.tvCompany).getEditText().filters = arrayOf<InputFilter>(textViewFilter)
        findViewById<YDInputEditTextView>(R.id.tvPosition).getEditText().filters = arrayOf<InputFilter>(textViewFilter)
        findViewById<YDInputEditTextView>(R.id.tvMobile).getEditText().filters = arrayOf<InputFilter>(textViewFilter)
        findViewById<YDInputEditTextView>(R.id.tvEmail).getEditText().filters = arrayOf<InputFilter>(textViewFilter)
        findViewById<YDInputEditTextView>(R.id.tvAddress).getEditText().filters = arrayOf<InputFilter>(textViewFilter)
        findViewById<YDInputEditTextView>(R.id.tvWxCode).getEditText().filters = arrayOf<InputFilter>(textViewFilter)


        //动态监听输入
        findViewById<YDInputEditTextView>(R.id.tvName).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextName)))
        // Each input gets a watcher keyed by a TextView inside the card preview. afterTextChanged
        // uses only that view's id to choose the card field and counter to update, so every id
        // passed here needs a matching branch there.
        findViewById<YDInputEditTextView>(R.id.tvCompany).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextCompanyName)))
        findViewById<YDInputEditTextView>(R.id.tvPosition).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextPosition)))
        findViewById<YDInputEditTextView>(R.id.tvMobile).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextCardPhone)))
        findViewById<YDInputEditTextView>(R.id.tvEmail).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextCardEmail)))
        findViewById<YDInputEditTextView>(R.id.tvAddress).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextCardAddress)))
        findViewById<YDInputEditTextView>(R.id.tvWxCode).addTextChangedListener(LocalTextWatcher(findViewById<BusinessCardStyleView>(
            R.id.mLayoutCardStyle).findViewById<TextView>(R.id.mTextCardWechat)))


    }

    private fun initView() {
        // The cast throws if the extra is missing or of another type, so the caller must put a
        // BusinessCardBean under this key.
        mBusinessCardDetail = intent.getSerializableExtra("intent_data_key") as BusinessCardBean
        //绑定详情
        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setCardDetail(mBusinessCardDetail)
        //展示信息
        val array = mutableListOf(
            InfoTypeBean("公司", mBusinessCardDetail.companyShow == 1),
            InfoTypeBean("职位", mBusinessCardDetail.titleShow == 1),
            InfoTypeBean("手机", mBusinessCardDetail.phoneShow == 1),
            InfoTypeBean("邮箱", mBusinessCardDetail.emailShow == 1),
            InfoTypeBean("微信", mBusinessCardDetail.wechatShow == 1),
            InfoTypeBean("地址", mBusinessCardDetail.addressShow == 1)
        )

        // Company, position and phone always carry the required suffix. Email, WeChat and address
        // carry it only while their show flag is 1, matching the conditional checks in the save
        // handler.
        findViewById<YDInputEditTextView>(R.id.tvCompany).showSuffix(true, getSuffix(true))
        findViewById<YDInputEditTextView>(R.id.tvPosition).showSuffix(true, getSuffix(true))
        findViewById<YDInputEditTextView>(R.id.tvMobile).showSuffix(true, getSuffix(true))
        findViewById<YDInputEditTextView>(R.id.tvWxCode).showSuffix(mBusinessCardDetail.wechatShow == 1,
            getSuffix(mBusinessCardDetail.wechatShow == 1))
        findViewById<YDInputEditTextView>(R.id.tvEmail).showSuffix(mBusinessCardDetail.emailShow == 1,
            getSuffix(mBusinessCardDetail.emailShow == 1))
        findViewById<YDInputEditTextView>(R.id.tvAddress).showSuffix(mBusinessCardDetail.addressShow == 1,
            getSuffix(mBusinessCardDetail.addressShow == 1))


        // The six entries keep a fixed order. Positions 0 to 5 map to company, position, phone,
        // email, WeChat and address in the click handler below and in buildBaseInfoPost.
        // Reordering or inserting entries means changing all three places together.
        val adapter = OpenInfoAdapter(array)

        findViewById<RecyclerView>(R.id.mRvShowCards).run {
            layoutManager = LinearLayoutManager(this@BusinessCardInfoActivity,
                LinearLayoutManager.HORIZONTAL,
                false)
            this.adapter = adapter


        }



        // Toggles whether a field is shown on the card, subject to two limits that apply only when
        // turning an entry on.
        adapter.setDelayOnItemClickListener { _, view, position ->
            val bean = adapter.data[position]


            // Example: with company, position, phone, email and WeChat on, tapping address is
            // refused. Tapping a selected entry to turn it off always passes this check.
            if (adapter.getSelectCount() == 5 && !bean.isSelected) {
                T.showToast("最多添加5个信息")
                return@setDelayOnItemClickListener
            }

            // Positions 2 to 5 are the contact entries. Once the card's bottomCount is 3 or more,
            // none of them can be newly turned on, but any of them can still be turned off.
            if (mBusinessCardDetail.bottomCount >= 3 && arrayOf(2, 3, 4, 5).contains(position) && !bean.isSelected) {
                T.showToast("最多可添加3个信息联系方式")
                return@setDelayOnItemClickListener
            }

            bean.isSelected = !bean.isSelected
            view.isSelected = view.isSelected
            // Rebinds the row so its look follows bean.isSelected.
            adapter.notifyItemChanged(position)

            val isSelected = bean.isSelected

            val showOrHide = if (isSelected) 1 else 0

            val suffix = if (showOrHide == 1) " (必填)" else ""

            // Only email, WeChat and address change their required suffix, because company,
            // position and phone stay required whether shown or not.
            when (position) {
                0 -> mBusinessCardDetail.companyShow = showOrHide
                1 -> mBusinessCardDetail.titleShow = showOrHide

                2 -> mBusinessCardDetail.phoneShow = showOrHide

                3 -> {

                    findViewById<YDInputEditTextView>(R.id.tvEmail).showSuffix(showOrHide == 1, suffix)
                    mBusinessCardDetail.emailShow = showOrHide
                }
                4 -> {
                    findViewById<YDInputEditTextView>(R.id.tvWxCode).showSuffix(showOrHide == 1, suffix)
                    mBusinessCardDetail.wechatShow = showOrHide
                }
                5 -> {

                    findViewById<YDInputEditTextView>(R.id.tvAddress).showSuffix(showOrHide == 1, suffix)
                    mBusinessCardDetail.addressShow = showOrHide
                }
            }


            // Re-renders the preview with the changed show flags.
            findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setCardDetail(mBusinessCardDetail)

        }


        findViewById<RecyclerView>(R.id.mRVFigureShow).run {
            layoutManager = FullyGridLayoutManager(mActivity, 3)
            this.adapter = mAdapter
        }



        findViewById<RecyclerView>(R.id.mRVCardStyle).run {
            val manager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = manager


            val dataList = mutableListOf<CardStyleBean>().apply {
                // Standard also starts selected when the card has no style. A cardStyle that is
                // neither "standard" nor "business" leaves both entries unselected.
                add(CardStyleBean(R.mipmap.card_style_standard,
                    "standard",
                    "标准版",
                    mBusinessCardDetail.cardStyle == "standard" || TextUtils.isEmpty(mBusinessCardDetail.cardStyle)))
                add(CardStyleBean(R.mipmap.card_style_business,
                    "business",
                    "商务版",
                    mBusinessCardDetail.cardStyle == "business"))

            }

            val cardStyleAdapter = CardStyleAdapter(dataList)
            this.adapter = cardStyleAdapter
            cardStyleAdapter.setDelayOnItemClickListener { _, _, position ->
                val cardStyleBean = dataList[position]
                // Tapping the current style does nothing. Otherwise all entries are cleared and
                // the tapped one is selected, so at most one style is selected after any tap.
                if (cardStyleBean.isSelected) return@setDelayOnItemClickListener

                if (!cardStyleBean.isSelected) {
                    cardStyleAdapter.data.forEach {
                        it.isSelected = false
                    }
                    cardStyleBean.isSelected = true
                    cardStyleAdapter.notifyDataSetChanged()
                    mBusinessCardDetail.cardStyle = cardStyleBean.name
                    findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setCardDetail(mBusinessCardDetail)
                }



                // When switching to business with no portrait on the card, the preview gets the
                // default header image.
                if (cardStyleBean.name == "business" && TextUtils.isEmpty(mBusinessCardDetail.img)) {
                    findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setFigureUrl("",
                        R.mipmap.icon_merchant_default_header)

                }


            }
        }
        findViewById<YDInputEditTextView>(R.id.tvName).setContent(mBusinessCardDetail.name)
        findViewById<YDInputEditTextView>(R.id.tvCompany).setContent(mBusinessCardDetail.companyName)
        findViewById<YDInputEditTextView>(R.id.tvPosition).setContent(mBusinessCardDetail.title)
        findViewById<YDInputEditTextView>(R.id.tvMobile).setContent(mBusinessCardDetail.phone)
        findViewById<YDInputEditTextView>(R.id.tvEmail).setContent(mBusinessCardDetail.email)
        findViewById<YDInputEditTextView>(R.id.tvWxCode).setContent(mBusinessCardDetail.wechat)
        findViewById<YDInputEditTextView>(R.id.tvAddress).setContent(mBusinessCardDetail.address)

        // Each counter shows the current length over the limit, e.g. companyName "Acme" gives
        // "4/20" and a null value gives "0/20". The watchers keep the counters current afterwards;
        // the limits appear only as text here.
        findViewById<TextView>(R.id.mTextCompanyLimit).text = "${realLength(mBusinessCardDetail.companyName)}/20"
        findViewById<TextView>(R.id.mTextPositionLimit).text = "${realLength(mBusinessCardDetail.title)}/20"
        findViewById<TextView>(R.id.mTextPhoneLimit).text = "${realLength(mBusinessCardDetail.phone)}/20"
        findViewById<TextView>(R.id.mTextEmailLimit).text = "${realLength(mBusinessCardDetail.email)}/50"
        findViewById<TextView>(R.id.mTextWechatLimit).text = "${realLength(mBusinessCardDetail.wechat)}/20"
        findViewById<TextView>(R.id.mTextAddressLimit).text = "${realLength(mBusinessCardDetail.address)}/50"

        // An existing portrait URL is wrapped as a LocalMedia so the grid shows it. The save
        // handler then sees an http or https path and posts it without uploading.
        if (!TextUtils.isEmpty(mBusinessCardDetail.img)) {
            mSelectImageList.add(LocalMedia().apply {
                path = mBusinessCardDetail.img
                pictureType = "image/jpeg"
                mimeType = PictureMimeType.ofImage()
            })

            mAdapter.setList(mSelectImageList)
            mAdapter.notifyDataSetChanged()
        }


    }

    /**
     * Null counts as length 0.
     */
    private fun realLength(text: String?): Int {
        if (text == null) return 0
        return text.length
    }


    /**
     * Called from the save handler once the portrait URL is known, either after an upload or
     * directly.
     */
    fun buildBaseInfoPost(figureUrl: String) {
        mBusinessCardDetail.img = figureUrl

        // The style is read back from the style adapter's current selection and written into the
        // card.
        mBusinessCardDetail.cardStyle =
            (findViewById<RecyclerView>(R.id.mRVCardStyle).adapter as CardStyleAdapter).getSelectStyleName()
        val adapter = findViewById<RecyclerView>(R.id.mRvShowCards).adapter as OpenInfoAdapter
        var index = 0

        // Copies each toggle's selection into the matching show flag by position, re-syncing the
        // card with the adapter just before posting. Entries past index 5 are ignored.
        adapter.data.forEach {
            val showOrHide = if (it.isSelected) 1 else 0
            when (index) {
                0 -> mBusinessCardDetail.companyShow = showOrHide
                1 -> mBusinessCardDetail.titleShow = showOrHide
                2 -> mBusinessCardDetail.phoneShow = showOrHide
                3 -> mBusinessCardDetail.emailShow = showOrHide
                4 -> mBusinessCardDetail.wechatShow = showOrHide
                5 -> mBusinessCardDetail.addressShow = showOrHide
                else -> {

                }
            }

            index += 1
        }

        // Sends the whole card; the result arrives in postDataSuccess or postDataFail.
        p?.postData(mBusinessCardDetail)


    }

    /**
     * Mirrors typing into the shared card and the preview. The TextView is used only for its id,
     * which chooses the branch.
     */
    private inner class LocalTextWatcher(val textView: TextView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Example: clearing the company input stores the placeholder message in companyName, shows
         * "0/20", and the preview displays the placeholder. The save handler reads the raw input
         * back before posting. Name has no counter.
         */
        override fun afterTextChanged(s: Editable?) {
            when (textView.id) {
                R.id.mTextName -> {
                    val content = if (s.toString().isEmpty()) "姓名未填写" else s.toString()
                    mBusinessCardDetail.name = content

                }
                R.id.mTextCompanyName -> {
                    val content = if (s.toString().isEmpty()) "公司未填写" else s.toString()
                    mBusinessCardDetail.companyName = content
                    //公司
                    findViewById<TextView>(R.id.mTextCompanyLimit).text = "${s.toString().length}/20"
                }
                R.id.mTextPosition -> {
                    val content = if (s.toString().isEmpty()) "职位未填写" else s.toString()
                    mBusinessCardDetail.title = content
                    //职位
                    findViewById<TextView>(R.id.mTextPositionLimit).text = "${s.toString().length}/20"
                }
                R.id.mTextCardPhone -> {
                    val content = if (s.toString().isEmpty()) "手机未填写" else s.toString()
                    mBusinessCardDetail.phone = content
                    //手机
                    findViewById<TextView>(R.id.mTextPhoneLimit).text = "${s.toString().length}/20"
                }
                R.id.mTextCardEmail -> {
                    val content = if (s.toString().isEmpty()) "邮箱未填写" else s.toString()
                    mBusinessCardDetail.email = content
                    //邮箱
                    findViewById<TextView>(R.id.mTextEmailLimit).text = "${s.toString().length}/50"
                }
                R.id.mTextCardAddress -> {
                    val content = if (s.toString().isEmpty()) "地址未填写" else s.toString()
                    mBusinessCardDetail.address = content
                    //地址
                    findViewById<TextView>(R.id.mTextAddressLimit).text = "${s.toString().length}/50"
                }
                R.id.mTextCardWechat -> {
                    val content = if (s.toString().isEmpty()) "微信未填写" else s.toString()
                    //微信
                    findViewById<TextView>(R.id.mTextWechatLimit).text = "${s.toString().length}/20"
                    mBusinessCardDetail.wechat = content
                }
            }

            // Every text change re-renders the whole preview.
            findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setCardDetail(mBusinessCardDetail)

        }

    }

    /**
     * Runs on the main thread when a PictureDeleteEvent arrives. It clears the portrait URL on the
     * card and resets the preview to the default header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun imgDeleteEvent(event: PictureDeleteEvent) {
        mBusinessCardDetail.img = ""
        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setCardDetail(mBusinessCardDetail)
        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setFigureUrl("", R.mipmap.icon_merchant_default_header)
    }

    /**
     * The presenter is created with this activity as its view.
     */
    override fun newP() = BusinessCardInfoPresenter(this)

    /**
     * Returning true opts this activity in to EventBus use, which imgDeleteEvent relies on.
     */
    override fun useEventBus() = true


    override fun getDataSuccess(responseData: EditBusinessCardBean) {
        showContent()
    }

    /**
     * Broadcasts BusinessCardEvent so subscribers can react to the saved card, then closes the
     * screen.
     */
    override fun postDataSuccess() {
        showToast("保存成功")
        EventBus.getDefault().post(BusinessCardEvent())
        finish()
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String) {
        showToast(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results that are not RESULT_OK and any request code other than the picker's.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    data?.let {
                        // 图片选择结果回调
                        mSelectImageList = PictureSelector.obtainMultipleResult(data)

                        for (localMedia in mSelectImageList) {
                            L.e("图片-----》", localMedia.path)
                        }
                        mAdapter.setList(mSelectImageList)
                        mAdapter.notifyDataSetChanged()

                        // The card holds a local path until save, where the path without an http
                        // or https prefix triggers the upload.
                        mBusinessCardDetail.img = mSelectImageList[0].path
                        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setCardDetail(mBusinessCardDetail)
                        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).setFigureUrl(mSelectImageList[0].path)

                    }
                }
            }
        }
    }

    /**
     * Returns the same required-marker string that the toggle handler builds inline, or an empty
     * string when the field is not required.
     */
    private fun getSuffix(isNeed: Boolean): String {
        return if (isNeed) {
            " (必填)"
        } else {
            ""
        }
    }

    override fun onRetry() {

    }

}
