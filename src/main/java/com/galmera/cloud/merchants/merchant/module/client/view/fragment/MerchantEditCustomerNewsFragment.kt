/*
 * Drives a form for entering or editing a customer record. It fills the views from a scanned card,
 * from clue details or from an enterprise lookup, and collects the user's choices into mParamPost
 * for saving. initData requests the page's option lists with mParam. getSuccess stores them in
 * bean and builds the label lists that the pick dialogs wired in initListener show. setNewData
 * copies incoming data into the views, and the set...Param helpers keep each view's text and its
 * mParamPost fields in step. Picking an intention stage reloads the custom fields that addTag
 * renders; their input is written into the FieldsByCustomerBean objects, which readySave checks
 * and turns into fieldsConfigJson.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.CustomerEasNatureEnum
import com.galmera.cloud.merchants.entity.CustomerEasTypeEnum
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean
import com.galmera.cloud.merchants.entity.bean.IndustryJsonBean
import com.galmera.cloud.merchants.entity.bean.MerchantEditCustomerNewsBean
import com.galmera.cloud.merchants.entity.bean.OptionConfigBean
import com.galmera.cloud.merchants.entity.bean.SubmitCustomListBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerNewsParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.PopupAddViewEvent
import com.galmera.cloud.merchants.merchant.module.client.derivation.splicing
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantEditCustomerNewsPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.NewOrEditClueActivity
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.ChannelCompanyBean
import com.galmera.cloud.merchants.merchant.module.solution.view.AddViewPopup
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.ScanningPageCode
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.util.FiltrateStringUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户信息编辑
 */
class MerchantEditCustomerNewsFragment : MerchantEditCustomerNewsBaseFragment<MerchantEditCustomerNewsPresenter, MerchantEditCustomerNewsBean>() {

    /**
     * Option data kept by getSuccess, which only stores it when intention stages and clue sources
     * are both non-empty. The position-based setters dereference it with !!, so they depend on
     * that load having succeeded first.
     */
    private var bean: MerchantEditCustomerNewsBean? = null

