/*
 * Provides a base fragment for editing a customer's basic information, leaving layout, data
 * binding, listeners and saving to subclasses. Incoming beans are merged into tempBean by newData
 * and handed to the abstract setNewData only once a view is attached, either right away or later
 * when viewInflate is set. Setting viewInflate also applies the index-based hide and hint rules
 * from InstanceParamsClass and creates the input helper used to clear focus. Picker and list
 * dialogs all share the single dialog field, so opening one dismisses any dialog still showing.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.collection.SparseArrayCompat

import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.param.CheckRepeatParam
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamPost
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil

import java.io.Serializable

import kotlin.properties.Delegates

/**
 * 编辑客户基本信息Fragment抽取基类
 */
abstract class MerchantEditCustomerNewsBaseFragment<P, B> : AppMvpLoadingFragment<P>(), GetContract.View<B> {

    /**
     * Root of the subclass layout; it must be assigned before viewInflate is set to zero or more,
     * because the viewInflate observer reads it.
     */
    protected lateinit var inflate: View
    var editEnable = true
    /**
     * Created only when viewInflate is set, so every use is guarded by an isInitialized check.
     */
    private lateinit var inputViewUtil: YDInputEditTextViewUtil
    private var paramsClass: InstanceParamsClass? = null
    /**
     * Accumulates the most recent non-null beans passed to newData; startUpdateView reads its
     * values rather than the trigger's.
     */
    private var tempBean: TempBean? = null

    var mParamPost: MerchantEditCustomerParamPost? = null
    var handleErrorType = 0
    protected var dialog: Dialog? = null
    /**
     * Computed on first access only: nameStatus is 0 when flagType is 1 and 1 otherwise, so
     * flagType must be set before the first read, and later changes to it are not seen.
     */
    val mCheckParam: CheckRepeatParam by lazy {
        CheckRepeatParam().apply {
            nameStatus = if (flagType == 1) 0 else 1
        }
    }

    var flagType = -1
    /**
     * Every assignment, even of the same object, calls startUpdateView when the new value carries
     * a view, so assigning a bean without a view is a way to store data without drawing it.
     */
    private var trigger: TempBean by Delegates.observable(TempBean()) { _, _, new ->
        new.view?.apply {
            startUpdateView()
        }
    }

    /**
     * Subclasses set this once their layout is in inflate. A value of zero or more re-fires the
     * trigger with the current beans and applies any stored paramsClass, while -1 does nothing.
     */
    protected var viewInflate: Int by Delegates.observable(-1) { _, _, new ->
        if (new >= 0) {
            trigger = TempBean(inflate, trigger.cardBean, trigger.clueDetailsBean, trigger.enterpriseQueryDetailBean)
            paramsClass?.apply {
                commonViewChange(this, customViewParam(this))
            }
            inputViewUtil = YDInputEditTextViewUtil(inflate, activity?.window)
        }
    }

    /**
     * Applies the rules at once only when viewInflate is positive; otherwise they are applied by
     * the viewInflate observer when it is later set to zero or more.
     */
    fun setCustomView(paramsClass: InstanceParamsClass) {
        this.paramsClass = paramsClass
        if (viewInflate > 0) {
            commonViewChange(paramsClass, customViewParam(paramsClass))
        }
    }

    fun injectParentParam(parentParam: MerchantEditCustomerParamPost) {
        this.mParamPost = parentParam
    }

