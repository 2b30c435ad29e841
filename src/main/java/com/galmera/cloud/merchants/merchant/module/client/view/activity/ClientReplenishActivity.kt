/*
 * Builds and submits a form that adds supplementary details to a customer record, using
 * ClientReplenishPresenter to load the form and post it. onCreate starts the load, and
 * getDataSuccess stores the response in data. It then shows only the sections and fields whose
 * keys the server listed, adds one row per custom field and fills the picker option lists.
 * Visibility links loading to saving: saveData requires only the views that initView made visible
 * and copies them into the shared mParamPost. It also requires every custom field, plus the ID
 * images and yearly values when their views are shown. Pickers, EventBus events and image uploads
 * write into mParamPost and the field beans while the user works, and the release button posts the
 * request only after saveData returns true.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.luck.picture.lib.config.PictureConfig
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.entity.bean.OptionConfigBean
import com.galmera.cloud.merchants.entity.bean.SubmitCustomListBean
import com.galmera.cloud.merchants.entity.event.ClueTurnEvent
import com.galmera.cloud.merchants.entity.param.ClientReplenishParamGet
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.ClientReplenishDataAndDialogDataBean
import com.galmera.cloud.merchants.merchant.entity.bean.ClientReplenishDataBean
import com.galmera.cloud.merchants.merchant.entity.bean.DialogDataBean
import com.galmera.cloud.merchants.merchant.entity.bean.PopupAddViewEvent
import com.galmera.cloud.merchants.merchant.entity.param.AddProductionValueParam
import com.galmera.cloud.merchants.merchant.entity.param.SubmitClientReplenishParam
import com.galmera.cloud.merchants.merchant.entity.param.YearProductionValueParam
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.YearClientAdapter
import com.galmera.cloud.merchants.merchant.module.client.presenter.ClientReplenishPresenter
import com.galmera.cloud.merchants.merchant.module.solution.view.AddViewPopup
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.util.UploadCloudStorageUtil
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view of a PostAndGetContract. The presenter answers getData through getDataSuccess
 * or getDataFail, and postData through postDataSuccess or postDataFail.
 */
