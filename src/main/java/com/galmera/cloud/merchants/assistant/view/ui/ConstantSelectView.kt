/*
 * A labeled selector row. It inflates a layout, shows a title and the current choice, and on tap
 * opens a full-screen bottom dialog that lists description/value pairs. The pairs come from an
 * assets JSON file, chosen by the mStartType attribute, and setListData can replace them. Picking
 * a row stores the pair, updates the value text, calls mOnSelectFinish and closes the dialog,
 * while updateKeyValue changes the choice without calling it.
 */
package com.galmera.cloud.merchants.assistant.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.utils.L
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantConstantSelectAdapter
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.util.ResourceUtil
import com.galmera.cloud.merchants.resource.R

class ConstantSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? =
    null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called only when a row is picked in the dialog, with the row's description first and its
     * value second.
     */
    var mOnSelectFinish: ((keyValue: String, value: String) -> Unit)? = null
    private val mStartType: String?

    private lateinit var dataList: ArrayList<Pair<String, String>>
    /**
     * Holds the description first and the value second, and is set in init so resultValue can be
     * read at once.
     */
    private lateinit var selectValue: Pair<String, String>
    /**
     * Stays null until the dialog is first built, so a setListData call before that only swaps
     * dataList.
     */
    private var mSelectAdapter: AssistantConstantSelectAdapter? = null
    /**
     * Built on first show with whichever dataList is set at that moment; a later setListData
     * hands its list to the dialog's adapter.
     */
    private val mDialog: CommAlertDialog by lazy {
        CommAlertDialog.Builder(context)
            .setContentView(createSelectDialogView(dataList))
            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .formBottom(true)
            .create()
    }

    /**
     * mStartType is read before getListData runs, because the JSON key depends on it.
     */
    init {
        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstantSelectView)
        mStartType = mTypedArray.getString(R.styleable.ConstantSelectView_mStartType)
        val title = mTypedArray.getString(R.styleable.ConstantSelectView_mTitle) ?: ""
        val defaultValueDesc = mTypedArray.getString(R.styleable.ConstantSelectView_mDefaultValueDesc)
            ?: ""
        val defaultValue = mTypedArray.getString(R.styleable.ConstantSelectView_mDefaultValue) ?: ""
        val mLayout: Int = mTypedArray.getResourceId(R.styleable.ConstantSelectView_mLayoutId,
                                                     R.layout.resource_fragment_constant_select)
        mTypedArray.recycle()
        LayoutInflater.from(context).inflate(mLayout, this)
        setSelectValue(defaultValueDesc, defaultValue)
        setTitleText(title)
        getViewById<View>(R.id.mLayoutSelect)?.setOnDelayClickListener {
            // Without an mStartType attribute the dialog never opens.
            mStartType ?: return@setOnDelayClickListener
            mDialog.show()
        }
        dataList = getListData()
    }

    private fun setSelectValue(defaultValueDesc: String, defaultValue: String) {
        this.selectValue = Pair(defaultValueDesc, defaultValue)
        setValueText(defaultValueDesc)
    }

    fun setListData(data: ArrayList<Pair<String, String>>) {
        dataList = data
        mSelectAdapter?.setNewData(data)
    }

    private fun createSelectDialogView(mData: ArrayList<Pair<String, String>>): View {
        val inf = LayoutInflater.from(context)
            .inflate(R.layout.resource_dialog_assistant_selsct_controller, null, false)
        val adapter = AssistantConstantSelectAdapter(mData)
        mSelectAdapter = adapter
        inf.findViewById<RecyclerView>(R.id.mDialogRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        // getOrNull ignores a position outside the adapter's current data.
        adapter.setDelayOnItemClickListener { _, _, position ->
            adapter.data.getOrNull(position)?.let {
                setSelectValue(it.first, it.second)
                mOnSelectFinish?.invoke(it.first, it.second)
                mDialog.dismiss()
            }
        }
        inf.findViewById<TextView>(R.id.mDialogCancel).setOnDelayClickListener {
            mDialog.dismiss()
        }
        return inf
    }

    /**
     * Unlike a pick in the dialog, this doesn't call mOnSelectFinish.
     */
    fun updateKeyValue(valueDesc: String, value: String) {
        setSelectValue(valueDesc, value)
    }
    val resultValue get() = selectValue

    /**
     * Parses the top-level JSON object, takes the array under the key equal to mStartType and
     * turns each item into a (description, value) pair. Any exception, such as a missing file, is
     * logged, and the method returns only the items added before it, often an empty list.
     */
    private fun getListData(): ArrayList<Pair<String, String>> {
        var reList = ArrayList<Pair<String, String>>()
        try {
            val fromJson = ResourceUtil.getAssetsJson(context, "select_constant.json")
            val jsonParse = JsonParser().parse(fromJson)
            jsonParse.asJsonObject.getAsJsonArray(mStartType).let {
                val gson = Gson()
                it.forEach { item ->
                    val fromJson = gson.fromJson(item, MerchantGeneralConstantBean::class.java)
                    reList.add(Pair(fromJson.constantsValueDesc, fromJson.constantsValue))
                }
            }
        } catch (e: Exception) {
            L.e(e.localizedMessage)
        }
        return reList
    }

    fun setTitleText(str: String) {
        getViewById<TextView>(R.id.mTextKey)?.text = str
    }

    /**
     * setValueText and setHintText write to the same mTextValue view, so the hint shows only while
     * the text is empty.
     */
    protected fun setValueText(str: String) {
        getViewById<TextView>(R.id.mTextValue)?.text = str
    }

    protected fun setHintText(str: String) {
        getViewById<TextView>(R.id.mTextValue)?.hint = str
    }

    /**
     * Returns null when the id is absent or the view has another type, so a custom mLayoutId
     * without these ids just skips the updates.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getViewById(id: Int): T? = findViewById<View>(id) as? T
}