    /**
     * Reads editability (default true) and the initial card bean from arguments. initData and
     * initListener run before the first newData, and editing is switched off only afterwards, so
     * it acts on whatever inputs exist by then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var data = arguments
        editEnable = data?.getBoolean("intent_data_key2", true) ?: true
        initData()
        initListener()
        newData(data?.getSerializable("intent_data_key") as? CardBean)
        if (!editEnable) {
            setEditFunction(editEnable)
        }
        showGroupTitle(data?.getBoolean("intent_data_key3", false) ?: false)
    }

    /**
     * Null arguments keep the values from earlier calls. For example, newData(card) followed by
     * newData(clueDetailsBean = clue) leaves both card and clue set.
     */
    fun newData(
        cardBean: CardBean? = null, clueDetailsBean: ClueDetailsBean? = null, enterpriseQueryDetailBean:
        EnterpriseQueryDetailBean? = null
    ) {
        // tempBean is created once. It is given the view on any call made while the layout is ready.
        tempBean ?: run {
            var view: View? = null
            if (viewInflate >= 0) {
                view = inflate
            }
            tempBean = TempBean(view, cardBean, clueDetailsBean, enterpriseQueryDetailBean)
        }
        // Also attaches the view to a tempBean created before the layout was ready.
        if (viewInflate >= 0) {
            tempBean?.view = inflate
        }

        cardBean?.apply {
            tempBean?.cardBean = this
        }

        clueDetailsBean?.apply {
            tempBean?.clueDetailsBean = this
        }
        enterpriseQueryDetailBean?.apply {
            tempBean?.enterpriseQueryDetailBean = this
        }
        // Assigning the trigger pushes the merged data to setNewData, but only when the view is
        // attached; otherwise the viewInflate observer pushes it later.
        trigger = tempBean!!
    }

    /**
     * Holds the view together with the three optional beans; the view's presence decides whether
     * the trigger observer updates the UI.
     */
    protected data class TempBean(
        var view: View? = null,
        var cardBean: CardBean? = null,
        var clueDetailsBean: ClueDetailsBean? = null,
        var enterpriseQueryDetailBean: EnterpriseQueryDetailBean? = null
    ) : Serializable

    protected fun startUpdateView() {
        val cardBean: CardBean? = tempBean?.cardBean
        val clueDetailsBean: ClueDetailsBean? = tempBean?.clueDetailsBean
        setNewData(cardBean, clueDetailsBean, tempBean?.enterpriseQueryDetailBean)
    }

    abstract fun showGroupTitle(show: Boolean)
    protected abstract fun customViewParam(paramsClass: InstanceParamsClass?): ViewGroup
    protected abstract fun setNewData(
        cardBean: CardBean? = null,
        clueDetailsBean: ClueDetailsBean? = null,
        enterpriseQueryDetailBean: EnterpriseQueryDetailBean? = null
    )

    protected abstract fun initListener()
    protected abstract fun initData()
    abstract fun readySave(): Boolean
    var isSave: Boolean = true

    /**
     * 不可编辑时子类不用判断viewGroup是否存在内容
     */
    protected fun noJudgeContentEmpty(): Boolean {
        return !editEnable
    }

    private fun setShakeAnimation(view: TextView) {
        view.startAnimation(ClearEditText.shakeAnimation(5))
    }

    //处理输入框显示信息
    protected fun shakeHint(view: YDInputEditTextView, hint: Int? = null) {
        hint?.apply {
            val errorHint = getString(this)
            view.setErrorHintContent(errorHint)
            showToast(errorHint)
        }
    }

    @SuppressLint("ResourceType")
    internal fun commonViewChange(paramsClass: InstanceParamsClass?, group: ViewGroup) {
        paramsClass?.apply {
            //隐藏指定下标的子View
            goneIndexViewList?.apply {
                forEach {
                    if (it < group.childCount) {
                        val view = group.getChildAt(it)
                        view.visibilityOrGone(false)
                    }
                }
            }
            // The keys are child indices and the values are replacement hints. A key is applied
            // only when its child is a YDInputEditTextView, so other view types at that index are
            // left alone.
            updateIndexViewList?.apply indexList@{
                for (i in 0 until this.size()) {
                    if (this.keyAt(i) < group.childCount) {
                        (group.getChildAt(this.keyAt(i)) as? YDInputEditTextView)?.apply {
                            setHint(this@indexList.get(this@indexList.keyAt(i)))
                        }
                    }
                }
            }
        }
    }

    protected fun checkViewVisible(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }

    /**
     * Top padding is always 11dp, and a 56dp bottom padding is added only when the group tab is
     * hidden.
     */
    protected fun setRootContentViewPadding(csl: View, isShowGroupTab: Boolean) {
        csl.setPadding(
            0,
            DensityUtils.dp2px(context, 11f),
            0,
            if (isShowGroupTab) 0 else DensityUtils.dp2px(context, 56f)
        )
    }

