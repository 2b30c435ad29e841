/*
 * Deprecated filter panel for unit searches. It loads filter constants through the presenter,
 * builds tag lists from them and restores a caller-supplied search parameter into the inputs. On
 * confirmation it writes the inputs back into that same parameter object and hands it to the
 * callback. Loading starts in onViewCreated, and getSuccess stores the constants, builds the three
 * tag adapters and then replays the parameter. Because both the isRefresh flag and the arrival of
 * the constants gate that replay, setParamData may be called before or after the load finishes.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.view.TimePickerView
import com.td.framework.expand.contentText
import com.td.framework.ui.text.PressTextView
import com.galmera.cloud.merchants.assistant.presenter.AssistantFilterPresenter
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.flow.FlowTagLayout
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.adapter.ResourceTagSearchAdapter
import com.galmera.cloud.merchants.resource.view.fragment.BaseFilterFragment
import com.galmera.cloud.merchants.util.TimePickerHelper

/**
 * 助手筛选弹窗
 */
@Deprecated(message = "已经过期")
class AssistantFilterFragment :
    BaseFilterFragment<AssistantFilterPresenter>() {
    /**
     * Replaced by a new picker on every date tap, bound to the tapped field, and read only right
     * after that assignment.
     */
    private lateinit var pvTime: TimePickerView
    /**
     * The working parameter: setParamData replaces it, reset clears only its idList, fillParam
     * overwrites it field by field, and it is passed by reference to mOnFinishCallback.
     */
    private var mParam: ResourceSearchParam = ResourceSearchParam()
    /**
     * Set only by setParamData; until then refreshData does nothing, so a fragment never given
     * parameters keeps its inputs empty after the load.
     */
    private var isRefresh = false
    /**
     * Null until getSuccess; reset and fillParam skip all tag handling while it is null.
     */
    private var mConstantData: SearchFloorContantDto? = null
    /**
     * Both lists are cleared and refilled on every setConstantData call; only the rent list feeds
     * an adapter here.
     */
    private val mSaleStatusList = ArrayList<SearchFloorConstantBean>(3)
    private val mRentStatusList = ArrayList<SearchFloorConstantBean>(3)
    /**
     * Invoked only from the confirm button, always with mParam and always after fillParam.
     */
    var mOnFinishCallback: ((ResourceSearchParam?) -> Unit)? = null

    companion object {
        /**
         * Arguments are an empty Bundle; all input arrives later through setParamData.
         */
        fun newInstance(): AssistantFilterFragment {
            val args = Bundle()
            val fragment = AssistantFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_layout_assistant_filter, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        // The request uses the current mParam; its result arrives in getSuccess, which also leaves
        // the loading state.
        p?.getData(mParam)
        initEvent()
    }

    /**
     * Routes each clickable control to onClick through the delayed-click listener; it needs the
     * inflated view, so it runs from onViewCreated.
     */
    private fun initEvent() {
        view!!.findViewById<TextView>(R.id.mTextSearchScope).setOnDelayClickListener(listener = this)
        view!!.findViewById<PressTextView>(R.id.mTextReset).setOnDelayClickListener(listener = this)
        view!!.findViewById<PressTextView>(R.id.mTextSure).setOnDelayClickListener(listener = this)
        view!!.findViewById<TextView>(R.id.mTextStartDate).setOnDelayClickListener(listener = this)
        view!!.findViewById<TextView>(R.id.mTextEndDate).setOnDelayClickListener(listener = this)
        view!!.findViewById<TextView>(R.id.mTextByStages).setOnDelayClickListener(listener = this)
        view!!.findViewById<LinearLayout>(R.id.mLayoutBuildingName).setOnDelayClickListener(listener = this)
        view!!.findViewById<LinearLayout>(R.id.mLayoutFloorName).setOnDelayClickListener(listener = this)
        view!!.findViewById<ImageView>(R.id.mImageBack).setOnDelayClickListener(listener = this)
    }

    override fun getSuccess(data: SearchFloorContantDto) {
        showContent()
        mConstantData = data
        // The adapters must exist before refreshData, because it casts each FlowTagLayout adapter
        // to ResourceTagSearchAdapter to mark selections.
        setConstantData()
        refreshData(mParam)
    }

    /**
     * If called before the load, refreshData stops at the null-constants check and getSuccess
     * replays mParam later; if called after it, the inputs are filled at once.
     */
    fun setParamData(data: ResourceSearchParam) {
        mParam = data
        isRefresh = true
        refreshData(data)
    }

    private fun refreshData(data: ResourceSearchParam) {
        // Both checks are needed: the adapters cast below exist only after setConstantData, and
        // without isRefresh there is no supplied parameter to show.
        if (!isRefresh || mConstantData == null) return
        data.minArea?.let {
            // A minimum of 0 counts as unset and leaves the field empty, while a maximum of 0 is
            // still written, as "0.0".
            if (it == 0f) return@let
            view!!.findViewById<EditText>(R.id.mEditMinArea).setText(it.toString())
        }
        data.maxArea?.let {
            view!!.findViewById<EditText>(R.id.mEditMaxArea).setText(it.toString())
        }
        val adapterStatus = view!!.findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter as ResourceTagSearchAdapter
        adapterStatus.updateShowSelect(data.statusList)
        val adapterUseType = view!!.findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl).adapter as ResourceTagSearchAdapter
        adapterUseType.updateShowSelect(data.useTypeList)
        // The single rent-expiry code is selected as text, so endTimeType 3 selects the tag "3",
        // the same text fillParam later turns back into 3.
        data.endTimeType?.let {
            val selectData = ArrayList<String>()
            selectData.add(it.toString())
            val adapterRentExpire = view!!.findViewById<FlowTagLayout>(R.id.mRentExpireFtl).adapter as ResourceTagSearchAdapter
            adapterRentExpire.updateShowSelect(selectData)
        }
        // Status "1" reveals the date-range row and status "4" the rent-expiry row; nothing here
        // hides them again, so they keep any earlier visibility.
        data.statusList?.let {
            if (it.contains("1")) {
                view!!.findViewById<LinearLayout>(R.id.mLayoutDateScope).visibility = View.VISIBLE
            }
        }
        data.statusList?.let {
            if (it.contains("4")) {
                view!!.findViewById<LinearLayout>(R.id.mLayoutRentExpire).visibility = View.VISIBLE
            }
        }
        // Written unconditionally, unlike the area fields, so a null value replaces whatever was
        // shown.
        view!!.findViewById<TextView>(R.id.mTextStartDate).text = data.startDate
        view!!.findViewById<TextView>(R.id.mTextEndDate).text = data.endDate
        view!!.findViewById<EditText>(R.id.mSearchEt).setText(data.roomCode)
    }

    /**
     *  设置筛选标签数据
     */
    private fun setConstantData() {
        // Cleared first so each load hands empty lists to the constants object.
        mSaleStatusList.clear()
        mRentStatusList.clear()
        mConstantData?.getRentStatusList(mRentStatusList)
        mConstantData?.getSaleStatusList(mSaleStatusList)

        ResourceTagSearchAdapter(context, mRentStatusList, false).also { searchAdapter ->
            view!!.findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter = searchAdapter
            searchAdapter.notifyDataSetChanged()
        }
        // A missing use-type or contract-due list falls back to an empty one, so all three
        // adapters are always created.
        val buildingFloorRoomuseType = mConstantData?.buildingFloorRoomuseType ?: arrayListOf()
        ResourceTagSearchAdapter(context, buildingFloorRoomuseType, false).also { searchAdapter ->
            view!!.findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl).adapter = searchAdapter
            searchAdapter.notifyDataSetChanged()
        }
        val cooperateBusinessContractdueTime = mConstantData?.cooperateBusinessContractdueTime ?: arrayListOf()
        ResourceTagSearchAdapter(context, cooperateBusinessContractdueTime, true).also { rent ->
            view!!.findViewById<FlowTagLayout>(R.id.mRentExpireFtl).adapter = rent
            rent.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTextSearchScope -> {
                // Swaps the filter panel for the search-scope panel.
                view!!.findViewById<View>(R.id.layout_filter_search_scope).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.layout_filter).visibility = View.GONE
                showFragment()
            }
            R.id.mImageBack -> {
                resetFilterSearch()
            }
            R.id.mTextReset -> {
                // Each tag group is cleared only when the constants and that group's list exist;
                // clearSelectedData returns a function, which is then applied to the list.
                mConstantData?.run {
                    buildingFloorRoombusinessStatus?.let {
                        clearSelectedData(view!!.findViewById<FlowTagLayout>(R.id.mUnitStatusFtl))(it)
                    }
                }
                mConstantData?.run {
                    buildingFloorRoomuseType?.let {
                        clearSelectedData(view!!.findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl))(it)
                    }
                }
                mConstantData?.run {
                    cooperateBusinessContractdueTime?.let {
                        clearSelectedData(view!!.findViewById<FlowTagLayout>(R.id.mRentExpireFtl))(it)
                    }
                }
                // Only the on-screen inputs and idList are reset; the other mParam fields keep
                // their values until confirm runs fillParam, and the date and rent-expiry rows
                // keep their visibility.
                view!!.findViewById<EditText>(R.id.mEditMinArea).setText("")
                view!!.findViewById<EditText>(R.id.mEditMaxArea).setText("")
                view!!.findViewById<TextView>(R.id.mTextStartDate).text = ""
                view!!.findViewById<TextView>(R.id.mTextEndDate).text = ""
                view!!.findViewById<TextView>(R.id.mTextSearchScope).text = ""
                mParam.idList = null//置空用户选择的楼盘数据
                view!!.findViewById<EditText>(R.id.mSearchEt).setText("")
            }
            R.id.mTextSure -> {
                // Must run before the callback so the caller receives the current inputs rather
                // than the values restored earlier.
                fillParam()
                mOnFinishCallback?.invoke(mParam)
            }
            R.id.mTextStartDate -> {
                // A fresh picker is made for each tap and bound to the tapped date field.
                pvTime = TimePickerHelper.initTimePicker(view!!.findViewById<TextView>(R.id.mTextStartDate))
                pvTime.show()
            }
            R.id.mTextEndDate -> {
                pvTime = TimePickerHelper.initTimePicker(view!!.findViewById<TextView>(R.id.mTextEndDate))
                pvTime.show()
            }
            R.id.mLayoutBuildingName, R.id.mTextByStages, R.id.mLayoutFloorName -> {
            }
        }
    }

    fun resetFilterSearch() {
    }

    /**
     * 将输入和选择的数据填充到查询参数
     */
    private fun fillParam() {
        // Every field is read back into mParam, replacing what setParamData supplied, and null is
        // stored wherever the helper yields none.
        mParam.minArea = view!!.findViewById<EditText>(R.id.mEditMinArea).getContentFloatOrNull()
        mParam.maxArea = view!!.findViewById<EditText>(R.id.mEditMaxArea).getContentFloatOrNull()
        mParam.startDate = view!!.findViewById<TextView>(R.id.mTextStartDate).getContentStringOrNull()
        mParam.endDate = view!!.findViewById<TextView>(R.id.mTextEndDate).getContentStringOrNull()
        mParam.roomCode = view!!.findViewById<EditText>(R.id.mSearchEt).contentText()

        // Status, use-type and rent-expiry selections are written only when the constant data has
        // loaded. Otherwise they keep whatever values mParam already held.
        mConstantData?.let {
            mParam.statusList = it.buildingFloorRoombusinessStatus?.run {
                getSelectedData()(this)
            }
            mParam.useTypeList = it.buildingFloorRoomuseType?.run {
                getSelectedData()(this)
            }
            mParam.endTimeType = it.cooperateBusinessContractdueTime?.run {
                // Only the first selected contract-due tag is kept, parsed as an Int, and
                // firstOrNull gives null when nothing is selected.
                getSelectedData()(this).firstOrNull()?.toInt()
            }
        }
    }

    /**
     * The presenter is built around this fragment, which receives its results in getSuccess.
     */
    override fun newP(): AssistantFilterPresenter = AssistantFilterPresenter(this)

    private fun showFragment() {}

}
