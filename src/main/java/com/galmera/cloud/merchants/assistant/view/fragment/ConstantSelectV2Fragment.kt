/*
 * Shows a labelled value row that opens a selection dialog when tapped, and tracks the chosen
 * value as a (description, value) pair. Setup data travels through the arguments Bundle, which
 * newInstance or initView write. onViewCreated reads that Bundle to fill the labels and
 * background, and updateKeyValue writes to it while no view exists yet. The option list is read
 * lazily from a bundled JSON asset under the constant-type key, and the dialog is built once, on
 * the first tap.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.util.ResourceUtil
import com.galmera.cloud.merchants.resource.R

@Deprecated(message = "you can see ConstantSelectView")
class ConstantSelectV2Fragment : TDBaseFragment() {

    companion object {

        /**
         * Bundle keys for the preset value and its displayed text; updateKeyValue also writes
         * them, so a later onViewCreated picks them up.
         */
        const val DEFAULT_VALUE = "default_value"
        const val DEFAULT_VALUE_DESC = "default_value_desc"

        fun newInstance(
            title: String,
            constantType: String,
            defaultValueDesc: String = "",
            defaultValue: String = "",
            backgroundResourceId: Int = 0
        ) = ConstantSelectV2Fragment().apply {
            arguments = putArgs(Bundle(), title, constantType, defaultValueDesc, defaultValue, backgroundResourceId)
        }


        /**
         * Writes every setup value into the given Bundle and returns it; a background id of 0
         * means the layout keeps its own background.
         */
        private fun putArgs(
            bundle: Bundle,
            title: String,
            constantType: String,
            defaultValueDesc: String = "",
            defaultValue: String = "",
            backgroundResourceId: Int = 0
        ): Bundle {
            bundle.apply {
                putString("intent_data_key", title)
                putString("intent_data_key2", constantType)
                putInt("intent_data_key3", backgroundResourceId)
                putString(DEFAULT_VALUE, defaultValue)
                putString(DEFAULT_VALUE_DESC, defaultValueDesc)
            }
            return bundle
        }

    }

    /**
     * 当前选中的值
     */
    private var selectValue: kotlin.Pair<String, String> = "" to ""


    /**
     * Cached on first use, so a constant type set later by initView is ignored once the list has
     * loaded; it is empty when there are no arguments.
     */
    private val mStartType by lazy {
        arguments?.getString("intent_data_key2") ?: ""
    }

    private val dataList by lazy {
        getListData(mActivity)
    }

    /**
     * Built on the first tap and reused; the cancel button inside its view dismisses this same
     * instance.
     */
    private val mDialog by lazy {
        with(CommAlertDialog.Builder(mActivity)) {
            setContentView(createSelectDialogView(dataList))
                .setWidthAndHeight(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                .formBottom(true)
            create()
        }
    }

    private fun setSelectValue(defaultValueDesc: String, defaultValue: String) {
        this.selectValue = defaultValueDesc to defaultValue
    }

    private fun createSelectDialogView(mData: ArrayList<kotlin.Pair<String, String>>): View? {
        val view: View = layoutInflater.inflate(R.layout.resource_dialog_assistant_selsct_controller, null, false)
        val tvDialogCancel: TextView = view.findViewById(R.id.mDialogCancel)
        tvDialogCancel.setOnDelayClickListener {
            mDialog.dismiss()
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.resource_fragment_constant_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values placed in the arguments before the view existed are shown here, and a missing
        // background id reads as 0, which leaves the background unchanged.
        arguments?.run {
            val valueDesc = getString(DEFAULT_VALUE_DESC) ?: ""
            val value = getString(DEFAULT_VALUE) ?: ""
            val constantName = getString("intent_data_key")
            val backgroundResourceId = getInt("intent_data_key3")

            setSelectValue(valueDesc, value)
            if (backgroundResourceId != 0) {
                requireView().findViewById<RelativeLayout>(R.id.mLayoutSelect)
                    .setBackgroundResource(backgroundResourceId)
            }
            requireView().findViewById<TextView>(R.id.mTextKey).text = constantName
            requireView().findViewById<TextView>(R.id.mTextValue).text = valueDesc
        }
        // A tap does nothing without arguments; otherwise the first tap also triggers the lazy
        // list load and the dialog creation.
        requireView().findViewById<RelativeLayout>(R.id.mLayoutSelect).setOnDelayClickListener {
            arguments ?: return@setOnDelayClickListener
            mDialog.show()
        }
    }

    /**
     * Stores the pair and shows the description. With no view yet, the pair goes into the existing
     * arguments instead, and it is dropped if there are none.
     */
    fun updateKeyValue(valueDesc: String, value: String) {
        this.setSelectValue(valueDesc, value)
        view?.findViewById<TextView>(R.id.mTextValue)?.text = valueDesc
        // Without a view yet, keep the value in the arguments for onViewCreated
        if (view?.findViewById<TextView>(R.id.mTextValue) == null) {
            arguments?.putString(DEFAULT_VALUE, value)
            arguments?.putString(DEFAULT_VALUE_DESC, valueDesc)
        }
    }

    /**
     * Returns (description, value); both are empty strings until a value is set.
     */
    fun getResultValue(): kotlin.Pair<String, String> {
        return selectValue
    }

    var mOnSelectFinish: ((desc: String, value: String) -> Unit)? = null

    /**
     * Calls requireView, so it must run after the view exists or it throws IllegalStateException;
     * it replaces the whole arguments Bundle.
     */
    fun initView(
        title: String,
        constantType: String,
        valueDesc: String = "",
        value: String = "",
        resourceId: Int = 0
    ) {
        arguments = putArgs(Bundle(), title, constantType, valueDesc, value, resourceId)
        requireView().findViewById<TextView>(R.id.mTextKey).text = title
        requireView().findViewById<TextView>(R.id.mTextValue).text = valueDesc
        // Only the gray 8dp rounded-border background also enlarges the label to 15sp.
        if (resourceId == R.drawable.resource_border_round_8dp_gray) {
            requireView().findViewById<TextView>(R.id.mTextKey).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        if (resourceId != 0) {
            requireView().findViewById<RelativeLayout>(R.id.mLayoutSelect).setBackgroundResource(resourceId)
        }
        setSelectValue(valueDesc, value)
    }

    /**
     * Returns an empty list when the asset is missing, cannot be parsed or has no array under the
     * type key, since every exception is logged and swallowed. If a later element fails, the pairs
     * added before it are kept.
     */
    private fun getListData(context: Context): ArrayList<Pair<String, String>> {
        val listData: ArrayList<Pair<String, String>> = arrayListOf()
        try {
            val selectConstant = "select_constant.json"
            val json = ResourceUtil.getAssetsJson(context, selectConstant)
            val parse = JsonParser().parse(json)

            val asJsonArray = parse.asJsonObject.getAsJsonArray(mStartType)
            val mBeanGson = Gson()
            for (jsonElement in asJsonArray) {
                val bean = mBeanGson.fromJson(jsonElement, MerchantGeneralConstantBean::class.java)
                // Each entry becomes (constantsValueDesc, constantsValue), the same order that
                // selectValue uses.
                listData.add(bean.constantsValueDesc to bean.constantsValue)
            }
        } catch (e: Exception) {
            L.e(e.localizedMessage)
        }
        return listData
    }


}
