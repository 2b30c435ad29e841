/*
 * A filter panel where the user picks rent or sale, a region scope, unit use types, a start-rent
 * window, an area range, a room code and the combined-area switch, and gets back a
 * ResourceSearchParam. When the view is created it asks the presenter for the constant lists.
 * getSuccess then fills the adapters, and setContentData restores the param passed in through the
 * arguments. Region picking is handed to a child ResourceFilterGridFragment, which hides and
 * restores this layout and reports through onRegionSelection. Confirm builds a fresh param from
 * widget state, mIdList and startRentDateSelectPosition, and hands it to onConfirmClickListener.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnStateChangedListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceFilterConstantPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceFilterSelectTagAdapter
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * The presenter delivers its SearchFloorContantDto to getSuccess through GetContract.View.
 */
class RentSaleFilterFragment : AppMvpLoadingFragment<ResourceFilterConstantPresenter>(),
    GetContract.View<SearchFloorContantDto> {

    private var onRegionSelection: ((Boolean) -> Unit)? = null

    private var onConfirmClickListener: ((ResourceSearchParam) -> Unit)? = null

    /**
     * Six start-rent options whose constantsValue is a day count. The second entry starts at -1
     * and is overwritten with the days left in the month when it is selected or restored.
     */
    private val startRentDateList by lazy {
        arrayListOf(
            SearchFloorConstantBean().apply {
                constantsValueDesc = "7天内"
                constantsValue = "7"
            },
            SearchFloorConstantBean().apply {
                constantsValueDesc = "本月内"
                constantsValue = "-1"
            },
            SearchFloorConstantBean().apply {
                constantsValueDesc = "30天内"
                constantsValue = "30"
            },
            SearchFloorConstantBean().apply {
                constantsValueDesc = "90天内"
                constantsValue = "90"
            },
            SearchFloorConstantBean().apply {
                constantsValueDesc = "半年内"
                constantsValue = "183"
            },
            SearchFloorConstantBean().apply {
                constantsValueDesc = "一年内"
                constantsValue = "365"
            }
        )
    }

    /**
     * Looked up by container id on first use, so the grid fragment must already be attached before
     * any access, or the cast or the !! throws. setMaxIndex(2) is applied only once, on that first
     * access.
     */
    private val mFragmentByStages: ResourceFilterGridFragment by lazy {
        (fragmentManager!!.findFragmentById(R.id.layout_filter_search_scope) as ResourceFilterGridFragment).apply {
            setMaxIndex(2)
        }
    }

    /**
     * The listeners below write rentStartDay, dateFrontValue and combineArea into this same
     * object. When no param was passed, those ?. writes do nothing.
     */
    private val mParam: ResourceSearchParam? by lazy {
        arguments?.getSerializable("intent_data_key2") as? ResourceSearchParam
    }

    /**
     * Falls back to TYPE_BOTH when there are no arguments.
     */
    private val mSupportBusinessConfig by lazy { arguments?.getInt("intent_data_key", TYPE_BOTH) ?: TYPE_BOTH }

    /**
     * Region ids chosen in the child grid fragment; null after reset.
     */
    private var mIdList: ArrayList<String>? = null

    private val rentExpireAdapter = ResourceFilterSelectTagAdapter(3, true)

    private val unitPropertyAdapter = ResourceFilterSelectTagAdapter(4)

    private val startRentDateAdapter = ResourceFilterSelectTagAdapter(3, true)

    /**
     * -1 means no start-rent option is chosen; any other value is an index into startRentDateList.
     */
    private var startRentDateSelectPosition = -1

    private val mSaleStatusList: ArrayList<SearchFloorConstantBean> by lazy { arrayListOf<SearchFloorConstantBean>() }

    private val mRentStatusList: ArrayList<SearchFloorConstantBean> by lazy { arrayListOf<SearchFloorConstantBean>() }

    fun setOnRegionSelection(fun0: ((Boolean) -> Unit)) {
        onRegionSelection = fun0
    }

    fun setOnConfirmClickListener(fun0: ((ResourceSearchParam) -> Unit)) {
        onConfirmClickListener = fun0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflateView(R.layout.resource_rent_sale_filter, container)

    /**
     * Loading is shown before the request with an empty param. getSuccess later calls showContent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        p?.getData(ResourceSearchParam())
        initView()
        initEvent()
    }

    private fun initView() {
        // Casts with as Boolean, so the "intent_data_key3" boolean must be present, as newInstance
        // puts it.
        view!!.findViewById<LinearLayout>(R.id.mCombineAreaLl)
            .visibilityOrGone(arguments?.get("intent_data_key3") as Boolean)
        // The rent/sale toggle shows only when both types are allowed. Sale starts selected only
        // for TYPE_SALE; rent starts selected otherwise.
        view!!.findViewById<ConstraintLayout>(R.id.mSupportBusinessLayout)
            .visibilityOrGone(mSupportBusinessConfig == TYPE_BOTH)
        view!!.findViewById<TextView>(R.id.mTextViableSale).isSelected = mSupportBusinessConfig == TYPE_SALE
        view!!.findViewById<TextView>(R.id.mTextViableRent).isSelected = mSupportBusinessConfig != TYPE_SALE
        view!!.findViewById<RecyclerView>(R.id.mRentExpireFtl).adapter = startRentDateAdapter
        view!!.findViewById<RecyclerView>(R.id.mUnitPropertyFtl).adapter = unitPropertyAdapter
    }

    private fun initEvent() {
        view!!.findViewById<TextView>(R.id.mTextViableRent).setOnClickListener {
            onRentSaleChange(true)
        }
        view!!.findViewById<TextView>(R.id.mTextViableSale).setOnClickListener {
            onRentSaleChange(false)
        }
        // Clears the child selection, hides this filter layout and tells the host (true) that
        // region picking has begun.
        view!!.findViewById<TextView>(R.id.mTextSearchScope).setOnClickListener {
            mFragmentByStages.resetSelect()
            view!!.findViewById<View>(R.id.layout_filter).visibilityOrGone(false)
            onRegionSelection?.invoke(true)
        }
        view!!.findViewById<TextView>(R.id.mTextReset).setOnClickListener {
            // Passes config == TYPE_RENT, so with TYPE_BOTH this selects sale and hides the
            // combined-area row.
            onRentSaleChange(mSupportBusinessConfig == TYPE_RENT)
            unitPropertyAdapter.clearSelect()
            unitPropertyAdapter.notifyDataSetChanged()
            startRentDateAdapter.clearSelect()
            startRentDateAdapter.notifyDataSetChanged()
            // getContentData reads the position, not mParam.rentStartDay, so -1 is what drops the
            // start-rent choice.
            startRentDateSelectPosition = -1
            mParam?.dateFrontValue = null
            view!!.findViewById<EditText>(R.id.mEditMinArea).setText("")
            view!!.findViewById<EditText>(R.id.mEditMaxArea).setText("")
            view!!.findViewById<EditText>(R.id.mSearchEt).setText("")
            mIdList = null
            view!!.findViewById<TextView>(R.id.mTextSearchScope).text = ""
            mFragmentByStages.refreshData()
        }
        view!!.findViewById<TextView>(R.id.mTextSure).setOnClickListener {
            onConfirmClickListener?.invoke(getContentData())
        }
        // Called when the child fragment finishes: it stores the ids, shows the name, restores
        // this layout and tells the host (false).
        mFragmentByStages.setOnSelectFinishListener { regionIdList, name ->
            mIdList = regionIdList
            view!!.findViewById<TextView>(R.id.mTextSearchScope).text = name
            view!!.findViewById<View>(R.id.layout_filter).visibilityOrGone(true)
            onRegionSelection?.invoke(false)
        }
        startRentDateAdapter.setOnItemSelectChangeListener { item, position, isClick ->
            if (!isClick) {
                mParam?.rentStartDay = null
                startRentDateSelectPosition = -1
            } else {
                // The "this month" option becomes the days left in the month; for example, on the
                // 20th of a 30-day month the value is "10". If exactly 7 days remain, "7.0" is
                // used so the value does not equal the first option's "7". dateFrontValue 1 marks
                // this case.
                if (position == 1) {
                    // keep "this month" distinct from the "7" value of the first option
                    val monthDays = monthDays.toString().run {
                        if (this == "7") "7.0" else this
                    }
                    startRentDateList[1].constantsValue = monthDays
                    mParam?.rentStartDay = monthDays
                    startRentDateAdapter.selectId = mParam?.rentStartDay
                    mParam?.dateFrontValue = 1
                } else {
                    // Every other option uses its fixed day count.
                    mParam?.rentStartDay = item.constantsValue
                    startRentDateAdapter.selectId = item.constantsValue
                    mParam?.dateFrontValue = null
                }
                startRentDateSelectPosition = position
            }
        }
        // An off switch stores null, not false.
        view!!.findViewById<SwitchButtonView>(R.id.mCombineAreaSb).setOnStateChangedListener {
            if (it) {
                mParam?.combineArea = true
            } else {
                mParam?.combineArea = null
            }
        }
    }

    /**
     * Days after today until the end of the current month, from the device clock: the 25th of a
     * 31-day month gives 6, and the last day gives 0.
     */
    val monthDays: Int
        get() {
            val localDate = LocalDate.now()
            val lastMonthDay = localDate.with(TemporalAdjusters.lastDayOfMonth())
            val nowDay = localDate.dayOfMonth
            return lastMonthDay.dayOfMonth - nowDay
        }

    /**
     * Empties both area fields and refreshes the child grid fragment.
     */
    fun clearAreaData() {
        view!!.findViewById<EditText>(R.id.mEditMinArea).setText("")
        view!!.findViewById<EditText>(R.id.mEditMaxArea).setText("")
        mFragmentByStages.refreshData()
    }

    /**
     * Shows the filter layout again and clears the child selection.
     */
    fun onRegression() {
        view!!.findViewById<View>(R.id.layout_filter).visibilityOrGone(true)
        mFragmentByStages.resetSelect()
    }

    /**
     * true selects rent and shows the combined-area row, while false selects sale and hides it.
     * getContentData reads both the selection and the row's visibility.
     */
    private fun onRentSaleChange(rentType: Boolean) {
        view!!.findViewById<TextView>(R.id.mTextViableRent).isSelected = rentType
        view!!.findViewById<TextView>(R.id.mTextViableSale).isSelected = !rentType
        view!!.findViewById<LinearLayout>(R.id.mCombineAreaLl).visibility = if (rentType) View.VISIBLE else View.GONE
    }

    /**
     * The adapters must hold their data before setContentData runs, so restored selections match
     * the items.
     */
    override fun getSuccess(data: SearchFloorContantDto) {
        showContent()
        data.getRentStatusList(mRentStatusList)
        data.getSaleStatusList(mSaleStatusList)
        onRentSaleChange(mSupportBusinessConfig != TYPE_SALE)
        unitPropertyAdapter.setNewData(data.buildingFloorRoomuseType)
        rentExpireAdapter.setNewData(data.cooperateBusinessContractdueTime)
        startRentDateAdapter.setNewData(startRentDateList)
        setContentData()
    }

    /**
     * Copies mParam back into the widgets; does nothing when mParam is null.
     */
    private fun setContentData() {
        mParam?.apply {
            // Under TYPE_BOTH a saved supportBusinessType of 2 restores sale and any other value
            // restores rent; otherwise the config alone decides.
            if (supportBusinessType != null) {
                onRentSaleChange(
                    if (mSupportBusinessConfig == TYPE_BOTH) supportBusinessType != 2
                    else mSupportBusinessConfig != TYPE_SALE
                )
            }
            if (!idList.isNullOrEmpty()) {
                view!!.findViewById<TextView>(R.id.mTextSearchScope).text = idListText
                mIdList = idList
                // Hands the saved ids to the child fragment as its last selection.
                mFragmentByStages.lastList = idList
            }
            if (useTypeList != null) {
                unitPropertyAdapter.selectSet.addAll(useTypeList!!)
                unitPropertyAdapter.notifyDataSetChanged()
            }
            if (endTimeType != null) {
                rentExpireAdapter.selectId = endTimeType!!.toString()
                rentExpireAdapter.notifyDataSetChanged()
            }
            if (rentStartDay != null) {
                startRentDateAdapter.selectId = rentStartDay
                // dateFrontValue 1 means the saved value belongs to "this month", so the saved
                // number is put back into entry 1 and is not recomputed. Otherwise the list is
                // searched by value and the last match wins; with no match the position stays
                // unchanged.
                if (dateFrontValue != null && dateFrontValue == 1) {
                    startRentDateSelectPosition = 1
                    startRentDateList[1].constantsValue = rentStartDay!!
                } else {
                    startRentDateList.forEachIndexed { index, searchFloorConstantBean ->
                        if (searchFloorConstantBean.constantsValue == rentStartDay) {
                            startRentDateSelectPosition = index
                        }
                    }
                }
                startRentDateAdapter.notifyDataSetChanged()
            }
            // A zero area counts as empty; a non-zero value such as 50 is shown as "50.0".
            if (minArea != null && minArea!!.toFloat() != 0f) {
                view!!.findViewById<EditText>(R.id.mEditMinArea).setText(minArea!!.toFloat().toString())
            }
            if (maxArea != null && maxArea!!.toFloat() != 0f) {
                view!!.findViewById<EditText>(R.id.mEditMaxArea).setText(maxArea!!.toFloat().toString())
            }
            if (!roomCode.isNullOrBlank()) {
                view!!.findViewById<EditText>(R.id.mSearchEt).setText(roomCode)
            }
            if (combineArea != null) {
                view!!.findViewById<SwitchButtonView>(R.id.mCombineAreaSb).isOpened = combineArea!!
            }

        }
    }

    /**
     * Builds a new ResourceSearchParam; mParam is not read here.
     */
    private fun getContentData() =
        ResourceSearchParam().also {
            // 1 means rent and 2 means sale, matching the values setContentData checks.
            it.supportBusinessType = if (view!!.findViewById<TextView>(R.id.mTextViableRent).isSelected) 1 else 2

            it.idList = mIdList
            it.idListText = view!!.findViewById<TextView>(R.id.mTextSearchScope).text?.toString()
            // An empty selection becomes null, not an empty list.
            it.useTypeList = unitPropertyAdapter.selectSet.run { if (isNotEmpty()) arrayListOf(*toTypedArray()) else null }
            if (it.statusList?.contains(ResourceBusinessStatus.IN_PERIOD.id.toString()) == true) {
                it.endTimeType = rentExpireAdapter.selectId?.toIntOrNull()
            }
            // A null text becomes an empty string.
            it.roomCode = view!!.findViewById<EditText>(R.id.mSearchEt).text?.toString() ?: ""
            // Blank or non-numeric input becomes null.
            it.minArea = getContentFloat(view!!.findViewById(R.id.mEditMinArea))
            it.maxArea = getContentFloat(view!!.findViewById(R.id.mEditMaxArea))
            // Null only when both areas parsed to exactly 0; empty fields parse to null, so the
            // switch state is used instead.
            it.combineArea = if (it.minArea == 0f && it.maxArea == 0f) {
                null
            } else {
                view!!.findViewById<SwitchButtonView>(R.id.mCombineAreaSb).isOpened
            }
            // When the row is hidden, as in sale mode, the switch is ignored.
            if (view!!.findViewById<LinearLayout>(R.id.mCombineAreaLl).visibility == View.GONE) {
                it.combineArea = null
            }
            // The start-rent window is sent only under the TYPE_RENT config. Position 1 sends the
            // stored month value together with dateFrontValue 1.
            if (mSupportBusinessConfig == TYPE_RENT) {
                if (startRentDateSelectPosition != -1) {
                    it.rentStartDay = startRentDateList[startRentDateSelectPosition].constantsValue
                }
                if (startRentDateSelectPosition == 1) {
                    it.dateFrontValue = 1
                } else {
                    it.dateFrontValue = null
                }
            } else {
                it.rentStartDay = null
            }
        }

    /**
     * Returns null for an empty field or unparsable text.
     */
    private fun getContentFloat(textView: TextView) = textView.text?.toString()?.toFloatOrNull()

    /**
     * The values of the supportBusiness argument, read back as mSupportBusinessConfig.
     */
    companion object {
        const val TYPE_RENT = 1
        const val TYPE_SALE = 2
        const val TYPE_BOTH = 3

        // The keys written here are the ones read by mSupportBusinessConfig, mParam and initView.
        fun newInstance(
            supportBusiness: Int = TYPE_BOTH,
            param: ResourceSearchParam? = null,
            isFromAssistant: Boolean = true
        ) =
            RentSaleFilterFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_data_key", supportBusiness)
                    putSerializable("intent_data_key2", param)
                    putBoolean("intent_data_key3", isFromAssistant)
                }
            }
    }

    /**
     * Creates the presenter with this fragment as its view, so its results reach getSuccess.
     */
    override fun newP() = ResourceFilterConstantPresenter(this)

}