class ClientReplenishActivity : AppMvpBaseActivity<ClientReplenishPresenter>(),
    PostAndGetContract.View<ClientReplenishDataAndDialogDataBean> {

    /**
     * Popup for the multi-select custom field tapped most recently. It is kept together with
     * mAddViewPopupBean so that another tap on the same field shows the same popup instance
     * instead of building a new one.
     */
    private var mAddViewPopup: AddViewPopup? = null
    /**
     * The field bean that mAddViewPopup was built for. editTextViewClick compares it by identity
     * (!==), not by equality.
     */
    private var mAddViewPopupBean: FieldsByCustomerBean? = null
    /**
     * Created in initView over yearDataList itself, so updateYear can refresh it by changing that
     * list in place. It stays null until a load has succeeded.
     */
    private var yearClientAdapter: YearClientAdapter? = null
    /**
     * Read from the launching Intent on first use. A missing extra gives null.
     */
    private val intentionalPhaseName: String? by lazy {
        intent?.getStringExtra("intent_data_key")
    }
    /**
     * Sent as intentionalPhaseId when loading and as intentionStageId when submitting, so both
     * requests use the same value from the Intent.
     */
    private val intentionalPhaseId: String? by lazy {
        intent?.getStringExtra("intent_data_key2")
    }
    /**
     * Identifies the customer in both requests. It is set on mParamGet in initData and on
     * mParamPost in onCreate.
     */
    private val customerId: String? by lazy {
        intent?.getStringExtra("intent_data_key3")
    }
    /**
     * The one picker dialog this screen tracks. Each show method first lets safeCheckDialog
     * dismiss the previous dialog if it is still showing, then replaces this field. Both the
     * selection and cancel callbacks dismiss whatever dialog is stored here at that moment.
     */
    private var dialog: Dialog? = null
    /**
     * URL of the front ID image, set only by a remote pick or by an upload callback in
     * onActivityResult. saveData refuses to submit while the front picker is visible and this is
     * still empty.
     */
    private var frontPath: String? = null
    /**
     * URL of the back ID image. It follows the same rules as frontPath, with the reverse picker
     * and backId.
     */
    private var reversePath: String? = null

    /**
     * Load parameters, created once. initData fills customerId and intentionalPhaseId before the
     * request is made.
     */
    private val mParamGet: ClientReplenishParamGet by lazy { ClientReplenishParamGet() }

    /**
     * Two-entry list used by the yes/no style pickers. The chosen position (0 for the first entry,
     * 1 for the second) is stored in the matching isXxx field of customerInfo, and the entry text
     * is shown in the field.
     */
    private var whetherDatas: ArrayList<String> = arrayListOf("是", "否")

    /**
     * The last loaded form description. Its fieldsConfigVos are the same bean objects bound to the
     * custom rows in initView, so saveData reads the text and choices that the row listeners wrote
     * into them.
     */
    var data: ClientReplenishDataBean? = null

    /**
     * Option texts for the list pickers, filled by initDialogData from the load response. They
     * start empty, so a picker tapped before the load finishes shows nothing, because
     * showListDialog ignores empty lists.
     */
    private var productAndServeDatas: ArrayList<String> = ArrayList()
    private var appearAreaDatas: ArrayList<String> = ArrayList()
    private var marketStatusDatas: ArrayList<String> = ArrayList()
    private var developStageDatas: ArrayList<String> = ArrayList()

    private var companyTypeDatas: ArrayList<String> = ArrayList()
    private var companyRankDatas: ArrayList<String> = ArrayList()
    private var cooperationEmergingDatas: ArrayList<String> = ArrayList()
    private var coverAreaDatas: ArrayList<String> = ArrayList()

    /**
     * Yearly values shared by reference with yearClientAdapter and handed to the year editor
     * screen. updateYear replaces its contents, and saveData requires at least one entry while the
     * yearly total field is visible.
     */
    private var yearDataList: MutableList<AddProductionValueParam> = arrayListOf()
    /**
     * 正面和反面   1：正面  2：反面
     */
    private var identityCard: Int = 1
    /**
     * Result of the last image pick. onActivityResult replaces it on every confirmed pick.
     */
    private var mSelectImageList: List<LocalMedia> = ArrayList()
    /**
     * Rebuilt from the custom field beans on every saveData call, then serialised with Gson into
     * customerFieldsConfigStr.
     */
    private var submitCustomListData: MutableList<SubmitCustomListBean> = arrayListOf()
    /**
     * The submit request, shared by saveData, the pickers, the upload callbacks and updateYear. It
     * is created once per screen, so values written during an earlier, failed save stay on it
     * until they are overwritten.
     */
    private val mParamPost: SubmitClientReplenishParam by lazy {
        SubmitClientReplenishParam()
    }


    /**
     * The load is started and the listeners are wired before customerId and intentionStageId are
     * set on mParamPost. That order is enough, because mParamPost is only sent from the release
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_replenish.inflateView())
        initData()
        initEvent()
        mParamPost.customerId = customerId
        mParamPost.intentionStageId = intentionalPhaseId
    }


    private fun initData() {
        // Shows the loading state until getDataSuccess calls showContent. If no presenter exists,
        // p?. skips the request.
        showLoading()
        mParamGet.customerId = customerId
        mParamGet.intentionalPhaseId = intentionalPhaseId
        p?.getData(mParamGet)
    }


    /**
     * Turns the server's field lists into visible views. A section's header and body are shown
     * only when its list is non-empty, and inside a section a fixed view is shown only when an
     * entry's fieldKey equals its literal key. Keys with no match are ignored, and views never
     * matched keep the layout's visibility. Because saveData treats a visible view as required,
     * this method decides which inputs the user must fill.
     */
    private fun initView(responseData: ClientReplenishDataBean?) {
        /**
         * 基本信息
         */
        responseData?.baseFields?.let {
            //显示布局
            if (it.size > 0) {
                // Header (ll_name_1) and body (ll_title_1) are shown together, so the body starts
                // in the expanded state that the toggle in initEvent expects.
                findViewById<LinearLayout>(R.id.ll_name_1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_title_1).visibility = View.VISIBLE
                it.forEach {
                    // Each key is tested on its own. A duplicate entry only sets VISIBLE again,
                    // and key comparison is exact and case-sensitive.
                    if (it.fieldKey == "city") {
                        findViewById<YDInputEditTextView>(R.id.clientPossessionEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "incubatedEnterprises") {
                        findViewById<YDInputEditTextView>(R.id.incubatedEnterprisesEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "address") {
                        findViewById<YDInputEditTextView>(R.id.yDetailAddress).visibility = View.VISIBLE
                    }

                    // The key "description" also appears in produceAndMarketFields. Each list maps
                    // it to its own view: here yEnterpriseSimpleInfo, there describeEt.
                    if (it.fieldKey == "description") {
                        findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo).visibility = View.VISIBLE
                    }
                }
            }
        }
        /**
         * 自定义字段
         * fieldComponent 1、2：文本输入 3：单选下拉列表框 4：多选列表框
         */
        responseData?.fieldsConfigVos?.let {
            //显示布局
            if (it.size > 0) {
                // Custom fields reveal header 1 but leave ll_title_1 alone. Their rows go into
                // addViewLayout instead.
                findViewById<LinearLayout>(R.id.ll_name_1).visibility = View.VISIBLE
                it.forEachIndexed { index, bean ->
                    val itemView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.content_custom_tag, null, false)
                    // Each row holds one YDInputEditTextView bound to one bean. The listeners
                    // below close over that bean, not over the index.
                    val mEditTextView = itemView.findViewById<YDInputEditTextView>(R.id.childView)

                    // Components 1 and 2 are typed into. The watcher copies every change into the
                    // bean, so clearing the text sets isText back to false, and saveData then
                    // reports the field as missing.
                    if (bean.fieldComponent == 1 || bean.fieldComponent == 2) {
                        mEditTextView.setMaxLength(bean.maxInputLength)
                        mEditTextView.enableEdit(true)
                        mEditTextView.showSuffix(true, null)
                        mEditTextView.setNavigationIcon(false)
                        mEditTextView.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Runs on every edit, so the bean always holds the latest full
                                // text and whether that text is non-empty.
                                bean.chooseText = s.toString()
                                bean.isText = !s.isNullOrEmpty()
                            }

                            override fun afterTextChanged(s: Editable?) {

                            }
                        })
                    }

                    // Components 3 and 4 cannot be typed into. A tap opens either the
                    // single-choice dialog or the multi-select popup, and setCustomTagParam or
                    // popupAddViewClick writes the choice back into the field and the bean.
                    if (bean.fieldComponent == 3 || bean.fieldComponent == 4) {
                        mEditTextView.enableEdit(false)
                        mEditTextView.showSuffix(true, null)
                        mEditTextView.setNavigationClick { editTextViewClick(mEditTextView, bean) }
                    }

                    // The field name becomes the hint. saveData builds its missing-value toast
                    // from the same name.
                    mEditTextView.setHint(bean.fieldName)
                    mEditTextView.setShowBottomLine(true)
                    // The tag is the bean's position in fieldsConfigVos.
                    mEditTextView.tag = index
                    // Rows are appended in list order. The row was inflated without a parent, so
                    // addView gives it the container's default layout params.
                    findViewById<LinearLayout>(R.id.addViewLayout).addView(itemView)
                }
            }
        }
        /**
         * 企业经营信息
         */
        responseData?.businessFields?.let {
            //显示布局
            if (it.size > 0) {
                // Business section. The views revealed here are written into customerInfo by
                // saveData.
                findViewById<LinearLayout>(R.id.ll_name_2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_title_2).visibility = View.VISIBLE
                it.forEach {
                    if (it.fieldKey == "employeeNum") {
                        findViewById<YDInputEditTextView>(R.id.gardenNumberEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "websiteUrl") {
                        findViewById<YDInputEditTextView>(R.id.networkAddressEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "listType") {
                        findViewById<YDInputEditTextView>(R.id.marketEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "listArea") {
                        findViewById<YDInputEditTextView>(R.id.marketAreaEt).visibility = View.VISIBLE
                    }

                    // This literal must match the server's fieldKey exactly, character for
                    // character.
                    if (it.fieldKey == "maketStandingType") {
                        findViewById<YDInputEditTextView>(R.id.marketStatusEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "enterpriseStageType") {
                        findViewById<YDInputEditTextView>(R.id.developStageEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "companyType") {
                        findViewById<YDInputEditTextView>(R.id.companyTypeEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "companyLevel") {
                        findViewById<YDInputEditTextView>(R.id.companyRankEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "strategicPartners") {
                        findViewById<YDInputEditTextView>(R.id.cooperationPartnerEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "strategicEmerging") {
                        findViewById<YDInputEditTextView>(R.id.cooperationEmergingEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "serviceArea") {
                        findViewById<YDInputEditTextView>(R.id.coverAreaEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "otherAddress") {
                        findViewById<YDInputEditTextView>(R.id.otherWorkPlaceEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "serviceAreaDescription") {
                        findViewById<YDInputEditTextView>(R.id.areaDescribeEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "otherDescription") {
                        findViewById<YDInputEditTextView>(R.id.remarkEt).visibility = View.VISIBLE
                    }
                }
            }
        }
        /**
         * 企业基本信息
         */
        responseData?.businessBaseInfoFields?.let {
            //显示布局
            if (it.size > 0) {
                // Base registration section. The views revealed here are written into
                // customerBusinessBaseInfo by saveData.
                findViewById<LinearLayout>(R.id.ll_name_3).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_title_3).visibility = View.VISIBLE
                it.forEach {
                    if (it.fieldKey == "registeredCapital") {
                        findViewById<YDInputEditTextView>(R.id.registerCapitalEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "registeredTime") {
                        findViewById<YDInputEditTextView>(R.id.registerTimeEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "corporateState") {
                        findViewById<YDInputEditTextView>(R.id.companyStateEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "businessLicense") {
                        findViewById<YDInputEditTextView>(R.id.industryCodeEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "organizationCode") {
                        findViewById<YDInputEditTextView>(R.id.organizationCodeEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "unifiedCreditCode") {
                        findViewById<YDInputEditTextView>(R.id.creditCodeEt).visibility = View.VISIBLE
                    }

                    // "companyType" also appears in businessFields. There it reveals
                    // companyTypeEt, here companyType2Et, and saveData writes the two into
                    // different objects.
                    if (it.fieldKey == "companyType") {
                        findViewById<YDInputEditTextView>(R.id.companyType2Et).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "taxpayerType") {
                        findViewById<YDInputEditTextView>(R.id.rateNumberEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "industry") {
                        findViewById<YDInputEditTextView>(R.id.industryEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "registrationAuthority") {
                        findViewById<YDInputEditTextView>(R.id.registerOfficeEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "businessTerm") {
                        findViewById<YDInputEditTextView>(R.id.businessDeadlineEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "approvalTime") {
                        findViewById<YDInputEditTextView>(R.id.examineDateEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "registeredAddress") {
                        findViewById<YDInputEditTextView>(R.id.registerLocationEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "englishName") {
                        findViewById<YDInputEditTextView>(R.id.englishNameEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "businessScope") {
                        findViewById<YDInputEditTextView>(R.id.manageScopeEt).visibility = View.VISIBLE
                    }
                }
            }
        }
        /**
         * 法定代表人信息
         */
        responseData?.legalFields?.let {
            //显示布局
            if (it.size > 0) {
                // Legal representative section. The views revealed here are written into
                // customerLegalpersonInfo by saveData.
                findViewById<LinearLayout>(R.id.ll_name_4).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_title_4).visibility = View.VISIBLE
                it.forEach {
                    if (it.fieldKey == "legalPerson") {
                        findViewById<YDInputEditTextView>(R.id.legalPersonEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "phone") {
                        findViewById<YDInputEditTextView>(R.id.PhoneNumberEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "address") {
                        findViewById<YDInputEditTextView>(R.id.familyAddressEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "address") {
                        findViewById<YDInputEditTextView>(R.id.familyAddressEt).visibility = View.VISIBLE
                    }
                    // frontId and backId reveal image pickers, not text inputs. Once they are
                    // visible, saveData requires frontPath or reversePath instead of typed text.
                    if(it.fieldKey=="frontId"){
                        findViewById<LinearLayout>(R.id.mLLAddFront).visibility=View.VISIBLE
                    }
                    if(it.fieldKey=="backId"){
                        findViewById<LinearLayout>(R.id.mLLAddReverse).visibility=View.VISIBLE
                    }
                }
            }
        }
        /**
         * 客户产品及市场信息
         */
        responseData?.produceAndMarketFields?.let {
            //显示布局
            if (it.size > 0) {
                // Product and market section. The views revealed here are written into
                // customerMarketInfo by saveData.
                findViewById<LinearLayout>(R.id.ll_name_5).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_title_5).visibility = View.VISIBLE
                it.forEach {
                    if (it.fieldKey == "marketPosition") {
                        findViewById<YDInputEditTextView>(R.id.bazaarStatusEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "marketCapacity") {
                        findViewById<YDInputEditTextView>(R.id.bazaarCapacityEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "trendGrowth") {
                        findViewById<YDInputEditTextView>(R.id.increaseTendencyEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "upstreamIndustry") {
                        findViewById<YDInputEditTextView>(R.id.upEnterpriseEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "downstreamIndustry") {
                        findViewById<YDInputEditTextView>(R.id.belowEnterpriseEt).visibility = View.VISIBLE
                    }

                    if (it.fieldKey == "serviceContent") {
                        findViewById<YDInputEditTextView>(R.id.productAndServeEt).visibility = View.VISIBLE
                    }

                    // Same key as in baseFields but a different view. Each visible view is
                    // validated separately.
                    if (it.fieldKey == "description") {
                        findViewById<YDInputEditTextView>(R.id.describeEt).visibility = View.VISIBLE
                    }
                }
            }
        }
        /**
         * 年度生产总值
         */
        responseData?.amountTotal?.let {
            //显示布局
            if (it.size > 0) {
                findViewById<LinearLayout>(R.id.ll_name_6).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_title_6).visibility = View.VISIBLE
                it.forEach {
                    // productInfo reveals the yearly total entry. A tap on it opens the year
                    // editor, and its visibility makes yearDataList mandatory in saveData.
                    if (it.fieldKey == "productInfo") {
                        findViewById<YDInputEditTextView>(R.id.yearTotalValueEt).visibility = View.VISIBLE
                    }
                }
            }
        }
        // The list is set up after all sections, even when amountTotal is null or empty, so
        // yearClientAdapter exists after any successful load.
        findViewById<RecyclerView>(R.id.mYearRecyclerView).layoutManager=LinearLayoutManager(mActivity)
        // The adapter receives yearDataList itself, not a copy made here. updateYear depends on
        // this shared reference.
        yearClientAdapter = YearClientAdapter(yearDataList)
        findViewById<RecyclerView>(R.id.mYearRecyclerView).adapter =yearClientAdapter
    }

    /**
     * Collects option texts in fieldsOptions order and adds every option, even one whose
     * optionContext is null (which becomes the text "null"). This keeps each list index equal to
     * that option's index, which setCustomTagParam relies on. Within this class it is only reached
     * from the rows of components 3 and 4: 3 opens the single-choice dialog and 4 falls to the
     * popup branch.
     */
    private fun editTextViewClick(mEditTextView: YDInputEditTextView, bean: FieldsByCustomerBean) {
        val list = mutableListOf<String>()
        bean.fieldsOptions?.let {
            if (it.size > 0) {
                it.forEach {
                    list.add("${it.optionContext}")
                }
            }
        }
        if (bean.fieldComponent == 3)//单选下拉列表框
        {
            // The dialog reports a position that showDataDialog recovers with indexOf, and
            // setCustomTagParam uses it to mark the matching option.
            showDataDialog(list) { position, s ->
                setCustomTagParam(position, s, mEditTextView, bean)
            }
        } else {
            // The popup is built for the tapped field and shown again on later clicks of that field.
            if (mAddViewPopup == null || mAddViewPopupBean !== bean) {
                // The bean is remembered so the next tap can tell whether the existing popup
                // belongs to this field.
                mAddViewPopupBean = bean
                mAddViewPopup = AddViewPopup(mActivity, mEditTextView, bean)
                // The popup receives this field's option list when it is built, not on every show.
                mAddViewPopup?.setData(bean.fieldsOptions)
            }
            mAddViewPopup?.showPopupWindow()
        }
    }

    /**
     * Receives the multi-select popup's result on the main thread, so the field can be updated
     * directly. Selected options are joined with commas in list order: with options A, B and C,
     * and A and C selected, the field shows "A,C". Each option in the event gets chooseOptionText
     * set to its own text when selected, or to empty otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupAddViewClick(event: PopupAddViewEvent) {
        val builder = StringBuilder("")
        event.allProjectData?.let {
            if (it.size > 0) {
                it.forEach {
                    // Unselected options are cleared as well, so deselecting something removes it
                    // from what saveData turns into optionConfigs.
                    if (it.isSelect) {//选中状态
                        builder.append(it.optionContext)
                        builder.append(",")
                        it.chooseOptionText = it.optionContext
                    } else {
                        it.chooseOptionText = ""
                    }
                }
            }
        }
        // Drops the trailing comma. The check avoids deleting at index -1 when nothing was
        // selected.
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        // isText follows whether anything is selected. With nothing selected the field is cleared
        // and saveData reports it as missing.
        event.bean.isText = builder.isNotEmpty()
        event.mEditTextView.setContent(builder.toString())
    }

    /**
     * 单选下拉列表框
     */
    private fun setCustomTagParam(
        position: Int,
        s: String,
        mEditTextView: YDInputEditTextView?,
        bean: FieldsByCustomerBean
    ) {
        // Shows the choice and marks only the option at position as chosen, clearing all the
        // others, so a later single choice replaces an earlier one. If two options share the same
        // text, indexOf gave the first of them, and that one is marked.
        mEditTextView?.setContent(s)
        // An empty choice would leave isText false and count as missing in saveData.
        bean.isText = s.isNotEmpty()
        bean.fieldsOptions?.let {
            if (it.size > 0) {
                it.forEachIndexed { index, bean ->
                    if (index == position) {
                        bean.chooseOptionText = s
                    } else {
                        bean.chooseOptionText = ""
                    }
                }
            }
        }
    }

    /**
     * Appends each constant's display text to the list its picker reads. Nothing is added for a
     * null bean or a null list. The lists are appended to, not cleared first.
     */
    private fun initDialogData(dialogDataBean: DialogDataBean?) {
        // Development stage options for developStageEt.
        dialogDataBean?.customerInfoEnterpriseStageType?.forEach {
            developStageDatas.add("${it.constantsValueDesc}")
        }

        // Service-area constants feed coverAreaDatas, which coverAreaEt shows.
        dialogDataBean?.customerInfoServiceArea?.forEach {
            coverAreaDatas.add("${it.constantsValueDesc}")
        }

        dialogDataBean?.customerInfoCompanyLevel?.forEach {
            companyRankDatas.add("${it.constantsValueDesc}")
        }

        // marketStatusDatas feeds two pickers: marketStatusEt in the business section and
        // bazaarStatusEt in the market section.
        dialogDataBean?.customerInfoMaketStandingType?.forEach {
            marketStatusDatas.add("${it.constantsValueDesc}")
        }

        dialogDataBean?.customerInfoCompanyType?.forEach {
            companyTypeDatas.add("${it.constantsValueDesc}")
        }

        // Listing-type constants go to appearAreaDatas, the list the marketAreaEt picker shows.
        dialogDataBean?.customerInfoListType?.forEach {
            appearAreaDatas.add("${it.constantsValueDesc}")
        }

        dialogDataBean?.customerInfoStrategicEmerging?.forEach {
            cooperationEmergingDatas.add("${it.constantsValueDesc}")
        }

        // Service-type constants go to productAndServeDatas, used by productAndServeEt.
        dialogDataBean?.customerInfoServiceType?.forEach {
            productAndServeDatas.add("${it.constantsValueDesc}")
        }
    }


    /**
     * Validates the inputs in screen order and copies their text into mParamPost. The first
     * visible empty field gets an error hint and a toast, and the method returns false, so later
     * fields are neither checked nor copied. Values copied before that point stay on mParamPost.
     * It returns true only when every visible field, every custom field, each visible ID image
     * and, if shown, the yearly list are filled.
     */
    private fun saveData(): Boolean {
        // Cleared first so that a repeated save rebuilds the custom list instead of adding to the
        // previous attempt.
        submitCustomListData.clear()

        /**
         * 基本信息
         */
        findViewById<YDInputEditTextView>(R.id.clientPossessionEt).run {
            // A hidden view is skipped entirely: it is neither required nor copied. A view in a
            // collapsed section keeps its own VISIBLE flag and is still checked.
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    // customerInfo is nullable. When it is null, ?. skips the write but validation
                    // still passes.
                    mParamPost.customerInfo?.city = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择客户属地")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.incubatedEnterprisesEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    // The picker for this field already stored its position in
                    // isIncubatedEnterprises; here the displayed text is copied as well.
                    mParamPost.customerInfo?.incubatedEnterprises = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择在孵企业客户")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.yDetailAddress).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.address = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入详细地址")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.description = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入详细企业简介")
                    return false
                }
            }
        }

        /**
         * 自定义布局字段
         */
        data?.fieldsConfigVos?.forEach {
            // Every custom field is required, with no visibility check, and the first bean with
            // isText false stops the save. Typed components 1 and 2 ask for input; the others ask
            // for a choice.
            if (!it.isText) {
                if (it.fieldComponent == 1 || it.fieldComponent == 2) {
                    showToast("请输入${it.fieldName}")
                } else {
                    showToast("请选择${it.fieldName}")
                }
                return false
            }
        }

        // Reached only when every bean passed the loop above, so each bean produces exactly one
        // entry here.
        data?.fieldsConfigVos?.forEach {
            if (it.isText) {
                val submitCustomListBean = SubmitCustomListBean()
                // Within this class, chooseText is written only by the text watcher of components
                // 1 and 2. Choices from components 3 and 4 reach the request through optionConfigs
                // below.
                submitCustomListBean.context = "${it.chooseText}"
                submitCustomListBean.fieldId = it.id
                submitCustomListBean.fieldKey = it.fieldKey
                submitCustomListBean.fieldComponent = it.fieldComponent
                // Each option whose chooseOptionText is non-empty becomes one OptionConfigBean
                // carrying its id and text. Options with null or empty text are left out.
                it.fieldsOptions?.let {
                    if (it.size > 0) {
                        it.forEach { option ->
                            option.chooseOptionText?.let {
                                if (it.isNotEmpty()) {
                                    val operationConfigBean = OptionConfigBean()
                                    operationConfigBean.operationId = option.id
                                    operationConfigBean.optionContext = "${option.chooseOptionText}"
                                    submitCustomListBean.optionConfigs += operationConfigBean
                                }
                            }
                        }
                    }
                }
                // The entries keep the order of fieldsConfigVos.
                submitCustomListData.add(submitCustomListBean)
            }
        }

        // Without custom fields, customerFieldsConfigStr keeps whatever it held before instead of
        // being set to an empty array.
        if (submitCustomListData.size > 0) {
            mParamPost.customerFieldsConfigStr = Gson().toJson(submitCustomListData)
        }

        /**
         * 企业经营信息
         */
        findViewById<YDInputEditTextView>(R.id.gardenNumberEt).run {
            // Business section: visible fields are required and copied into customerInfo.
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.employeeNum = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入在园办公人数")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.networkAddressEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.websiteUrl = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入网站地址")
                    return false
                }
            }
        }
        // marketEt's picker has already stored its position in isListType. Here the displayed text
        // goes into listType.
        findViewById<YDInputEditTextView>(R.id.marketEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.listType = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择上市情况")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.marketAreaEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.listArea = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择上市地区")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.marketStatusEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.maketStandingType = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择市场地位")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.developStageEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.enterpriseStageType = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择发展阶段")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.companyTypeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.companyType = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择公司类型")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.companyRankEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.companyLevel = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择公司级别")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.cooperationPartnerEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.strategicPartners = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择战略合作伙伴")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.cooperationEmergingEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.strategicEmerging = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择战略新兴")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.coverAreaEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.serviceArea = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择业务覆盖区域")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.otherWorkPlaceEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.otherAddress = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入其他办公地点")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.areaDescribeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.serviceAreaDescription = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入区域描述")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.remarkEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerInfo?.otherDescription = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入备注")
                    return false
                }
            }
        }

        /**
         * 企业基本信息
         */
        findViewById<YDInputEditTextView>(R.id.registerCapitalEt).run {
            // Base registration section: visible fields are required and copied into
            // customerBusinessBaseInfo.
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.registeredCapital = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入注册资本")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.registerTimeEt).run {
            // The text checked here comes from showDateDialog, which writes only into the field.
            // This is where the date reaches the request.
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.registeredTime = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择注册时间")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.companyStateEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.corporateState = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入公司状态")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.industryCodeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.businessLicense = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入工商注册号")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.organizationCodeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.organizationCode = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入组织机构代码")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.creditCodeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.unifiedCreditCode = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入统一信用代码")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.companyType2Et).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.companyType = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入公司类型")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.rateNumberEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.taxpayerType = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入纳税人识别号")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.industryEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.industry = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入行业")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.registerOfficeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.registrationAuthority = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入登记机关")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.businessDeadlineEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.businessTerm = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入营业期限")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.examineDateEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.approvalTime = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择核准日期")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.registerLocationEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.registeredAddress = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入注册地址")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.englishNameEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.englishName = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入英文名字")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.manageScopeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerBusinessBaseInfo?.businessScope = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入经营范围")
                    return false
                }
            }
        }

        /**
         * 法定代表人信息
         */
        findViewById<YDInputEditTextView>(R.id.legalPersonEt).run {
            // Legal representative section: visible fields are required and copied into
            // customerLegalpersonInfo.
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerLegalpersonInfo?.legalPerson = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入法人姓名")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.PhoneNumberEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerLegalpersonInfo?.phone = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入手机号码")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.familyAddressEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerLegalpersonInfo?.address = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入家庭住址")
                    return false
                }
            }
        }


        /**
         * 客户产品及市场信息
         */
        findViewById<YDInputEditTextView>(R.id.bazaarStatusEt).run {
            // Market section: visible fields are required and copied into customerMarketInfo.
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.marketPosition = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择市场地位")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.bazaarCapacityEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.marketCapacity = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入市场容量")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.increaseTendencyEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.trendGrowth = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入增长趋势")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.upEnterpriseEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.upstreamIndustry = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入上游企业")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.belowEnterpriseEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.downstreamIndustry = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入下游企业")
                    return false
                }
            }
        }
        findViewById<YDInputEditTextView>(R.id.productAndServeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.serviceContent = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请选择产品与服务")
                    return false
                }
            }
        }

        findViewById<YDInputEditTextView>(R.id.describeEt).run {
            if (checkViewVisible(this)) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    mParamPost.customerMarketInfo?.description = "${this.getInputContent()}"
                } else {
                    this.shakeHint("请输入描述")
                    return false
                }
            }
        }

        // The ID images are checked by their stored URL, not by text. An image whose upload has
        // not reported back leaves the path null and blocks the save.
        val frontView = findViewById<LinearLayout>(R.id.mLLAddFront)
        if (checkViewVisible(frontView) && TextUtils.isEmpty(frontPath)){
            showToast("请选择身份证正面")
            return false
        }
        val reverseView = findViewById<LinearLayout>(R.id.mLLAddReverse)
        if (checkViewVisible(reverseView) && TextUtils.isEmpty(reversePath)){
            showToast("请选择身份证反面")
            return false
        }

        /**
         * 年度生产总值
         */
        findViewById<YDInputEditTextView>(R.id.yearTotalValueEt).run {
            // The yearly entry has no text to check. Instead, the list edited on the year screen
            // must hold at least one row.
            if (checkViewVisible(this)) {
                if (yearDataList.size < 1) {
                    showToast("请输入年度生产总值")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Wires every tap once, at creation. Picker lambdas read their option list when tapped, so
     * lists filled later by initDialogData are used; before that, showListDialog ignores the empty
     * list. Each picker shows the chosen text in its field and usually also stores a value on
     * mParamPost, and saveData later copies the displayed text too.
     */
    private fun initEvent() {
        findViewById<YDInputEditTextView>(R.id.yearTotalValueEt).setNavigationClick {
            // Passes the current list to the year editor. Changes are applied here only when a
            // YearProductionValueParam event reaches updateYear.
            navigationActivityFromPair("/Merchant/YearProductionValue", "intent_data_key" to yearDataList)
        }

        findViewById<YDInputEditTextView>(R.id.clientPossessionEt).setNavigationClick {
            // The address picker calls back setAddressParam with province, city and region.
            // saveData later copies the joined text into city.
            PickerViewUtils().showAddressPickerVew(mActivity, this::setAddressParam)
        }
        findViewById<YDInputEditTextView>(R.id.incubatedEnterprisesEt).setNavigationClick {
            showListDialog(whetherDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.incubatedEnterprisesEt).setContent(data)
                // position is 0 or 1 from whetherDatas. The text shown in the field is also copied
                // by saveData.
                mParamPost.customerInfo?.isIncubatedEnterprises = position
            }
        }
        findViewById<YDInputEditTextView>(R.id.marketEt).setNavigationClick {
            showListDialog(whetherDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.marketEt).setContent(data)
                // As with incubatedEnterprisesEt, the position goes to the isXxx field and the
                // text to listType at save time.
                mParamPost.customerInfo?.isListType = position
            }
        }
        findViewById<YDInputEditTextView>(R.id.marketAreaEt).setNavigationClick {
            showListDialog(appearAreaDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.marketAreaEt).setContent(data)
                // The display text itself is stored in listAreaId. The other *Id assignments below
                // store the chosen text in the same way.
                mParamPost.customerInfo?.listAreaId = data
            }
        }

        findViewById<YDInputEditTextView>(R.id.marketStatusEt).setNavigationClick {
            showListDialog(marketStatusDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.marketStatusEt).setContent(data)
                // This picker reads the same marketStatusDatas as bazaarStatusEt but writes to
                // customerInfo.
                mParamPost.customerInfo?.maketStandingTypeId = data
            }
        }
        findViewById<YDInputEditTextView>(R.id.productAndServeEt).setNavigationClick {
            // radius is passed as null here, unlike the other list pickers, which use the default
            // 8f.
            showListDialog(productAndServeDatas, null) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.productAndServeEt).setContent(data)
                mParamPost.customerMarketInfo?.serviceContentId = data
            }
        }

        findViewById<YDInputEditTextView>(R.id.developStageEt).setNavigationClick {
            showListDialog(developStageDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.developStageEt).setContent(data)
                mParamPost.customerInfo?.enterpriseStageTypeId = data
            }
        }
        findViewById<YDInputEditTextView>(R.id.companyTypeEt).setNavigationClick {
            showListDialog(companyTypeDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.companyTypeEt).setContent(data)
                mParamPost.customerInfo?.companyTypeId = data
            }
        }

        findViewById<YDInputEditTextView>(R.id.companyRankEt).setNavigationClick {
            showListDialog(companyRankDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.companyRankEt).setContent(data)
                mParamPost.customerInfo?.companyLevelId = data
            }
        }
        findViewById<YDInputEditTextView>(R.id.cooperationPartnerEt).setNavigationClick {
            showListDialog(whetherDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.cooperationPartnerEt).setContent(data)
                // A yes/no picker: position 0 or 1 goes into isStrategicPartners.
                mParamPost.customerInfo?.isStrategicPartners = position
            }
        }

        findViewById<YDInputEditTextView>(R.id.cooperationEmergingEt).setNavigationClick {
            showListDialog(cooperationEmergingDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.cooperationEmergingEt).setContent(data)
                // cooperationEmergingDatas comes from the customerInfoStrategicEmerging constants.
                mParamPost.customerInfo?.strategicEmergingId = data
            }
        }
        findViewById<YDInputEditTextView>(R.id.coverAreaEt).setNavigationClick {
            showListDialog(coverAreaDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.coverAreaEt).setContent(data)
                // coverAreaDatas comes from the customerInfoServiceArea constants.
                mParamPost.customerInfo?.serviceAreaId = data
            }
        }

        /**
         * 注册时间和核准时间
         */
        findViewById<YDInputEditTextView>(R.id.registerTimeEt).setNavigationClick {
            // Writes only the formatted date into the field. saveData later copies it into
            // registeredTime.
            showDateDialog() {
                findViewById<YDInputEditTextView>(R.id.registerTimeEt).setContent(it)
            }
        }

        findViewById<YDInputEditTextView>(R.id.examineDateEt).setNavigationClick {
            // Same as registerTimeEt; saveData copies the date into approvalTime.
            showDateDialog() {
                findViewById<YDInputEditTextView>(R.id.examineDateEt).setContent(it)
            }
        }

        // Shares marketStatusDatas with marketStatusEt but stores into
        // customerMarketInfo.marketPositionId.
        findViewById<YDInputEditTextView>(R.id.bazaarStatusEt).setNavigationClick {
            showListDialog(marketStatusDatas) { position: Int, data: String ->
                findViewById<YDInputEditTextView>(R.id.bazaarStatusEt).setContent(data)
                // The id field receives the display text, matching the pickers above.
                mParamPost.customerMarketInfo?.marketPositionId = data
            }
        }

        /**
         * 展开收起
         */
        findViewById<LinearLayout>(R.id.ll_name_1).setOnClickListener {
            // Toggles section 1's body. The arrow shows icon_arrow_up while collapsed and
            // icon_arrow_down while expanded. Collapsing hides only the container, so the fields
            // inside still count as visible for saveData. Sections 2 to 6 below repeat this with
            // their own ids.
            val layoutState = findViewById<LinearLayout>(R.id.ll_title_1)
            if (layoutState.visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_title_1).visibility = View.GONE
                findViewById<ImageView>(R.id.iconArrow_1).setImageResource(R.mipmap.icon_arrow_up)
            } else {
                findViewById<LinearLayout>(R.id.ll_title_1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iconArrow_1).setImageResource(R.mipmap.icon_arrow_down)
            }
        }

        findViewById<LinearLayout>(R.id.ll_name_2).setOnClickListener {
            val layoutState = findViewById<LinearLayout>(R.id.ll_title_2)
            if (layoutState.visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_title_2).visibility = View.GONE
                findViewById<ImageView>(R.id.iconArrow_2).setImageResource(R.mipmap.icon_arrow_up)
            } else {
                findViewById<LinearLayout>(R.id.ll_title_2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iconArrow_2).setImageResource(R.mipmap.icon_arrow_down)
            }
        }

        findViewById<LinearLayout>(R.id.ll_name_3).setOnClickListener {
            val layoutState = findViewById<LinearLayout>(R.id.ll_title_3)
            if (layoutState.visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_title_3).visibility = View.GONE
                findViewById<ImageView>(R.id.iconArrow_3).setImageResource(R.mipmap.icon_arrow_up)
            } else {
                findViewById<LinearLayout>(R.id.ll_title_3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iconArrow_3).setImageResource(R.mipmap.icon_arrow_down)
            }
        }

        findViewById<LinearLayout>(R.id.ll_name_4).setOnClickListener {
            val layoutState = findViewById<LinearLayout>(R.id.ll_title_4)
            if (layoutState.visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_title_4).visibility = View.GONE
                findViewById<ImageView>(R.id.iconArrow_4).setImageResource(R.mipmap.icon_arrow_up)
            } else {
                findViewById<LinearLayout>(R.id.ll_title_4).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iconArrow_4).setImageResource(R.mipmap.icon_arrow_down)
            }
        }

        findViewById<LinearLayout>(R.id.ll_name_5).setOnClickListener {
            val layoutState = findViewById<LinearLayout>(R.id.ll_title_5)
            if (layoutState.visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_title_5).visibility = View.GONE
                findViewById<ImageView>(R.id.iconArrow_5).setImageResource(R.mipmap.icon_arrow_up)
            } else {
                findViewById<LinearLayout>(R.id.ll_title_5).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iconArrow_5).setImageResource(R.mipmap.icon_arrow_down)
            }
        }

        findViewById<LinearLayout>(R.id.ll_name_6).setOnClickListener {
            val layoutState = findViewById<LinearLayout>(R.id.ll_title_6)
            if (layoutState.visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_title_6).visibility = View.GONE
                findViewById<ImageView>(R.id.iconArrow_6).setImageResource(R.mipmap.icon_arrow_up)
            } else {
                findViewById<LinearLayout>(R.id.ll_title_6).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iconArrow_6).setImageResource(R.mipmap.icon_arrow_down)
            }
        }

        findViewById<TextView>(R.id.mReleaseTv).setOnDelayClickListener {
            if (saveData()) {
                // Posts only after saveData has validated the form and filled mParamPost. The
                // presenter then answers through postDataSuccess or postDataFail.
                p?.postData(mParamPost)
            }
        }
        findViewById<LinearLayout>(R.id.mLLAddFront).setOnDelayClickListener {
            // identityCard records which side the next picked image belongs to. onActivityResult
            // reads it when the picker returns.
            identityCard=1
            PictureSelectorHelper.createNinePictureSelector(mActivity,1,ArrayList())
        }
        findViewById<LinearLayout>(R.id.mLLAddReverse).setOnDelayClickListener {
            // Side 2 is the back image, stored in reversePath and backId.
            identityCard=2
            PictureSelectorHelper.createNinePictureSelector(mActivity,1,ArrayList())
        }
    }

    private fun setAddressParam(province: String, city: String, region: String) {
        // Joins the three parts with slashes: province P, city C and region R show as "P/C/R".
        findViewById<YDInputEditTextView>(R.id.clientPossessionEt).setContent("${province}/${city}/${region}")
    }

    override fun newP(): ClientReplenishPresenter {
        // The presenter receives this activity as its view, so its results come back through the
        // overrides below.
        return ClientReplenishPresenter(this)
    }

    override fun getDataSuccess(responseData: ClientReplenishDataAndDialogDataBean?) {
        // The response is stored before the views are built, so that saveData and the custom rows
        // share the same bean objects.
        data = responseData?.clientReplenishDataBean
        initView(responseData?.clientReplenishDataBean)
        // Option lists are filled after the views exist. Pickers read them only on tap, so this
        // order is enough.
        initDialogData(responseData?.dialogDataBean)
        // Leaves the loading state started in initData.
        showContent()
    }

    override fun getDataFail() {

    }

    override fun postDataFail(msg: String) {
        // Shows the server's message. The screen stays open with the user's input.
        showToast(msg)
    }

    override fun postDataSuccess() {
        // Posted before finish(). The screen closes only on a successful submit.
        EventBus.getDefault().post(ClueTurnEvent())
        showToast("保存成功")
        finish()
    }

    override fun useEventBus(): Boolean {
        // Returning true tells the base class that this screen uses EventBus. popupAddViewClick
        // and updateYear receive events only while the screen is registered.
        return true
    }

    /**
     * No thread mode is given, so EventBus uses its default and delivers on the posting thread.
     * Stores the returned key on mParamPost and replaces yearDataList's contents in place, so the
     * adapter's reference stays valid; reassigning the field instead would leave the adapter
     * showing the old list.
     */
    @Subscribe
    fun updateYear(mRefreshEvent: YearProductionValueParam) {
        mParamPost.key=mRefreshEvent.key
        yearDataList.clear()
        yearDataList.addAll(mRefreshEvent.data)
        // yearClientAdapter is null before the first successful load. The list is still updated,
        // but nothing is redrawn.
        yearClientAdapter?.notifyDataSetChanged()
    }

    /**
     * 是否显示
     */
    private fun checkViewVisible(view1: View): Boolean {
        // Checks only the view's own visibility flag, not whether a parent is collapsed or hidden.
        return view1.visibility == View.VISIBLE
    }

    /**
     * 错误提示
     */
    private fun YDInputEditTextView.shakeHint(hintRes: String? = null) {
        // A null hint does nothing. Otherwise the same text is shown on the field and as a toast.
        hintRes?.let {
            setErrorHintContent(it)
            showToast(it)
        }
    }

    /**
     * Shows a bottom list dialog for a non-empty list; an empty or null list shows nothing. Its
     * width is the screen width minus 16dp and its height wraps the content. Choosing an item
     * passes its position and text to selected and then closes the dialog, while cancelling only
     * closes it.
     */
    @Synchronized
    private fun showListDialog(
        datas: MutableList<String>?,
        radius: Float? = 8f,
        selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        if (!datas.isNullOrEmpty()) {
            // Dismisses a dialog that is still open before this one replaces the dialog field.
            safeCheckDialog()
            val contentView = ListDataDialogContentView(
                mActivity,
                radius = radius,
                mData = datas,
                listener = object : ListDataDialogContentView.OnDataSelectedListener {
                    override fun onDataSelected(position: Int, data: String) {
                        // The callback runs before dismiss, so it sees the dialog still
                        // referenced.
                        selected?.invoke(position, data)
                        dialog?.dismiss()
                    }

                    override fun onCancel() {
                        dialog?.dismiss()
                    }
                }
            )
            // The dialog opens from the bottom and can be cancelled.
            val builder = CommAlertDialog.Builder(mActivity)
            builder.setContentView(contentView)
                .setWidthAndHeight(
                    ScreenUtils.getScreenWidth(mActivity) - SmartUtil.dp2px(16f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .formBottom(true)
                .setCancelable(true)
            dialog = builder.create()
            dialog?.show()
        }
    }

    /**
     * Wheel-style picker for a single custom-field choice. It reports only text, so the position
     * passed to selected is recovered with indexOf: for options X, Y and Z, picking Y gives 1. If
     * two options share a text, the first index is returned.
     */
    private fun showDataDialog(
        datas: MutableList<String>?,

        selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        if (!datas.isNullOrEmpty()) {
            safeCheckDialog()
            val builder = DataPickerDialog.Builder(mActivity)
            builder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    selected?.invoke(datas.indexOf(data), data)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            })
                .setDatas(datas)
                .setThresholdNum(5)
            // The new dialog replaces the dialog field, so the shared dismiss calls close it.
            dialog = builder.create()
            dialog?.show()
        }
    }

    /**
     * Opens a date picker preset from today's date. The chosen date comes back as year-month-day
     * with the month and day padded to two digits: year Y, month 3 and day 15 give "Y-03-15",
     * while month 11 stays "11".
     */
    @Synchronized
    protected fun showDateDialog(selected: ((date: String?) -> Unit)? = null) {
        safeCheckDialog()
        val today = DateUtil.getToday()
        // Today's text is split into year, month and day, and each is passed to the builder
        // reduced by one.
        val ddd = getDateForString(today)
        val builder = DatePickerDialog.Builder(mActivity)
        builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dates: IntArray) {
                // %s handles both branches: a padded value is a String, an unpadded one is an Int,
                // and both print through toString.
                var str = String.format(
                    "%d-%s-%s",
                    dates[0],
                    if (dates[1] > 9) dates[1] else "0" + dates[1],
                    if (dates[2] > 9) dates[2] else "0" + dates[2]
                )
                // selected receives the formatted text before the dialog closes.
                selected?.invoke(str)
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        }).setSelectYear(ddd[0] - 1).setSelectMonth(ddd[1] - 1).setSelectDay(ddd[2] - 1)
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Splits on '-', drops trailing empty pieces and parses the first three parts: "10-07-04"
     * gives [10, 7, 4]. Fewer than three parts, or a part that is not a number, throws.
     */
    private fun getDateForString(date: String): MutableList<Int> {
        val reStrArr: Array<String> = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val year_month: MutableList<Int> = ArrayList()
        year_month.add(Integer.parseInt(reStrArr[0]))
        year_month.add(Integer.parseInt(reStrArr[1]))
        year_month.add(Integer.parseInt(reStrArr[2]))
        return year_month
    }

    private fun safeCheckDialog() {
        // Dismisses the tracked dialog only while it is showing, so each show method leaves at
        // most one dialog open.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * 图片选择回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles gallery or camera results that the user confirmed. Remote URLs are used as they
        // are; local files are uploaded, using the compressed copy when there is one, and the
        // returned URL is stored. Several images would each write to the same side, and whichever
        // writes last is kept.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // The result replaces the previous list on every confirmed pick.
            mSelectImageList = PictureSelector.obtainMultipleResult(data)
            if (mSelectImageList.isNotEmpty()) {
                val mUploadCloudStorageUtil = UploadCloudStorageUtil(mActivity)
                // The side is captured here, so an upload callback that runs later still writes to
                // the side chosen for this pick, even if identityCard changes in the meantime.
                val cardSide = identityCard
                for (i in mSelectImageList.indices) {
                    val media = mSelectImageList[i]
                    // Takes the file name after the last '/': "/a/b/img.jpg" gives "img.jpg". A
                    // path without '/' gives lastIndexOf -1, so the substring starts at 0 and the
                    // whole path is used.
                    val suffixName: String =
                        media.path.substring(media.path.lastIndexOf('/') + 1)
                    if (media.path.startsWith("http://") || media.path.startsWith("https://")) {
                        if (identityCard==1){
                            frontPath=media.path
                            findViewById<ImageView>(R.id.mAddFront).loadImage(media.path)
                            // frontPath (used for validation) and frontId (sent in the request)
                            // are set together. A null customerLegalpersonInfo skips only the
                            // request write.
                            mParamPost.customerLegalpersonInfo?.frontId = media.path
                        }else{
                            reversePath=media.path
                            findViewById<ImageView>(R.id.mAddReverse).loadImage(media.path)
                            mParamPost.customerLegalpersonInfo?.backId = media.path
                        }
                    } else {
                        // Prefers the compressed file when the picker produced one.
                        var uploadPicStr =
                            if (mSelectImageList[i].isCompressed) mSelectImageList[i].compressPath else mSelectImageList[i].path
                        // The URL reaches frontPath or reversePath only in this callback, so
                        // saveData blocks the save until the upload has reported back.
                        mUploadCloudStorageUtil.upload(suffixName, uploadPicStr,
                            { url: String, fileName: String ->
                             if (cardSide==1){
                                    frontPath=url
                                 findViewById<ImageView>(R.id.mAddFront).loadImage(url)
                                 mParamPost.customerLegalpersonInfo?.frontId = url
                             }else{
                                    reversePath=url
                                 findViewById<ImageView>(R.id.mAddReverse).loadImage(url)
                                 mParamPost.customerLegalpersonInfo?.backId = url
                             }
                            })
                    }
                }
            }
        }
    }
}