    /**
     * The tag on csl tracks the state: "1" means expanded, and any other value, including a null
     * tag on first use, is treated as collapsed, so the first tap expands.
     */
    protected fun controlContentListVisibility(csl: View, tvTitle: TextView, contentView: View) {
        //下拉框显示
        if (csl.tag == "1") {
            csl.tag = "0"
            //动画隐藏
            addScaleAnimation(false, contentView)
            //修改样式
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null
            )
        }
        //下拉框隐藏
        else {
            csl.tag = "1"

            //动画显示
            addScaleAnimation(true, contentView)
            //修改样式
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, resources.getDrawable(R.mipmap.icon_arrow_up), null
            )
        }
    }

    /**
     * Runs alpha and scaleY together over 200 ms, from 0 to 1 when showing and from 1 to 0 when
     * hiding.
     */
    private fun addScaleAnimation(show: Boolean, contentView: View) {
        val animatorSet = AnimatorSet()
        val alphaStart = if (show) 0f else 1f
        val alphaEnd = if (show) 1f else 0f
        val alpha = ObjectAnimator.ofFloat(contentView, "alpha", alphaStart, alphaEnd)

        val scaleStart = if (show) 0f else 1f
        val scaleEnd = if (show) 1f else 0f
        val scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", scaleStart, scaleEnd)
        animatorSet.playTogether(alpha, scaleY)
        animatorSet.duration = 200
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // A collapsing list is hidden only when the animation ends, so it keeps its
                // space until then.
                contentView.visibilityOrGone(show)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            // A view that is expanding is made visible as the animation starts, so its fade-in can
            // be seen.
            override fun onAnimationStart(animation: Animator?) {
                if (show) {
                    contentView.visibilityOrGone(true)
                }
            }

        })
        animatorSet.start()
    }

    /**
     * 普通值显示dialog
     */
    protected fun showDataDialog(data: List<String>?, selectedStr: ((Int, String) -> Unit)? = null) {
        if (!data.isNullOrEmpty()) {
            safeCheckDialog()
            clearInputViewFocus()
            val dataStr: List<String> = data
            val dataPickerDialogBuilder = DataPickerDialog.Builder(activity!!)
                .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                    override fun onDataSelected(data: String) {
                        // The index comes from indexOf, which gives the first match, so with ["A",
                        // "B", "A"] choosing either "A" reports index 0.
                        selectedStr?.invoke(dataStr.indexOf(data), data)
                        dialog?.dismiss()
                    }

                    override fun onCancel() {
                        dialog?.dismiss()
                    }
                }).setDatas(dataStr).setThresholdNum(5)
            dialog = dataPickerDialogBuilder.create()
            dialog?.show()
        }
    }

    /**
     * 公共条目选择更省事
     */
    @Synchronized
    protected fun showListDialog(
        data: List<String>?,
        radius: Float? = 8f,
        selectedStr: ((Int, String) -> Unit)? = null
    ) {
        if (!data.isNullOrEmpty()) {
            safeCheckDialog()
            clearInputViewFocus()
            val itemData = object : ListDataDialogContentView.OnDataSelectedListener {
                override fun onDataSelected(selectIndex: Int, data: String) {
                    selectedStr?.invoke(selectIndex, data)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            }

            dialog =
                CommAlertDialog.Builder(context)
                    .setContentView(
                        ListDataDialogContentView(
                            activity!!,
                            0,
                            radius,
                            data,
                            itemData
                        )
                    ).setWidthAndHeight(
                        ScreenUtils.getScreenWidth(context) - SmartUtil.dp2px(16f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).formBottom(true).setCancelable(true).create()
            dialog?.show()
        }
    }

    /**
     * 自定义view
     */
    @Synchronized
    protected fun showOtherDialog(
        view: View?,
        width: Int = ScreenUtils.getScreenWidth(context) - SmartUtil.dp2px(16f),
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        if (null != view) {
            safeCheckDialog()
            clearInputViewFocus()
            dialog =
                CommAlertDialog.Builder(context).setContentView(view).setWidthAndHeight(
                    width,
                    height
                ).formBottom(true).setCancelable(true).create()
            dialog?.show()
        }
    }

    //日期选择对话框，默认选中当天
    @Synchronized
    protected fun showDateDialog(selectedStr: ((String) -> Unit)? = null) {
        safeCheckDialog()
        clearInputViewFocus()

        val strData = DateUtil.getToday()
        val dataForString = getDateForString(strData)

        val dataPickerDialogBuilder = DatePickerDialog.Builder(requireActivity())
            .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(data: IntArray) {
                    val str = String.format(
                        "%d-%s-%s",
                        data[0],
                        if (data[1] > 9) data[1] else "0" + data[1],
                        if (data[2] > 9) data[2] else "0" + data[2]
                    )
                    selectedStr?.invoke(str)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            })
            .setSelectYear(dataForString[0] - 1)
            .setSelectMonth(dataForString[1] - 1)
            .setSelectDay(dataForString[2] - 1)
        dialog = dataPickerDialogBuilder.create()
        dialog?.show()
    }

    /**
     * Splits on "-" and parses the first three parts. Input with fewer than three parts, or with
     * parts that are not numbers, throws.
     */
    private fun getDateForString(dateString: String): List<Int> {
        val mData: List<Int> = ArrayList()
        val dateArray = dateString.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        (mData as MutableList).add(dateArray[0].toInt())
        mData.add(dateArray[1].toInt())
        mData.add(dateArray[2].toInt())
        return mData
    }

    /**
     * Unlike showDataDialog, this has no check for empty data and returns only the chosen string,
     * without an index.
     */
    protected fun showCountryDialog(data: List<String>, selectedStr: ((String) -> Unit)? = null) {
        safeCheckDialog()
        clearInputViewFocus()
        val dataPickerDialogBuilder = DataPickerDialog.Builder(activity!!)
            .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    selectedStr?.invoke(data)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            }).setDatas(data)
        dialog = dataPickerDialogBuilder.create()
        dialog?.show()
    }

    /**
     * @param before String
     * @return String
     */
    protected fun String?.isEmptyText(before: String): String {
        return if (TextUtils.isEmpty(this) || this == null) before else this
    }

    /**
     * Clears input focus first, so an action reads field values only after editing has been
     * committed.
     */
    protected fun beforeOperation(after: () -> Unit) {
        clearInputViewFocus()
        after()
    }

    private fun clearInputViewFocus() {
        if (::inputViewUtil.isInitialized) {
            inputViewUtil.clearAllFocus()
        }
    }

    /**
     * Keeps at most one dialog showing through the shared field before that field is replaced.
     */
    private fun safeCheckDialog() {
        dialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * 设置View是否能被编辑-联动时小心
     * @param editEnable Boolean
     */
    private fun setEditFunction(editEnable: Boolean) {
        if (::inflate.isInitialized) {
            val inputViews = mutableListOf<YDInputEditTextView>()
            checkInputView(inflate, inputViews)
            inputViews.forEach {
                setEditEnable(it, editEnable)
            }
            inflate.clearFocus()
        }
    }

    /**
     * Depth-first search that collects YDInputEditTextViews. A matching view is added and not
     * searched further, so inputs nested inside another input are not collected.
     */
    private fun checkInputView(view: View, inputViews: MutableList<YDInputEditTextView>) {
        when (view) {
            is YDInputEditTextView -> {
                inputViews.add(view)
            }
            is ViewGroup -> {
                (0 until view.childCount).forEach {
                    checkInputView(view.getChildAt(it), inputViews)
                }
            }
        }
    }

    /**
     * Disabling saves the field's state through reserved before locking it and formatting its
     * content, while enabling calls reset.
     */
    private fun setEditEnable(view: YDInputEditTextView, editEnable: Boolean) {
        if (!editEnable) {
            view.reserved()
            view.enableEdit(editEnable)
            view.setNavigationIcon(editEnable)
            view.setFormatContent()
            view.getTextInputLayout().updateLabelSuffixShow(editEnable)
        } else {
            view.reset()
        }
    }

    /**
     * Serializable holder for per-screen layout rules that commonViewChange applies by child
     * index.
     */
    class InstanceParamsClass : BaseParamsInfo, Serializable {
        var goneIndexViewList: MutableList<Int>? = null
        var updateIndexViewList: SparseArrayCompat<String>? = null
    }
}
