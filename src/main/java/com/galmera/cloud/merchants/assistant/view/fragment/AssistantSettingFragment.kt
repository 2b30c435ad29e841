/*
 * Edits a LittleAssistantParam received through the fragment arguments. The param's fields are
 * mirrored onto pairs of selectable text views, a switch ball and three ConstantSelectView
 * pickers, and the text-view pairs are grouped into AssistantSelectController instances. On
 * confirm, the selections are read back into the same param, which is then passed to the
 * registered callback. initView must run before either button handler does useful work, because
 * reset checks mController and getControllerData iterates it.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.assistant.view.ui.AssistantSelectController
import com.galmera.cloud.merchants.assistant.view.ui.AssistantSwitchBall
import com.galmera.cloud.merchants.assistant.view.ui.ConstantSelectView
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R

class AssistantSettingFragment : TDBaseFragment() {
    /**
     * The param being edited. getControllerData and the confirm handler change it in place, and
     * reset replaces it with a fresh default instance.
     */
    private var mParam: LittleAssistantParam? = null
    /**
     * Confirm handler. When it is null, tapping confirm neither updates mParam nor the last*
     * pairs.
     */
    private var onConfirm: ((param: LittleAssistantParam) -> Unit)? = null
    fun setOnConfirm(callback: (param: LittleAssistantParam) -> Unit) {
        onConfirm = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(R.layout.resource_fragment_assistant_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is non-null, so this throws when the fragment was not created through
        // newInstance or lacks this argument.
        mParam = arguments?.getSerializable("intent_data_key") as LittleAssistantParam
        initView()
        initEvent()
    }

    /**
     * Controller order matters: the rent-charge controller's callback reaches the
     * calculation-method controller by index 3.
     */
    private var mController: List<AssistantSelectController>? = null
    /**
     * These hold the last confirmed picker results as (description, value). Null makes initView
     * fall back to the picker defaults, which is how reset restores them.
     */
    private var lastPeriodPair: Pair<String, String>? = null
    private var lastEndPair: Pair<String, String>? = null
    private var lastEndPrecisionPair: Pair<String, String>? = null
    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.mTextReset).setOnDelayClickListener {
            // Before initView has built the controllers, reset ignores the click.
            if (mController != null) {
                mParam = LittleAssistantParam()
                lastPeriodPair = null
                lastEndPair = null
                lastEndPrecisionPair = null
            } else return@setOnDelayClickListener
            // Repaints every view from the reset param and builds a new controller list in place
            // of the old one.
            initView()
        }
        requireView().findViewById<TextView>(R.id.mTextSure).setOnDelayClickListener {
            onConfirm?.run {
                mParam?.let { param ->
                    getControllerData(param)
                    // Selected maps to 2, otherwise 1. This is the inverse of the switch state set
                    // in initView.
                    param.leaseType=requireView().findViewById<AssistantSwitchBall>(R.id.mSwitchBall).let{
                        if (it.isSelected) 2 else 1
                    }
                    // The whole pairs are saved, not only the integers, so a later initView can
                    // show the same label again.
                    lastPeriodPair = requireView().findViewById<ConstantSelectView>(R.id.mBillingCycleFragment).resultValue
                    lastEndPair = requireView().findViewById<ConstantSelectView>(R.id.mBillEndFragment).resultValue
                    lastEndPrecisionPair = requireView().findViewById<ConstantSelectView>(R.id.mBillPrecisionFragment)?.resultValue
                    // getResultValueInt yields null when the picker's value is not numeric, so
                    // these fields may be set to null.
                    param.payPeriodType=requireView().findViewById<ConstantSelectView>(R.id.mBillingCycleFragment).getResultValueInt()
                    param.periodTailHandle=requireView().findViewById<ConstantSelectView>(R.id.mBillEndFragment).getResultValueInt()
                    param.decimalScale=requireView().findViewById<ConstantSelectView>(R.id.mBillPrecisionFragment).getResultValueInt()
                }
                invoke(mParam!!)
            }
        }
    }

    private fun initView() {
        mParam?.run {
            // Each field drives one pair of views. For example, roomRentType 1 selects _00 and 0
            // selects _01, while any other value leaves both unselected.
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_00).isSelected = roomRentType == 1
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_01).isSelected = roomRentType == 0
            // rentModelType encodes two flags: 1 selects only _10, 2 selects only _11, and 3
            // selects both.
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_10).isSelected = (rentModelType==3)||(rentModelType==1)
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_11).isSelected = (rentModelType==3)||(rentModelType==2)
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_20).isSelected = rentChargeType == 1
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_21).isSelected = rentChargeType == 2
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_30).isSelected = calculationMethod == 0
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_31).isSelected = calculationMethod == 1
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_40).isSelected = leaseCalcuType == 1
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_41).isSelected = leaseCalcuType == 0
            // The second calculation method is disabled while rentChargeType is 2. This is the
            // same rule the rent-charge controller's callback applies on clicks.
            requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_31).isEnabled=rentChargeType!=2
            requireView().findViewById<AssistantSwitchBall>(R.id.mSwitchBall).isSelected=(leaseType==2)
            requireView().findViewById<ConstantSelectView>(R.id.mBillingCycleFragment)?.run {
                // A saved pair from the last confirm takes priority. Otherwise the picker shows
                // its default label with value "1".
                updateResultValue(this, lastPeriodPair, "按月支付", "1")
            }
            requireView().findViewById<ConstantSelectView>(R.id.mBillEndFragment)?.run {
                updateResultValue(this, lastEndPair, "平均账期尾参放在第一个账期内", "1")
            }
            requireView().findViewById<ConstantSelectView>(R.id.mBillPrecisionFragment)?.run {
                updateResultValue(this, lastEndPrecisionPair, "保留二位", "2")
            }
        }
        // The controllers are rebuilt on every call, using the current views. The one whose
        // maxSize is 2 is the group that getControllerData treats as the rent-model choice.
        mController = listOf(
            AssistantSelectController(
                1,
                1,
                arrayOf(
                    requireView().findViewById(R.id.mAssistantSetting_00),
                    requireView().findViewById(R.id.mAssistantSetting_01)
                )
            ),
            AssistantSelectController(
                1,
                2,
                arrayOf(
                    requireView().findViewById(R.id.mAssistantSetting_10),
                    requireView().findViewById(R.id.mAssistantSetting_11)
                )
            ),
            AssistantSelectController(
                1,
                1,
                arrayOf(
                    requireView().findViewById(R.id.mAssistantSetting_20),
                    requireView().findViewById(R.id.mAssistantSetting_21)
                )
            ) {
                // Choosing the second rent charge type forces the first calculation method and disables the second
                if (it == requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_21)) {
                    // Routing the click through controller 3 keeps its selection set consistent,
                    // not just the view's selected flag, so the first calculation method becomes
                    // the chosen one.
                    mController!![3].onClick(requireView().findViewById(R.id.mAssistantSetting_30))
                }
                // Re-enabled whenever any view other than _21 is clicked in this group.
                requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_31)
                    .isEnabled = it != requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_21)
            },
            AssistantSelectController(
                1,
                1,
                arrayOf(
                    requireView().findViewById(R.id.mAssistantSetting_30),
                    requireView().findViewById(R.id.mAssistantSetting_31)
                )
            ),
            AssistantSelectController(
                1,
                1,
                arrayOf(
                    requireView().findViewById(R.id.mAssistantSetting_40),
                    requireView().findViewById(R.id.mAssistantSetting_41)
                )
            )
        )
    }

    /**
     * Translates controller selection sets back into param fields. For the group with maxSize 2,
     * rentModelType becomes 3 when both views are chosen, or 1 or 2 depending on which single view
     * is chosen. In the other groups, each selected view writes its own value. A group with
     * nothing selected leaves its field unchanged.
     */
    private fun getControllerData(mParam: LittleAssistantParam) {
        mController?.forEach { map ->
            if (map.maxSize == 2) {
                // Both rent models selected is stored as 3
                mParam.rentModelType = when {
                    map.selectSet.size == map.maxSize -> 3
                    map.selectSet.first() == requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_10) -> 1
                    map.selectSet.first() == requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_11) -> 2
                    else -> 0
                }
            } else
                map.selectSet.forEach {
                    // The views are matched against the same instances held by the controllers, so
                    // equality here is view identity.
                    when (it) {
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_00) -> {
                            mParam.roomRentType = 1
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_01) -> {
                            mParam.roomRentType = 0
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_20) -> {
                            mParam.rentChargeType = 1
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_21) -> {
                            mParam.rentChargeType = 2
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_30) -> {
                            mParam.calculationMethod = 0
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_31) -> {
                            mParam.calculationMethod = 1
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_40) -> {
                            mParam.leaseCalcuType = 1
                        }
                        requireView().findViewById<AppCompatTextView>(R.id.mAssistantSetting_41) -> {
                            mParam.leaseCalcuType = 0
                        }
                    }
                }
        }
    }

    /**
     * Parses the value half of the picker result, for example ("…", "2") gives 2, and gives null
     * for non-numeric text.
     */
    private fun ConstantSelectView.getResultValueInt():Int?{
       return this.resultValue.second.toIntOrNull()
    }

    private fun updateResultValue(
        view: ConstantSelectView,
        mPair: Pair<String, String>?,
        valueDesc: String,
        value: String
    ) {
        // Prefers the remembered pair and otherwise applies the supplied default description and
        // value.
        mPair?.let { view.updateKeyValue(it.first, it.second) } ?: view.updateKeyValue(valueDesc, value)
    }

    companion object {
        /**
         * Stores the param under the key onViewCreated reads back. putSerializable requires the
         * param to be Serializable.
         */
        fun newInstance(param: LittleAssistantParam): AssistantSettingFragment {
            return AssistantSettingFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable("intent_data_key",param)
                }
            }
        }
    }
}
