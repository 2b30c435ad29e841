/*
 * Builds the screen for adding or editing a solution and sends the filled-in form to
 * NewOrEditSolutionPresenter. onCreate reads one serializable extra: a DemandSolutionDetailBean
 * means edit mode and pre-fills the form, and anything else is read as a DemandDetailBean for add
 * mode. The business type set there decides the labels and the visible sections in initView,
 * showRightUnit and showHouseRes. Picking a house from ResTreeBottomDialog or a pay period from
 * the constant list writes into mParam.solutionDetailBean as the user goes. Saving copies the
 * remaining fields into that bean and posts it, and postSuccess or postFail report the outcome.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.bean.DemandSolutionDetailBean
import com.galmera.cloud.merchants.entity.bean.ResTreeBean
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteSolutionEvent
import com.galmera.cloud.merchants.entity.helper.NumRangeInputFilter
import com.galmera.cloud.merchants.entity.param.NewOrEditSolutionParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.merchant.module.demand.presenter.NewOrEditSolutionPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.adapter.AttachmentsAdapter
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.ui.EditTextWithScrollView
import com.galmera.cloud.merchants.ui.ResTreeBottomDialog
import com.galmera.cloud.merchants.ui.TextSizeChangeEditText
import com.galmera.cloud.merchants.ui.TextSizeChangeTextView
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * 类描述：方案新增/编辑界面
 */
class NewOrEditSolutionActivity : MvpBaseActivity<NewOrEditSolutionPresenter>(), PostContract.View {
    /**
     * Request code used both to launch the pay-period picker and to pick that result out in
     * onActivityResult, so both places must use this same value.
     */
    private val COOPERATE_BUSINESS_ORDER_PAY_TYPE = 100
    private lateinit var mAdapter: AttachmentsAdapter
    /**
     * Created on first access, which is in onCreate, and handed whole to the presenter on save. In
     * edit mode its solutionDetailBean is the bean that was passed in, so fields this screen never
     * touches keep their loaded values.
     */
    val mParam: NewOrEditSolutionParam by lazy { NewOrEditSolutionParam() }

    /**
     * Adds grouping commas and always shows two decimals, so 12345.6 is shown as "12,345.60". The
     * save step strips the commas again before posting.
     */
    private val format = DecimalFormat(",##0.00")
    private lateinit var mTitleTv: TextView
    /**
     * Defaults to "1" until onCreate overwrites it. The value "1" keeps the lease layout, and any
     * other value switches to the contract-price layout.
     */
    private var mBusinessType = "1"
    private var mBusinessId = ""
    private var mDemandNo = ""
    private var mLeaseArea = ""

