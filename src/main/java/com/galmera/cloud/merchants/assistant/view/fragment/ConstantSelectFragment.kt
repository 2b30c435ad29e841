/*
 * A form row that shows a title and a chosen constant, keeping the choice as a (description,
 * value) pair in selectValue. Tapping the row opens the constant list route with the constant type
 * and current value. A ValueDescriptionEvent whose type matches this row's type updates the shown
 * text and the pair, then calls mOnSelectFinish. Configuration goes into the arguments, either
 * through newInstance before the view exists or through initView once it does. updateKeyValue
 * works in either state, and getResultValue reads the pair back.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.provider.entity.event.ValueDescriptionEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import org.greenrobot.eventbus.Subscribe

/**
 * 常量 选择
 */
@Deprecated("you can see ConstantSelectV2Fragment")
class ConstantSelectFragment : TDBaseFragment() {

    companion object {
        const val DEFAULT_VALUE = "default_value"
        const val DEFAULT_VALUE_DESC = "default_value_desc"

        fun newInstance(
            title: String,
            constantType: String,
            defaultValueDesc: String = "",
            defaultValue: String = "",
            backgroundResourceId: Int = 0
        ): ConstantSelectFragment {
            val bundle = Bundle()
            bundle.putString("intent_data_key", title)
            bundle.putString("intent_data_key2", constantType)
            // Here "intent_data_key3" is a drawable id, where 0 keeps the layout's own background.
            // The bundle built for navigation reuses this key for the selected value instead.
            bundle.putInt("intent_data_key3", backgroundResourceId)
            bundle.putString(DEFAULT_VALUE, defaultValue)
            bundle.putString(DEFAULT_VALUE_DESC, defaultValueDesc)
            return ConstantSelectFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The first item is the description shown in mTextValue. The second is the value sent to the
     * list screen and returned by getResultValue.
     */
    private var selectValue: Pair<String, String> = Pair("", "")

    /**
     * Only onEvent calls this. It does not fire from initView or updateKeyValue.
     */
    var mOnSelectFinish: ((valueDesc: String, value: String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.resource_fragment_constant_select, container, false)
    }

    /**
     * onEvent is an EventBus subscriber, so it relies on this staying true.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            view.findViewById<TextView>(R.id.mTextKey).text = arguments?.getString("intent_data_key")
            // Bundle.getInt gives 0 for a missing key, so the fallback only covers null arguments.
            val backgroundRes = arguments?.getInt("intent_data_key3") ?: 0
            if (backgroundRes != 0) {
                view.findViewById<RelativeLayout>(R.id.mLayoutSelect).setBackgroundResource(backgroundRes)
            }
            val defaultValueDesc = arguments?.getString(DEFAULT_VALUE_DESC) ?: ""
            val defaultValue = arguments?.getString(DEFAULT_VALUE) ?: ""
            // When no defaults were given, this resets the pair to ("", "") and clears the shown
            // value.
            selectValue = Pair(defaultValueDesc, defaultValue)
            view.findViewById<TextView>(R.id.mTextValue).text = selectValue.first
        }
        view.findViewById<RelativeLayout>(R.id.mLayoutSelect).setOnDelayClickListener {
            // Without arguments the constant type is unknown, so the tap does nothing.
            if (arguments == null) {
                return@setOnDelayClickListener
            }
            val constantType = arguments?.getString("intent_data_key2") ?: ""
            navigationActivityFromPair(
                "/Merchant/MerchantGeneralConstantList",
                "intent_data_key" to constantType,
                "intent_data_key2" to true,
                "intent_data_key3" to selectValue.second
            )
        }
    }

    /**
     * The view!! calls below throw unless the view already exists. Rewriting the arguments lets a
     * recreated view and the click handler pick up the new type and defaults.
     */
    fun initView(
        title: String,
        constantType: String,
        defaultValueDesc: String = "",
        defaultValue: String = "",
        backgroundResourceId: Int = 0
    ) {
        val bundle = Bundle()
        bundle.putString("intent_data_key", title)
        bundle.putString("intent_data_key2", constantType)
        bundle.putInt("intent_data_key3", backgroundResourceId)
        bundle.putString(DEFAULT_VALUE, defaultValue)
        bundle.putString(DEFAULT_VALUE_DESC, defaultValueDesc)
        arguments = bundle

        view!!.findViewById<TextView>(R.id.mTextKey).text = title
        view!!.findViewById<TextView>(R.id.mTextValue).text = defaultValueDesc
        // Rows using the gray rounded border also get a 15sp title.
        if (backgroundResourceId == R.drawable.resource_border_round_8dp_gray) {
            view!!.findViewById<TextView>(R.id.mTextKey).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        if (backgroundResourceId != 0) {
            view!!.findViewById<RelativeLayout>(R.id.mLayoutSelect).setBackgroundResource(backgroundResourceId)
        }
        selectValue = Pair(defaultValueDesc, defaultValue)
    }

    /**
     * 修改默认值
     */
    fun updateKeyValue(valueDesc: String, value: String) {
        selectValue = Pair(valueDesc, value)
        view?.findViewById<TextView>(R.id.mTextValue)?.text = valueDesc
        // No view yet: keep the value in the arguments so onViewCreated shows it
        if (view?.findViewById<TextView>(R.id.mTextValue) == null) {
            arguments?.putString(DEFAULT_VALUE, value)
            arguments?.putString(DEFAULT_VALUE_DESC, valueDesc)
        }
    }

    /**
     * 获取选择结果
     */
    fun getResultValue(): Pair<String, String> {
        return selectValue
    }

    @Subscribe
    fun onEvent(event: ValueDescriptionEvent) {
        // Each instance filters by its own constant type, so every row that shares a type updates
        // on the same event.
        if (event.type != arguments?.getString("intent_data_key2")) {
            return
        }
        // This throws if a matching event arrives while the view is absent.
        view!!.findViewById<TextView>(R.id.mTextValue).text = event.valueDesc
        selectValue = Pair(event.valueDesc, event.value)
        mOnSelectFinish?.invoke(event.valueDesc, event.value)
    }

}