    /**
     * 是否已有预约，有则不可修改来源渠道与渠道公司
     */
    private var hasAppointment = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Every findViewById call in this class goes through inflate, so it must be assigned here
        // before any other callback runs; viewInflate counts the inflations.
        inflate = inflateView(R.layout.fragment_merchant_edit_customer_news, container)
        viewInflate += 1
        return inflate
    }

    override fun initData() {
        // Shows the loading state before asking p for data with mParam.
        showLoading()
        p?.getData(mParam)

        // The group-import field is offered only for flagType 0 and 1; any other flagType hides
        // it.
        if (flagType == 1 || flagType == 0) {
            inflate.findViewById<YDInputEditTextView>(R.id.yHatchEnterpriseTv).visibility = View.VISIBLE
        } else {
            inflate.findViewById<YDInputEditTextView>(R.id.yHatchEnterpriseTv).visibility = View.GONE
        }
    }

    override fun getSuccess(data: MerchantEditCustomerNewsBean) {
        // Either list being null or empty shows the retry state and leaves bean at its earlier
        // value, so the position-based setters keep reading the old lists.
        if (data.intentionStageData.isNullOrEmpty() || data.clueResourceData.isNullOrEmpty()) {
            showRetry()
        } else {
            showContent()
            bean = data
            // Each label list is cleared before it is refilled, so a repeated load does not append
            // duplicates. The labels keep the order of bean's lists, so a dialog position maps
            // straight back to the matching entry and its id.
            intentionStageDataList.clear()
            bean?.intentionStageData?.forEach {
                intentionStageDataList.add(it.name)
            }
            clueResourceDataList.clear()
            bean?.clueResourceData?.forEach {
                clueResourceDataList.add(it.name)
            }
            iconicCustomerTypeList.clear()
            bean?.iconicCustomerData?.forEach {
                iconicCustomerTypeList.add(it.constantsValueDesc)
            }
            // The leader-flag row is shown after every successful load; for flagType 2, setNewData
            // hides it again.
            inflate.findViewById<View>(R.id.yIndustryLeaderFlagTv).visibilityOrGone(true)
            // Only flagType 1 calls startUpdateView after the data arrives.
            if (flagType == 1) {
                startUpdateView()
            }
        }
    }

    /**
     * Dialog labels. Index i in each list is the same entry as index i in bean's matching list:
     * intentionStageData, clueResourceData and iconicCustomerData.
     */
    private var intentionStageDataList = mutableListOf<String>()
    private var clueResourceDataList = mutableListOf<String>()
    private var iconicCustomerTypeList = mutableListOf<String>()
    /**
     * Fixed choices for customer type and customer nature. The picked text is turned into a value
     * through CustomerEasTypeEnum and CustomerEasNatureEnum.
     */
    private var customerTypeDatas = arrayListOf("企业", "个人", "工商个体")
    private var customerNatureDatas = arrayListOf("外部客户", "内部客户")

    /**
     * 根据意向阶段获取对应填写要求
     */
    private fun getMandatoryFields(intentionStageId: String, fieldType: Int, customerId: String) {
        // A null result leaves the current custom views unchanged. A non-null result, even an
        // empty list, replaces them through addTag. Inside this class fieldType is always 1 and
        // customerId is always "".
        p?.getMandatoryFields(intentionStageId, fieldType, customerId) {
            if (it != null) {
                addTag(it)
            }
        }

    }

    /**
     * mFieldsByCustomerData 自定义字段
     */
    private var mFieldsByCustomerData: List<FieldsByCustomerBean>? = null

    /**
     * 动态添加自定义字段视图
     */
    private fun addTag(fieldsByCustomerData: List<FieldsByCustomerBean>?) {
        // The list is stored even for flagType 2, but readySave ignores it in that case.
        mFieldsByCustomerData = fieldsByCustomerData
        // The container is emptied first, so picking another stage replaces the custom rows
        // instead of appending to them. This also runs for flagType 2 and leaves the container
        // empty. view!! needs the fragment view to still exist when the result arrives.
        view!!.findViewById<LinearLayout>(R.id.addViewLayout).removeAllViews()
        if (flagType != 2) {
            if (fieldsByCustomerData != null && fieldsByCustomerData.size > 0) {
                for (i in 0 until fieldsByCustomerData.size) {
                    val mCustomItemView: View
                    val mEditTextView: YDInputEditTextView
                    val fieldsByCustomerBean: FieldsByCustomerBean =
                            fieldsByCustomerData[i]
                    // One content_custom_tag row is inflated per field, in list order.
                    val itemView = LayoutInflater.from(mActivity).inflate(R.layout.content_custom_tag, null, false)
                    val flag = fieldsByCustomerBean.fieldComponent //	组件ID:1文本框2数字框3单选4多选
                    val isRequired = fieldsByCustomerBean.isRequired // 0非必填，1必填（整型）
                    mCustomItemView = itemView
                    mEditTextView = itemView.findViewById(R.id.childView)
                    // 文本框
                    if (flag == 1 || flag == 2) {
                        // 编辑 = 判断是否需要红点

                        mEditTextView.setMaxLength(fieldsByCustomerBean.maxInputLength) // 来源模板限制
                        // Text and number fields are typed directly and have no navigation icon.
                        // Only required fields show the suffix marker.
                        mEditTextView.enableEdit(true)
                        if (isRequired == 1) {
                            mEditTextView.showSuffix(true, null)
                            mEditTextView.setNavigationIcon(false)
                        } else {
                            mEditTextView.showSuffix(false, null)
                            mEditTextView.setNavigationIcon(false)
                        }
                        // The watcher writes into this row's own bean. For example, typing "ab"
                        // sets isText true and chooseText "ab"; clearing the text sets isText back
                        // to false.
                        mEditTextView.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                            override fun afterTextChanged(s: Editable?) {
                                val length = s?.length ?: 0
                                fieldsByCustomerBean.isText = length > 0
                                fieldsByCustomerBean.chooseText = s.toString()
                            }
                        })
                    }

                    // 单选或多选
                    if (flag == 3 || flag == 4) {
                        // 是否需要红点
                        mEditTextView.enableEdit(false)
                        if (isRequired == 1) {
                            mEditTextView.showSuffix(true, null)
                        } else {
                            mEditTextView.showSuffix(false, null)
                        }
                        // Pick fields open a dialog from the navigation click. The closure
                        // captures this row's view and bean, so the result lands on the right
                        // field.
                        mEditTextView.setNavigationClick {
                            editTextViewClick(
                                mEditTextView,
                                fieldsByCustomerBean
                            )
                        }
                    }

                    // 设置提示文字
                    mEditTextView.setHint(fieldsByCustomerBean.fieldName)
                    // 重置分割线
                    mEditTextView.setShowBottomLine(true)
                    // The tag holds the field's index in mFieldsByCustomerData.
                    mEditTextView.tag = i
                    // A component value other than 1 to 4 still gets a row with its hint, but
                    // without input handling.
                    view!!.findViewById<LinearLayout>(R.id.addViewLayout).addView(mCustomItemView)
                }
            }
        }
    }

    private fun editTextViewClick(
        mEditTextView: YDInputEditTextView,
        fieldsData: FieldsByCustomerBean
    ) {
        // Labels follow the fieldsOptions order, so a position from the dialog indexes
        // fieldsOptions directly in setCustomTagParam.
        val list = mutableListOf<String>()
        fieldsData.fieldsOptions?.let {
            if (it.size > 0) {
                for (item in it) {
                    list.add(item.optionContext.toString())
                }
            }
        }
        // Component 3 uses the single-choice dialog. Every other value reaching here opens
        // AddViewPopup with the row view and bean. popupAddViewClick is this class's handler for
        // PopupAddViewEvent, which carries a view and bean of those kinds.
        if (fieldsData.fieldComponent == 3) {
            showDataDialog(list) { position, str ->
                setCustomTagParam(position, str, mEditTextView, fieldsData)
            }
        } else {
            // A new popup is created on each click and replaces mAddViewPopup.
            mAddViewPopup = AddViewPopup(mActivity, mEditTextView, fieldsData)
            mAddViewPopup?.setData(fieldsData.fieldsOptions)
            mAddViewPopup?.showPopupWindow()
        }
    }

    private fun setCustomTagParam(
        position: Int,
        str: String,
        mEditTextView: YDInputEditTextView?,
        fieldsData: FieldsByCustomerBean
    ) {
        // Shows the picked text, and marks the field filled only when that text is non-empty.
        mEditTextView?.setContent(str)
        fieldsData.isText = str.isNotEmpty()

        // Only the option at position keeps the text and every other option is cleared, so
        // readySave submits a single option. For example, position 1 of options A, B, C leaves "",
        // "B", "".
        if (fieldsData.fieldsOptions != null && fieldsData.fieldsOptions!!.size > 0) {
            fieldsData.fieldsOptions?.let {
                var index =0
                for (item in it) {
                    if (index == position) {
                        item.chooseOptionText = str
                    } else {
                        item.chooseOptionText = ""
                    }
                    index++
                }
            }
        }
    }

    // 多选弹窗选择结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popupAddViewClick(popupAddView: PopupAddViewEvent) {
        // Appends each selected option's text followed by a comma. For example, A and C selected
        // gives "A,C,", and the trailing comma is then removed to give "A,C". Unselected options
        // get chooseOptionText "" so readySave leaves them out.
        val builder = StringBuilder("")
        popupAddView.allProjectData?.let {
            if (it.size > 0) {
                for (bean in it) {
                    if (bean.isSelect) {
                        builder.append(bean.optionContext).append(",")
                        bean.chooseOptionText = bean.optionContext
                    } else {
                        bean.chooseOptionText = ""
                    }
                }
            }
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }

        // The field counts as filled only when at least one option was selected; an empty
        // selection also clears the shown text.
        popupAddView.bean.isText = builder.isNotEmpty()
        popupAddView.mEditTextView.setContent(builder.toString())
    }

    /**
     * 添加动态子项的容器
     */
    override fun customViewParam(paramsClass: MerchantEditCustomerNewsBaseFragment.InstanceParamsClass?): ViewGroup {
        // paramsClass is not read; the container is always linContent.
        return inflate.findViewById<LinearLayout>(R.id.linContent)
    }

    override fun setNewData(
            cardBean: CardBean?,
            clueDetailsBean: ClueDetailsBean?,
            enterpriseQueryDetailBean: EnterpriseQueryDetailBean?
    ) {
        // 根据页面类型控制控件显示
        when (flagType) {
            // flagType 0 and 1 show the same views. flagType 2 hides the lookup icon, the leader
            // flag, the iconic type and the customer type. Other values change no visibility here.
            0 -> {
                view?.findViewById<ImageView>(R.id.mViewSubTv)?.visibility = View.VISIBLE
                view?.findViewById<YDInputEditTextView>(R.id.yCustomerType)?.visibility = View.VISIBLE
            }
            1 -> {
                view?.findViewById<ImageView>(R.id.mViewSubTv)?.visibility = View.VISIBLE
                view?.findViewById<YDInputEditTextView>(R.id.yCustomerType)?.visibility = View.VISIBLE
            }
            2 -> {
                view?.findViewById<ImageView>(R.id.mViewSubTv)?.visibility = View.GONE
                view?.findViewById<YDInputEditTextView>(R.id.yIndustryLeaderFlagTv)?.visibility = View.GONE
                view?.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType)?.visibility = View.GONE
                view?.findViewById<YDInputEditTextView>(R.id.yCustomerType)?.visibility = View.GONE
            }
        }

        // For a card, only the first organization, address and URL entries are used. An empty list
        // clears the matching view only when noJudgeContentEmpty() is true.
        if (cardBean != null) {
            if (cardBean.organization.isNotEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).setContent(
                        cardBean.organization[0].item.name)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).setContent(null)
                }
            }
            if (cardBean.address.isNotEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).setContent(
                        cardBean.address[0].item.street)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).setContent(null)
                }
            }

            if (cardBean.url.isNotEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).setContent(
                        cardBean.url[0].item)
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).setContent(null)
                }
            }
        }
        if (clueDetailsBean != null) {
            // Remembers the clue id in checkParam, which the name watcher sends with each
            // duplicate-name check.
            checkParam.id = clueDetailsBean.id?.toString()
            // The rest of this branch follows one pattern. When noJudgeContentEmpty() is true, the
            // clue's value is written even if null. Otherwise only a non-empty value is applied
            // and existing content stays.
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(clueDetailsBean.name)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).setContent(clueDetailsBean.name)
            }
            // In the first mode only the text is set and mParamPost.sourceChannelId is not
            // touched. In the second mode name and id go into both the view and the params; a
            // missing id becomes 0, which readySave rejects as unselected.
            if (noJudgeContentEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yClueResource).setContent(
                        clueDetailsBean.sourceChannel)
            } else if (!TextUtils.isEmpty(clueDetailsBean.sourceChannel)) {
                setClueResourceParam(
                        clueDetailsBean.sourceChannel!!,
                        clueDetailsBean.sourceChannelId?.toLong() ?: 0L
                )
            }

            // Same two modes for the channel company. setChannelParam turns a null id or name into
            // "" in the params.
            if (noJudgeContentEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany).setContent(clueDetailsBean.channel)
            } else if (!TextUtils.isEmpty(clueDetailsBean.channel)) {
                setChannelParam(clueDetailsBean.channelId, clueDetailsBean.channel)
            }

            // Same two modes for the intention stage. In the second mode the stage's custom fields
            // are also fetched, unless flagType is 2.
            if (noJudgeContentEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yIntentionStage).setContent(
                        clueDetailsBean.intentionalPhaseName)
            } else if (!TextUtils.isEmpty(clueDetailsBean.intentionalPhaseName)) {

                // 获取意向阶段对应的自定义字段
                if (flagType != 2) {
                    getMandatoryFields(clueDetailsBean.intentionalPhaseId.toString(), 1, "")
                }
                setIntentionStageParam(
                        clueDetailsBean.intentionalPhaseName!!,
                        clueDetailsBean.intentionalPhaseId?.toLong() ?: 0L
                )
            }
            // industryType1 holds JSON for IndustryJsonBean, and the displayed path is built from
            // it. If parsing throws, the category view and params stay as they were.
            if (FiltrateStringUtils.isBlankString(clueDetailsBean.industryType1)) {
                if (noJudgeContentEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).setContent(null)
                }
            } else {
                try {
                    val bean =
                            Gson().fromJson(clueDetailsBean.industryType1, IndustryJsonBean::class.java)
                    // 加上路径
                    val str = getindustryType(bean)
                    setIndustryTypeParam(str, clueDetailsBean.industryType1!!)

                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }
            // Tags are restored only when bean already has industryTagData, which requires
            // getSuccess to have stored bean before this call.
            if (TextUtils.isEmpty(clueDetailsBean.industryClassification)
                    || bean?.industryTagData.isNullOrEmpty()
            ) {
                if (noJudgeContentEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).setContent(null)
                }
            } else {
                // Ids are split on "," and descriptions on "/", then matched by index; ids that do
                // not start with a digit are skipped. For example, "12,34" with "Retail/Food"
                // shows "Retail | Food" and keeps ids "12,34".
                val ids = clueDetailsBean.industryClassification?.split(",")
                val showIds = clueDetailsBean.industryClassificationDesc?.split("/")
                val tagIds = StringBuilder("")
                val showTagIds = StringBuilder("")
                ids?.forEachIndexed { index, id ->
                    if (!TextUtils.isEmpty(id) && Character.isDigit(id[0])) {
                        if (index > 0) {
                            showTagIds.append(" | ")
                            tagIds.append(",")
                        }
                        showTagIds.append(showIds?.get(index))
                        tagIds.append(id)
                    }
                }

                // The original classification string is passed as tagValue, so its non-empty check
                // passes and mParamPost receives the rebuilt id string.
                if (!TextUtils.isEmpty(showTagIds)) {
                    setIndustryTagParam(
                            clueDetailsBean.industryClassification!!,
                            showTagIds.toString(),
                            tagIds.toString()
                    )
                }
            }

            // A flag of 0 or more takes its label from industryLeaderFlagList by index: 0 gives
            // "否" and 1 gives "是". A null flag skips this step.
            if ((clueDetailsBean.industryLeaderFlag ?: -1) >= 0) {
                setIndustryLeaderFlagParam(
                        clueDetailsBean.industryLeaderFlag!!,
                        industryLeaderFlagList[clueDetailsBean.industryLeaderFlag ?: 0]
                )
            }
            // The area is set only when province, city and region are all present. Otherwise it is
            // cleared, but only in the overwrite mode.
            if (!TextUtils.isEmpty(clueDetailsBean.province)
                    && !TextUtils.isEmpty(clueDetailsBean.city)
                    && !TextUtils.isEmpty(clueDetailsBean.region)
            ) {
                setAddressParam(
                        clueDetailsBean.province!!,
                        clueDetailsBean.city!!,
                        clueDetailsBean.region!!
                )
            } else {
                if (noJudgeContentEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yCustomerInArea).setContent(null)
                }
            }

            if (noJudgeContentEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).setContent(clueDetailsBean.websiteUrl)
            } else {
                if (!clueDetailsBean.websiteUrl.isNullOrEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).setContent(clueDetailsBean.websiteUrl)
                }
            }

            if (noJudgeContentEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).setContent(clueDetailsBean.address)
            } else {
                if (!clueDetailsBean.address.isNullOrEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).setContent(clueDetailsBean.address)
                }
            }

            if (noJudgeContentEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo).setContent(clueDetailsBean.description)
            } else {
                if (!clueDetailsBean.description.isNullOrEmpty()) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo).setContent(clueDetailsBean.description)
                }
            }

            // This overrides the text set above: a flag of 1 shows "是", and anything else,
            // including null, shows "否".
            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryLeaderFlagTv).setContent(
                    if (clueDetailsBean.industryLeaderFlag != null) {
                        if (clueDetailsBean.industryLeaderFlag == 1) {
                            "是"
                        } else {
                            "否"
                        }
                    } else {
                        "否"
                    })
            inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType).setContent(clueDetailsBean.typicalCustomerType)
            // Missing descriptions fall back to "企业" and "外部客户". readySave later maps the shown
            // text back to mParamPost values.
            inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).setContent(clueDetailsBean.customerTypeDesc ?: "企业")
            inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature).setContent(clueDetailsBean.customerEasNatureDesc ?: "外部客户")
            // Matches the clue's typicalCustomerType label against the loaded options to recover
            // its constantsValue. With no match, or with bean null, the param is left unchanged.
            bean?.iconicCustomerData?.forEach {
                if (it.constantsValueDesc == clueDetailsBean.typicalCustomerType) {
                    mParamPost?.typicalCustomerType = it.constantsValue
                }
            }
            // The iconic customer type row is visible only when the leader flag is exactly 1.
            inflate.findViewById<View>(R.id.yIconicCustomerType).visibilityOrGone(clueDetailsBean.industryLeaderFlag != null && clueDetailsBean.industryLeaderFlag == 1)
            hasAppointment = clueDetailsBean.hasAppointment
            // With an appointment, the source channel and channel company lose their navigation
            // icons, and an empty channel shows "无".
            if (hasAppointment) {
                inflate.findViewById<YDInputEditTextView>(R.id.yClueResource).setNavigationIcon(false)
                inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany).setNavigationIcon(false)
                if (TextUtils.isEmpty(clueDetailsBean.channel)) {
                    inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany).setContent("无")
                }
            }
        }
        // Enterprise data sets name, address and URL with the same overwrite rule, after any card
        // or clue values, so it wins where it applies.
        if (enterpriseQueryDetailBean != null) {
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(enterpriseQueryDetailBean.name)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).setContent(enterpriseQueryDetailBean.name)
            }
            if (noJudgeContentEmpty() || enterpriseQueryDetailBean.address.isNotEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).setContent(enterpriseQueryDetailBean.address)
            }
            if (noJudgeContentEmpty() || enterpriseQueryDetailBean.url.isNotEmpty()) {
                inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).setContent(enterpriseQueryDetailBean.url)
            }
        }
        // 类型为2时隐藏行业标签与行业类别的必填标识
        if ((activity as? NewOrEditClueActivity)?.type == 2) {
            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).showSuffix(false, "")
            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).showSuffix(false, "")
        }
        // For a record without a clue, the first intention stage becomes the default and its
        // custom fields are fetched. get(0) exists because getSuccess only stores bean when
        // intentionStageData is non-empty.
        if (clueDetailsBean == null && bean != null) {
            // 默认选中第一个意向阶段
            if (flagType != 2) {
                getMandatoryFields(bean?.intentionStageData?.get(0)?.id.toString(), 1, "")
            }
            inflate.findViewById<YDInputEditTextView>(R.id.yIntentionStage).setContent(
                    bean?.intentionStageData?.get(0)?.name)
            // Falls back to -1 so that readySave's check for ids of 0 or less rejects a missing
            // stage.
            mParamPost?.intentionalPhaseId = bean?.intentionStageData?.get(0)?.id?.toLong() ?: -1L
            mParamPost?.intentionalPhaseName = bean?.intentionStageData?.get(0)?.name
        }

        // Records without a clue start as enterprise and outside customer, in both the params and
        // the views.
        if (clueDetailsBean == null) {
            mParamPost?.customerType = CustomerEasTypeEnum.ENTERPRSE.value
            mParamPost?.customerEasNature = CustomerEasNatureEnum.OUTCUSTOMER.value
            inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).setContent(CustomerEasTypeEnum.ENTERPRSE.desc)
            inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature).setContent(CustomerEasNatureEnum.OUTCUSTOMER.desc)
        }
    }

    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun newP(): MerchantEditCustomerNewsPresenter {
        return MerchantEditCustomerNewsPresenter(this)
    }

    /**
     * Clears the shown tags and the param, then reloads the tag list into bean. The reload does
     * not touch the view; it only feeds the next opening of the picker.
     */
    fun resetIndustryTagData() {
        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).setContent(null)
        mParamPost?.industryClassification = ""
        p?.getAllClassificationIndustryTag {
            bean?.industryTagData = it
        }
    }

    /**
     * 是否编辑了行业标签
     */
    private var isEditIndustryTagFlag: Boolean = false

    /**
     * Becomes true as soon as the tag picker is opened, not only on submit. Nothing in this class
     * sets it back to false.
     */
    val industryTagFlag: Boolean get() = isEditIndustryTagFlag

    /**
     * 是否编辑了行业类别
     */
    private var isEditIndustryCategoryFlag: Boolean = false

    /**
     * Set to true when the category picker opens, under the same rule as industryTagFlag.
     */
    val industryCategoryFlag: Boolean get() = isEditIndustryCategoryFlag

    /**
     * All three industryType params are emptied, so readySave's category check fails until a new
     * category is picked.
     */
    fun resetIndustryCategoryData() {
        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).setContent(null)
        mParamPost?.industryType1 = ""
        mParamPost?.industryType2 = ""
        mParamPost?.industryType3 = ""
        p?.getAllIndustryCategory {
            bean?.industryCategoryData = it
        }
    }



    /**
     * The index of each label equals the value stored in mParamPost.industryLeaderFlag.
     */
    private val industryLeaderFlagList = listOf("否", "是")

    /**
     * Rebuilt on every readySave call from the custom fields that are filled.
     */
    private val submitCustomListData = mutableListOf<SubmitCustomListBean>()

    /**
     * Created on first access, which is the request in initData. The same instance is later handed
     * to CustomerCheckDialog.
     */
    private val mParam by lazy { MerchantEditCustomerNewsParam() }

    override fun readySave(): Boolean {
        // Cleared first, so repeated save attempts do not pile up entries.
        submitCustomListData.clear()
        // Each check runs only while its view is visible and stops at the first failure. It calls
        // shakeHint with that view and a message resource, then returns false. The order is name,
        // stage, source channel, channel company, category, tag, iconic type, customer type and
        // nature, and then custom fields.
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName))) {
            if (inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).inputContent.isNullOrEmpty()) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName),
                        R.string.please_input_customer_name
                )
                return false
            }
            // On success the typed name is copied into mParamPost.
            mParamPost?.name = inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).inputContent.toString()
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yIntentionStage))) {
            // Ids are written by the pickers. A value of 0 or less counts as unselected, and so
            // does the -1 fallback used when mParamPost is null.
            if ((mParamPost?.intentionalPhaseId ?: -1L) <= 0) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yIntentionStage),
                        R.string.please_select_intention
                )
                return false
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yClueResource))) {
            if ((mParamPost?.sourceChannelId ?: -1L) <= 0) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yClueResource),
                        R.string.please_select_source_channel
                )
                return false
            }

            // Both the id and the name of the source channel must be present.
            if ((mParamPost?.sourceChannel ?: "").isEmpty()) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yClueResource),
                        R.string.please_select_source_channel
                )
                return false
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany))) {
            // The channel company id is set by setChannelParam, either from the clue or from the
            // company search result.
            if (TextUtils.isEmpty(mParamPost?.channelId)) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany),
                        R.string.please_select_channel
                )
                return false
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory))) {
            // 类型为2时不检查行业类别
            if ((activity as? NewOrEditClueActivity)?.type != 2) {
                if (TextUtils.isEmpty(mParamPost?.industryType1)) {
                    shakeHint(
                            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory),
                            R.string.please_choose_type
                    )
                    return false
                }
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag))) {
            // 类型为2时不检查行业标签
            if ((activity as? NewOrEditClueActivity)?.type != 2) {
                if (TextUtils.isEmpty(mParamPost?.industryClassification)) {
                    shakeHint(
                            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag),
                            R.string.please_choose_lable
                    )
                    return false
                }
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType))) {
            // The iconic type is required only while its view shows the suffix marker.
            if (inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType).getShowSuffixStatus() && TextUtils.isEmpty(
                            inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType).inputContentString
                    )
            ) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType),
                        R.string.please_choose_iconic_customer_type
                )
                return false
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress))) {
            // Address, website and description are optional. Empty text leaves the earlier
            // mParamPost values in place.
            if (!TextUtils.isEmpty(inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).inputContent)) {
                mParamPost?.address =
                        inflate.findViewById<YDInputEditTextView>(R.id.yDetailAddress).inputContent.toString()
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress))) {
            if (!TextUtils.isEmpty(inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).inputContent)) {
                mParamPost?.websiteUrl =
                        inflate.findViewById<YDInputEditTextView>(R.id.yWebsiteAddress).inputContent.toString()
            }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo))) {
            if (!TextUtils.isEmpty(inflate.findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo).inputContent)) {
                mParamPost?.description =
                        inflate.findViewById<YDInputEditTextView>(R.id.yEnterpriseSimpleInfo).inputContent.toString()
            }
        }

        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType))) {
            // The shown type text is mapped to a value through CustomerEasTypeEnum.getValue;
            // nature is mapped the same way below.
            val type = inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).inputContent
            if (TextUtils.isEmpty(type)) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType),
                        R.string.please_select_customer_type
                )
                return false
            }
            mParamPost?.customerType = CustomerEasTypeEnum.getValue(type.toString()).value
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature))) {
            val customerNature = inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature).inputContent
            if (TextUtils.isEmpty(customerNature)) {
                shakeHint(
                        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature),
                        R.string.please_select_customer_nature
                )
                return false
            }
            mParamPost?.customerEasNature = CustomerEasNatureEnum.getValue(customerNature.toString()).value
        }

        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType))) {
            val customerType = inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).inputContent
            if (customerType.isNullOrEmpty()) {
                return false
            }
            mParamPost?.customerType = CustomerEasTypeEnum.getDesc(inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).inputContent.toString()).value
        }

        // The first required custom field that is not filled stops the save. Pick components get a
        // "请选择" toast and text or number components get "请输入", each followed by the field name.
        if (flagType != 2) {
            mFieldsByCustomerData?.forEach {
                if (!it.isText) {
                    if (it.isRequired == 1) {
                        if (it.fieldComponent != 1 && it.fieldComponent != 2) {
                            showToast("请选择${it.fieldName}")
                        } else {
                            showToast("请输入${it.fieldName}")
                        }
                        return false
                    }
                }
            }
        }


        Log.e("111111", "readySave: "+mFieldsByCustomerData )
        // Each filled field becomes a SubmitCustomListBean. Its options with non-empty
        // chooseOptionText are attached as OptionConfigBean entries carrying the option id and
        // text.
        if (flagType != 2) {
            if ( mFieldsByCustomerData!=null) {
                mFieldsByCustomerData!!.forEach {
                    if (it.isText) {
                        val submitCustomListBean = SubmitCustomListBean()
                        submitCustomListBean.context = it.chooseText.toString()
                        submitCustomListBean.fieldId = it.id
                        submitCustomListBean.fieldKey = it.fieldKey
                        submitCustomListBean.fieldComponent = it.fieldComponent
                        it.fieldsOptions?.let { fieldOptions ->
                            if (fieldOptions .size> 0) {
                                for (item in fieldOptions) {
                                    if (item.chooseOptionText != null && item.chooseOptionText!!.isNotEmpty()) {
                                        val fieldsOptionsBean = OptionConfigBean()
                                        fieldsOptionsBean.operationId = item.id
                                        fieldsOptionsBean.optionContext = item.chooseOptionText.toString()
                                        submitCustomListBean.optionConfigs += fieldsOptionsBean
                                    }
                                }
                            }
                        }
                        submitCustomListData.add(submitCustomListBean)
                    }
                }
            }

            // If no custom field was filled, fieldsConfigJson keeps whatever value it had before.
            if (submitCustomListData.size > 0) {
                mParamPost?.fieldsConfigJson = submitCustomListData
            }
        }
        // Marks the save as in progress. handlerFail reads isSave to tell a save failure apart
        // from a failure of the duplicate-name check.
        isSave = true
        return true
    }

    override fun showGroupTitle(show: Boolean) {
        // Shows or hides the group header, and sets the padding of linContentList to match.
        inflate.findViewById<View>(R.id.linGroup).visibilityOrGone(show)
        setRootContentViewPadding(inflate.findViewById<LinearLayout>(R.id.linContentList), show)
    }

    /**
     * Shared by every duplicate-name check: the id comes from the clue in setNewData, and the name
     * and nameStatus come from the name watcher.
     */
    private val checkParam by lazy { CheckRepeatParam() }

    override fun initListener() {
        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).setNavigationClick {
            // The name field's navigation opens the card scanner route, passing the customer page
            // code.
            navigationActivityFromPair("/CardOCR/scan",
                    Pair("intent_data_key", ScanningPageCode.CUSTOMER_PAGE))
        }

        arguments?.apply {
            // The duplicate check and the lookup-icon toggle are attached only when the
            // "intent_data_key2" argument is true; newInstance defaults that argument to true.
            if (getBoolean("intent_data_key2")) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                    }

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {

                        // Each edit starts a new check. An empty name only clears the error state.
                        // Otherwise nameStatus is 0 for flagType 1 and 1 for any other flagType
                        // before checkCustomer is called.
                        checkParam.name = s?.toString() ?: ""
                        if (TextUtils.isEmpty(checkParam.name)) {
                            inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).clearErrorState()
                        } else {
                            checkParam.nameStatus = if (flagType == 1) {
                                0
                            } else {
                                1
                            }
                            p?.checkCustomer(checkParam)
                        }
                        // Every name edit resets isSave, so a later failure in handlerFail goes to
                        // the duplicate-name branch again.
                        isSave = false
                        if (s != null) {
                            // The lookup icon is enabled, with its active image, only while the
                            // name is non-empty.
                            if (s.toString().isNotEmpty()) {
                                inflate.findViewById<ImageView>(R.id.mViewSubTv).setImageResource(R.mipmap.icon_business)
                                inflate.findViewById<ImageView>(R.id.mViewSubTv).isEnabled = true
                            } else {
                                inflate.findViewById<ImageView>(R.id.mViewSubTv).setImageResource(R.mipmap.icon_business_inquiry)
                                inflate.findViewById<ImageView>(R.id.mViewSubTv).isEnabled = false
                            }
                        }
                    }

                })
            }
        }

        inflate.findViewById<ImageView>(R.id.mViewSubTv).setDelayOnClickListener {
            // The check dialog receives mParam and this fragment.
            CustomerCheckDialog(mActivity, mParam, this@MerchantEditCustomerNewsFragment).show()
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yIntentionStage).setNavigationClick {
            // Only the position is passed on; setIntentionStageParam looks up the name and id in
            // bean and refetches the custom fields.
            showDataDialog(intentionStageDataList) { position, _ ->
                setIntentionStageParam(
                    position
                )
            }
        }


        inflate.findViewById<YDInputEditTextView>(R.id.yClueResource).setNavigationClick { // 线索资源
            showDataDialog(clueResourceDataList) { position, _ ->
                setClueResourceParam(
                    position
                )
            }
        }
        inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany).setNavigationClick { // 渠道公司
            // After an appointment the company cannot be changed; the field is made non-editable
            // and nothing opens.
            if (hasAppointment) {
                inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany).enableEdit(false)
                return@setNavigationClick
            }
            // The company search needs a source channel first, whose id is sent to the search
            // page. The chosen company comes back in onActivityResult.
            if ((mParamPost?.sourceChannelId ?: -1L) <= 0) {
                showToast("请选择来源渠道")
            } else {
                navigationActivityFromPairForResult(
                    "/Merchant/ChannelCompanySearch",
                    REQUEST_CODE_CHANNEL_COMPANY,
                    Pair("intent_data_key", mParamPost?.sourceChannelId.toString())
                )
            }
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).setNavigationClick { // 行业类别

            // The flag is set when the picker opens, before any choice is made.
            isEditIndustryCategoryFlag = true
            // A submit passes the display name and lastId on to setIndustryTypeParam, which parses
            // lastId as IndustryJsonBean JSON. The reset action clears the category and reloads
            // it.
            MerchantIndustryCategoryPopup(
                mActivity,
                bean?.industryCategoryData ?: arrayListOf(),
                actionSubmitClick = { name, lastId, _ ->
                    setIndustryTypeParam(name, lastId)
                },
                actionServiceFilterClick = { _, _ ->
                    resetIndustryCategoryData()
                }
            ).show(inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).inputContentString.toString())

        }
        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).setNavigationClick { // 行业标签
            isEditIndustryTagFlag = true
            // The picker's result text is used both as the presence check and as the display text;
            // the ids go into mParamPost.
            MerchantIndustryTagPopup(
                mActivity,
                bean?.industryTagData ?: arrayListOf(),
                actionSubmitTag = { resultText, resultIds ->
                    setIndustryTagParam(
                        resultText,
                        resultText,
                        resultIds
                    )
                },
                actionServiceFilterClick = { _, _ ->
                    resetIndustryTagData()

                }).apply {
                show(inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).inputContentString.toString())
            }
        }


        inflate.findViewById<YDInputEditTextView>(R.id.yHatchEnterpriseTv).setNavigationClick {  // 引入集团

            // The chosen group customer becomes a CardBean carrying only its id, plus an
            // EnterpriseQueryDetailBean. setNewData is rerun with no clue, which also reapplies
            // the default stage, customer type and nature.
            HatchEnterpriseDialog(
                this@MerchantEditCustomerNewsFragment,
                clueId = ""
            ) {
                val cardBean = CardBean()
                cardBean.id = it.customerId
                setNewData(
                    cardBean,
                    null,
                    EnterpriseQueryDetailBean().apply {
                        address = it.customerAddress.toString()
                        name = it.customerName
                        url = it.customerWebsite.toString()
                    }
                )
            }.show()
        }


        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryLeaderFlagTv).setNavigationClick { // 是否行业领先企业
            // The position is the stored flag value: 0 for "否" and 1 for "是".
            showDataDialog(industryLeaderFlagList) { position, str ->
                setIndustryLeaderFlagParam(
                    position,
                    str
                )

            }
        }

        // 典型客户类型
        inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType).setNavigationClick {
            // The position indexes bean.iconicCustomerData, which is the order the labels were
            // built in.
            showDataDialog(iconicCustomerTypeList) { position, _ ->
                setIconicCustomerTypeParam(
                    position
                )
            }
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).setNavigationClick {  //客户类型
            // The picked text is what gets mapped to the customer type value.
            showDataDialog(customerTypeDatas) { position, value ->
                setCustomerType(position, value)
            }
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature).setNavigationClick { //客户性质
            showDataDialog(customerNatureDatas) { position, value ->
                setCustomerNature(position, value)
            }
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerInArea).setNavigationClick { // 客户所在地区
            AddressPickerView(mActivity, object : AddressPickerView.OnSelectListener {
                override fun onSelect(address: Array<out String>?) {
                    // A selection with fewer than three parts is ignored.
                    if (address != null && address.size >= 3) {
                        setAddressParam(
                            address[0],
                            address[1],
                            address[2]
                        )
                    }
                }
            }).show()
        }
        
        
        inflate.findViewById<LinearLayout>(R.id.linGroup).setOnDelayClickListener {
            // Toggles linContent through controlContentListVisibility, also passing the clicked
            // view and the tvGroup label.
            controlContentListVisibility(
                it,
                inflate.findViewById<TextView>(R.id.tvGroup),
                inflate.findViewById<LinearLayout>(R.id.linContent)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result with REQUEST_CODE_CHANNEL_COMPANY is handled. If the extra is
        // not a ChannelCompanyBean, as? yields null and nothing is set.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHANNEL_COMPANY) { // 渠道公司
                val bean = getSerializableDataExtra(data, "intent_data_key") as? ChannelCompanyBean
                bean?.apply {
                    setChannelParam(
                        id,
                        name
                    )
                }
            }
        }
    }

    /**
     * 自定义字段多选弹窗
     */
    private var mAddViewPopup: AddViewPopup? = null

    private fun getindustryType(data: IndustryJsonBean): String {
        // Builds the display path by passing "-" with priName, faName and name to splicing.
        return splicing("-", data.priName, data.faName, data.name)
    }

    private fun setIndustryTagParam(tagValue: String, content: String, idValue: String) {
        // tagValue only decides whether the id param is written, so an empty tagValue keeps the
        // previous ids. content decides the view, and empty content clears it.
        if (tagValue.isNotEmpty()) {
            mParamPost?.industryClassification = idValue // 组成id 《, 》隔开
        }
        if (content.isNotEmpty()) {
            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).setContent(content)
        } else {
            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryTag).setContent(null)
        }
    }

    private fun setAddressParam(province: String, city: String, region: String) {
        mParamPost?.province = province
        mParamPost?.city = city
        mParamPost?.region = region
        // For example, province "A", city "B" and region "C" are shown as "A-B-C".
        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerInArea).setContent("$province-$city-$region")

    }

    private fun setIndustryTypeParam(showIndustryType: String, paramIndustryType: String) {
        // When the host activity's type is 2, the required marker is hidden before the category is
        // shown.
        if ((activity as? NewOrEditClueActivity)?.type == 2) {
            inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).showSuffix(false, "")
        }
        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryCategory).setContent(showIndustryType)
        // paramIndustryType must be IndustryJsonBean JSON. The whole string goes into
        // industryType1, and the parsed id and parentId go into industryType2 and industryType3.
        mParamPost?.industryType1 = paramIndustryType // 传参
        // 获取 二级以及三级的id
        val bean = Gson().fromJson(paramIndustryType, IndustryJsonBean::class.java)
        mParamPost?.industryType2 = bean.id  // 二级
        mParamPost?.industryType3 = bean.parentId  // 三级

    }
    /**
     * Links the company search launched in initListener to its result in onActivityResult.
     */
    private val REQUEST_CODE_CHANNEL_COMPANY = 0x1004
    /**
     * 渠道公司
     */
    private fun setChannelParam(channelId: String?, channelName: String?) {
        // The view shows the name as given; in the params, a null id or name becomes "".
        inflate.findViewById<YDInputEditTextView>(R.id.yChannelCompany).setContent(channelName)
        mParamPost?.channelId = channelId ?: ""
        mParamPost?.channelName = channelName ?: ""
    }

    private fun setIntentionStageParam(
        position: Int,
        str: String? = null
    ) {

        // A given str replaces the display name, but the id is always taken from bean at position.
        // This path also refetches the custom fields unless flagType is 2.
        val name = str ?: bean!!.intentionStageData!![position].name
        if (flagType != 2) {
            getMandatoryFields(bean!!.intentionStageData!![position].id, 1, "")
        }
        setIntentionStageParam(
            name,
            bean!!.intentionStageData!![position].id.toLong()
        )
    }

    private fun setIntentionStageParam(intentionalPhaseName: String, intentionalPhaseId: Long) {
        // Writes the display name and both params in one place; both the clue path and the picker
        // path end here.
        inflate.findViewById<YDInputEditTextView>(R.id.yIntentionStage).setContent(intentionalPhaseName)
        mParamPost?.intentionalPhaseId = intentionalPhaseId
        mParamPost?.intentionalPhaseName = intentionalPhaseName
    }

    private fun setIndustryLeaderFlagParam(position: Int, str: String) {
        inflate.findViewById<YDInputEditTextView>(R.id.yIndustryLeaderFlagTv).setContent(str)
        // The position is stored as the flag. Position 1 shows the iconic type row; position 0
        // hides it and clears its text and param, so a stale type is not submitted.
        mParamPost?.industryLeaderFlag = position
        inflate.findViewById<View>(R.id.yIconicCustomerType).visibilityOrGone(position == 1)
        if (position == 0) {
            mParamPost?.typicalCustomerType = ""
            inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType).setContent(null)
        }
    }

    private fun setClueResourceParam(
        position: Int,
        str: String? = null
    ) {
        // Same lookup as the intention stage: the name may be overridden by str, and the id comes
        // from bean.clueResourceData at position.
        val name = str ?: bean!!.clueResourceData!![position].name
        setClueResourceParam(
            name,
            bean!!.clueResourceData!![position].id.toLong()
        )
    }

    private fun setIconicCustomerTypeParam(
        position: Int,
        str: String? = null
    ) {
        // The label comes from constantsValueDesc and the param from constantsValue of the entry
        // at position.
        val name = str ?: bean!!.iconicCustomerData!![position].constantsValueDesc
        setIconicCustomerParam(
            name,
            bean!!.iconicCustomerData!![position].constantsValue
        )
    }

    private fun setCustomerType(pos: Int, str: String? = null) {
        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerType).setContent(str)
        // The text is mapped through CustomerEasTypeEnum.getDesc, with a null text passed as "".
        mParamPost?.customerType = CustomerEasTypeEnum.getDesc(str ?: "").value
    }

    private fun setCustomerNature(pos: Int, str: String? = null) {
        inflate.findViewById<YDInputEditTextView>(R.id.yCustomerNature).setContent(str)
        // The text is mapped through CustomerEasNatureEnum.getValue, with a null text passed as
        // "".
        mParamPost?.customerEasNature = CustomerEasNatureEnum.getValue(str ?: "").value
    }

    /**
     * 线索来源
     */
    private fun setClueResourceParam(sourceChannel: String, sourceChannelId: Long) {
        // Both the name and the id are kept, because readySave requires the id to be greater than
        // 0 and the name to be non-empty.
        inflate.findViewById<YDInputEditTextView>(R.id.yClueResource).setContent(sourceChannel)
        mParamPost?.sourceChannel = sourceChannel
        mParamPost?.sourceChannelId = sourceChannelId
    }

    /**
     * 典型客户类型
     */
    private fun setIconicCustomerParam(
        typeCustomer: String?,
        typeCustomerValue: String?,
    ) {
        inflate.findViewById<YDInputEditTextView>(R.id.yIconicCustomerType).setContent(typeCustomer)
        // The label goes to the view and the constant value to mParamPost.
        mParamPost?.typicalCustomerType = typeCustomerValue // 传参
    }

    override fun handlerFail(error: NetError) {
        // Outside a save, only OTHER_ERROR is treated as a duplicate name and shown on the name
        // field; other errors are dropped in that phase. During a save, errors go to the base
        // handler.
        if (!isSave) {
            if (error.errorType == NetError.OTHER_ERROR) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCustomerName).setErrorHintContent(getString(R.string.exist_repeat_customer))
            }
        } else {
            isSave = true
            super.handlerFail(error)
        }
    }
    
    /**
     * 是客户或者商机页面
     */
    private var isCustomerFragment:Boolean = false
    fun setIsCustomerFragment(yesOrNo: Boolean){
        isCustomerFragment = yesOrNo
    }

    override fun onResume() {
        super.onResume()
    }

    override fun useEventBus(): Boolean {
        // Returns true; popupAddViewClick is this class's @Subscribe handler.
        return true
    }
    
    companion object {
        /**
         * Stores the card under "intent_data_key", the edit-function switch (true when null) under
         * "intent_data_key2", and the group-title switch (false when null) under
         * "intent_data_key3".
         */
        fun newInstance(
                cardBean: CardBean?,
                 showEditFunction: Boolean? = null,
                 showGroupTitle: Boolean? = null
        ): MerchantEditCustomerNewsFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", cardBean)
            bundle.putBoolean("intent_data_key2", showEditFunction ?: true)
            bundle.putBoolean("intent_data_key3", showGroupTitle ?: false)
            return MerchantEditCustomerNewsFragment().apply {
                arguments = bundle
            }
        }
    }
}