    /**
     * Maps keys of the form attachments[i].id to the ids of attachments removed in this session.
     * On save it is attached to the bean as attachmentsParma.
     */
    val deleteMap = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_or_edit_solution)
        // The same key is read twice. The safe cast yields null when the extra is not a solution,
        // and the hard cast in the add branch then requires it to be a DemandDetailBean.
        val editSolution = intent.getSerializableExtra("intent_data_key") as? DemandSolutionDetailBean
        mTitleTv = findViewById(R.id.tv_toolbar_title)
        if (null == editSolution) {
            // mPostType is the marker postSuccess compares against to choose between the add and
            // edit messages and event codes.
            mParam.mPostType = "intent_data_key"
            mTitleTv.text = "新增方案"
            val demand = intent.getSerializableExtra("intent_data_key") as DemandDetailBean
            mBusinessType = demand.businessType
            mBusinessId = demand.id
            mDemandNo = demand.demandNo
        } else {
            mTitleTv.text = "编辑方案"
            mParam.mPostType = "intent_data_key2"
            mParam.solutionDetailBean = editSolution
            mBusinessType = editSolution.businessType
            mBusinessId = editSolution.businessId
            // In edit mode the number shown in demandNoTv comes from versionNo rather than a
            // demand number.
            mDemandNo = editSolution.versionNo
            mLeaseArea = editSolution.leaseArea
            // Runs before initView, so the unit labels set here through showRightUnit are already
            // in place when initView applies the business-type layout.
            showEditDetails(editSolution)
        }
        initView()
        initEvent()
    }

    private fun initView() {
        // The lease area is formatted only when it passes isValidNumStr; otherwise the field is
        // blanked. In add mode mLeaseArea stays at its initial value until a house is picked.
        findViewById<TextSizeChangeTextView>(R.id.leaseAreaEt).text =
            if (StringFilterUtil.isValidNumStr(mLeaseArea)) format.format(mLeaseArea.toDouble()) else ""
        findViewById<TextSizeChangeEditText>(R.id.rentPriceEt).filters =
            arrayOf<InputFilter>(NumRangeInputFilter())
        findViewById<TextSizeChangeEditText>(R.id.propertyUnitPriceEt).filters =
            arrayOf<InputFilter>(NumRangeInputFilter())
        findViewById<TextSizeChangeEditText>(R.id.earnestAmountEt).filters =
            arrayOf<InputFilter>(NumRangeInputFilter())
        findViewById<TextSizeChangeEditText>(R.id.contractTotalPriceEt).filters =
            arrayOf<InputFilter>(NumRangeInputFilter())

        // The house title gets a red asterisk, which matches the only check made by
        // checkRequirementData.
        findViewById<TextView?>(R.id.mHousesResTitleTv)
            ?.setText(
                SpannableStringUtils.getBuilder("房源")
                    .append("*").setForegroundColor(
                        0xFFF06356.toInt()
                    ).create()
            )

        findViewById<TextSizeChangeTextView>(R.id.demandNoTv).text = mDemandNo
        // For any business type other than "1", the rent row becomes a contract unit price per ㎡
        // and both lease sections are hidden.
        if (mBusinessType != "1") {
            findViewById<TextView>(R.id.rentPriceUnitTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rentPriceTitleTv).text = "合同单价"
            findViewById<TextView>(R.id.rentPriceUnitTv).text = "元/㎡"
            findViewById<LinearLayout>(R.id.ll_lease_part_one).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_lease_part_two).visibility = View.GONE
        }
    }

    private fun showEditDetails(editSolution: DemandSolutionDetailBean) {
        // The attachment section stays hidden unless the loaded solution already has attachments,
        // so this screen only lists and removes them.
        if (editSolution.attachments.isNotEmpty()) {
            findViewById<View>(R.id.attachmentLine).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.attachmentLl).visibility = View.VISIBLE
            initRv(editSolution.attachments)
        }
        editSolution.valuationType.also {
            if (!StringFilterUtil.isInvalidStr(it)) showRightUnit(it)
        }
        findViewById<TextSizeChangeTextView>(R.id.mHousesResTv).text =
            editSolution.roomInfo
        findViewById<TextSizeChangeEditText>(R.id.leasePeriodEt).setText(
            editSolution.leasePeriod
        )
        findViewById<TextView>(R.id.payPeriodTypeTv).text = editSolution.payPeriodName ?: ""
        findViewById<EditTextWithScrollView>(R.id.descriptionEt).setText(editSolution.description)
        try {
            findViewById<TextSizeChangeEditText>(R.id.rentPriceEt).setText(
                if (StringFilterUtil.isValidNumStr(editSolution.rentPrice))
                    format.format(editSolution.rentPrice.toDouble())
                else ""
            )
            findViewById<TextSizeChangeEditText>(R.id.propertyUnitPriceEt).setText(
                if (StringFilterUtil.isValidNumStr(editSolution.propertyUnitPrice))
                    format.format(editSolution.propertyUnitPrice.toDouble())
                else ""
            )
            findViewById<TextSizeChangeEditText>(R.id.earnestAmountEt).setText(
                if (StringFilterUtil.isValidNumStr(editSolution.earnestAmount))
                    format.format(editSolution.earnestAmount.toDouble())
                else ""
            )
            findViewById<TextSizeChangeEditText>(R.id.contractTotalPriceEt).setText(
                if (StringFilterUtil.isValidNumStr(editSolution.contractTotalPrice))
                    format.format(editSolution.contractTotalPrice.toDouble())
                else ""
            )
        } catch (e: Exception) {
        }
    }

    private fun initRv(attachments: List<AttachmentBean>) {
        // Stamps each attachment with its original position so the delete key stays stable after
        // earlier rows are removed. With three rows, deleting row 1 records attachments[1].id; the
        // list is then original items 0 and 2, so deleting row 1 again records attachments[2].id.
        attachments.forEachIndexed { index, attachmentBean ->
            attachmentBean.index = index
        }
        mAdapter = AttachmentsAdapter(attachments as MutableList<AttachmentBean>)
        mAdapter.needShowDelete = true
        findViewById<RecyclerView>(R.id.rv_attachments).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_attachments).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_attachments).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_attachments).adapter = mAdapter
        mAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivAttachmentDelete -> {
                    // The removal is recorded and the row dropped only after the user confirms.
                    // The adapter is then refreshed as a whole.
                    showConfirmDialog(message = "确认删除附件吗？", onDialogConfirmListener = {
                        deleteMap["attachments[${attachments[position].index}].id"] =
                            attachments[position].id
                        (attachments as ArrayList<AttachmentBean>).removeAt(position)
                        mAdapter.notifyDataSetChanged()
                    })
                }
            }
        }
    }

    /**
     * Called from the house picker after roomId has been set. A null bean changes nothing.
     */
    fun showHouseRes(resTreeBean: ResTreeBean?) {
        resTreeBean?.let {
            it.valuationType.also { valuationType ->
                if (!StringFilterUtil.isInvalidStr(valuationType)) showRightUnit(valuationType)
            }
            findViewById<TextSizeChangeTextView>(R.id.mHousesResTv).text = it.roomInfo
            findViewById<TextSizeChangeTextView>(R.id.leaseAreaEt).text = it.roomArea
            // Rent is filled from contractPrice for business types other than "1", and from
            // rentPricePerMonth for type "1". Neither value is reformatted, unlike the property
            // and earnest fields below.
            if (mBusinessType != "1") {
                findViewById<TextSizeChangeEditText>(R.id.rentPriceEt).setText(it.contractPrice)
            } else {
                findViewById<TextSizeChangeEditText>(R.id.rentPriceEt).setText(
                    it.rentPricePerMonth
                )
            }
            findViewById<TextSizeChangeEditText>(R.id.propertyUnitPriceEt).setText(
                if (StringFilterUtil.isValidNumStr(it.propertyPricePerMonth))
                    format.format(it.propertyPricePerMonth.toDouble())
                else ""
            )
            findViewById<TextSizeChangeEditText>(R.id.earnestAmountEt).setText(
                if (StringFilterUtil.isValidNumStr(it.earnestPrice))
                    format.format(it.earnestPrice.toDouble())
                else ""
            )
            findViewById<TextSizeChangeEditText>(R.id.contractTotalPriceEt).setText(
                if (mBusinessType == "2" && it.valuationType == "2") {
                    it.entireStandardPrice
                } else {
                    it.contractTotalPrice
                }
            )
        }
    }

    private fun checkStringAndFormat(format2Str: String): String {
        return if (StringFilterUtil.isValidNumStr(format2Str))
            format.format(format2Str.toFloat())
        else
            ""
    }

    private fun checkString(str: String): String {
        return if (StringFilterUtil.isInvalidStr(str)) "" else str
    }

    /**
     * Sets unit captions for the price rows. Valuation "1" is priced per day and valuation "2" per
     * month. Per-㎡ rent and property units are shown only for business type "1", and other
     * business types only get the total's unit changed. Any other valuation value leaves the
     * labels as they are.
     */
    private fun showRightUnit(valuationType: String) {
        when (valuationType) {
            "1" -> {//元/天
                findViewById<TextView>(R.id.contractTotalPriceTv).text = "元"
                if (mBusinessType == "1") {
                    findViewById<TextView>(R.id.rentPriceUnitTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.propertyUnitTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rentPriceUnitTv).text = "元/㎡/天"
                    findViewById<TextView>(R.id.propertyUnitTv).text = "元/㎡/天"
                }
            }
            "2" -> {//元/月
                if (mBusinessType == "1") {
                    findViewById<TextView>(R.id.rentPriceUnitTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.propertyUnitTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rentPriceUnitTv).text = "元/㎡/月"
                    findViewById<TextView>(R.id.propertyUnitTv).text = "元/㎡/月"
                    findViewById<TextView>(R.id.contractTotalPriceTv).text = "元"
                } else {
                    findViewById<TextView>(R.id.contractTotalPriceTv).text = "元/套"
                }
            }
        }
    }

    private fun initEvent() {
        findViewById<TextSizeChangeTextView>(R.id.mHousesResTv).setOnDelayClickListener {
            // The dialog is told the business type before it is shown. Only the picked room id is
            // stored on the bean here; the other house values go into the form fields through
            // showHouseRes.
            ResTreeBottomDialog.create(supportFragmentManager)
                .setDimAmount(0.5f)
                .setBusinessType(mBusinessType)
                .setViewListener(object : ResTreeBottomDialog.ViewListener {
                    override fun postData(bean: ResTreeBean) {
                        mParam.solutionDetailBean.roomId = bean.id
                        showHouseRes(bean)
                    }
                }).show()
        }

        findViewById<TextView>(R.id.payPeriodTypeTv).setOnDelayClickListener {
            // Opens the constant list by route, passing the pay-type constant key, and waits for
            // the result under the request code above.
            navigationActivityFromPairForResult(
                this,
                "/Merchant/MerchantGeneralConstantList",
                COOPERATE_BUSINESS_ORDER_PAY_TYPE,
                "intent_data_key" to SystemConstantsEnums.COOPERATE_BUSINESS_ORDER_PAY_TYPE.key
            )
        }

        findViewById<TextView>(R.id.saveSolutionTv).setOnDelayClickListener {
            // Validation runs before the confirm dialog, so a missing house never reaches the
            // confirmation step.
            if (checkRequirementData()) {
                showConfirmDialog(message = "确认保存方案吗?", onDialogConfirmListener = {
                    showLoadingDialog("正在保存", true)
                    mParam.solutionDetailBean.businessId = mBusinessId
                    mParam.solutionDetailBean.businessType = mBusinessType
                    mParam.solutionDetailBean.leasePeriod =
                        findViewById<TextSizeChangeEditText>(R.id.leasePeriodEt).text.toString()
                    mParam.solutionDetailBean.leaseArea =
                        findViewById<TextSizeChangeTextView>(R.id.leaseAreaEt).text.toString()
                            .replace(",", "")
                    mParam.solutionDetailBean.rentPrice =
                        findViewById<TextSizeChangeEditText>(R.id.rentPriceEt).text.toString()
                            .replace(",", "")
                    mParam.solutionDetailBean.propertyUnitPrice =
                        findViewById<TextSizeChangeEditText>(R.id.propertyUnitPriceEt).text.toString()
                            .replace(",", "")
                    mParam.solutionDetailBean.earnestAmount =
                        findViewById<TextSizeChangeEditText>(R.id.earnestAmountEt).text.toString()
                            .replace(",", "")
                    mParam.solutionDetailBean.contractTotalPrice =
                        findViewById<TextSizeChangeEditText>(R.id.contractTotalPriceEt).text.toString()
                            .replace(",", "")
                    mParam.solutionDetailBean.description =
                        findViewById<EditTextWithScrollView>(R.id.descriptionEt).text.toString()
                    mParam.solutionDetailBean.attachmentsParma = deleteMap
                    p?.postData(mParam)
                })
            }
        }
    }

    /**
     * Only a RESULT_OK reply that carries data is used. If the returned object is not a
     * MerchantGeneralConstantBean, both the label and payPeriodType are set to empty strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            if (RESULT_OK == resultCode) {
                val obj = it.getSerializableDataExtra("intent_data_key")
                val bean = obj as? MerchantGeneralConstantBean
                when (requestCode) {
                    COOPERATE_BUSINESS_ORDER_PAY_TYPE -> {
                        findViewById<TextView>(R.id.payPeriodTypeTv).text =
                            bean?.constantsValueDesc ?: ""
                        mParam.solutionDetailBean.payPeriodType = bean?.constantsValue ?: ""
                    }
                }
            }
        }
    }

    /**
     * Only the house field is required, and it is judged by the text shown. In edit mode that text
     * is pre-filled from roomInfo, so the check passes without picking a house again.
     */
    fun checkRequirementData(): Boolean {
        if (TextUtils.isEmpty(findViewById<TextSizeChangeTextView>(R.id.mHousesResTv).text.toString())) {
            showToast("请选择房源（必填）")
            return false
        }
        return true
    }

    /**
     * Gives the presenter this activity as its PostContract view, which is how postSuccess and
     * postFail are reached.
     */
    override fun newP(): NewOrEditSolutionPresenter {
        return NewOrEditSolutionPresenter(this)
    }

    /**
     * Posts event code 1 after an add and 2 after an edit, then closes the screen. Any other
     * mPostType value is treated as an edit.
     */
    override fun postSuccess() {
        if (mParam.mPostType == "intent_data_key") {
            showToast("新增方案成功")
            EventBus.getDefault().post(NewOrEditOrDeleteSolutionEvent(1))
        } else {
            showToast("编辑方案成功")
            EventBus.getDefault().post(NewOrEditOrDeleteSolutionEvent(2))
        }
        finish()
    }

    /**
     * On failure the message is shown and the screen stays open with its input and recorded
     * deletions intact, so the user can save again.
     */
    override fun postFail(msg: String) {
        showToast(msg)
    }

}
