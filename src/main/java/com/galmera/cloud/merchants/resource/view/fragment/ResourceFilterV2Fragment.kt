/*
 * Builds a filter panel for resource search. It requests constant lists through the presenter,
 * fills four tag adapters, puts any earlier ResourceSearchParam from the arguments back into the
 * widgets, and on confirm hands a new ResourceSearchParam to the host callback. The rent/sale
 * toggle drives most of the state: onRentSaleChange swaps the status tags, the combine-area switch
 * and the start-date block, so getSuccess and setContentData save combineArea and restore it
 * around that call. Region selection goes to a ResourceFilterGridFragment found by id; the panel
 * hides its body while that is open and shows it again through the grid's finish listener.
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

class ResourceFilterV2Fragment : AppMvpLoadingFragment<ResourceFilterConstantPresenter>(), GetContract.View<SearchFloorContantDto> {

    companion object {
        /**
         * Stores the three values under fixed argument keys that mParam, mSupportBusinessConfig
         * and initView read back. A null param leaves mParam null, and then every mParam?. write
         * in this fragment does nothing.
         */
        fun newInstance(
                supportBusiness: Int = TYPE_BOTH,
                param: ResourceSearchParam? = null,
                isFromAssistant: Boolean = true,
        ): ResourceFilterV2Fragment {
            val bundle = Bundle()
            val fragment = ResourceFilterV2Fragment()
            bundle.putInt("intent_data_key", supportBusiness)
            bundle.putSerializable("intent_data_key2", param)
            bundle.putBoolean("intent_data_key3", isFromAssistant)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * getContentData sets supportBusinessType to 1 or 2 directly, which equal TYPE_RENT and
         * TYPE_SALE. Code here compares only against TYPE_SALE and TYPE_BOTH, so any value other
         * than TYPE_SALE behaves as rent.
         */
        const val TYPE_RENT = 1

        const val TYPE_SALE = 2

        const val TYPE_BOTH = 3
    }

    /**
     * Invoked with true when region selection opens and with false when the grid reports a
     * finished selection.
     */
    private var onRegionSelection: ((state: Boolean) -> Unit)? = null

    private var onConfirmClickListener: ((param: ResourceSearchParam) -> Unit)? = null

    /**
     * Region ids from the grid's finish listener or from the restored param. Reset sets it to
     * null, and getContentData copies it as-is into idList.
     */
    private var mIdList: ArrayList<String>? = null

    /**
     * Index into startRentDateList of the chosen start-date item, or -1 for none. The adapter
     * listener and getContentData both set it, and it is read to build rentStartDay.
     */
    private var startRentDateSelectPosition = -1

    /**
     * Fixed start-date choices. constantsValue is a day count except at index 1, whose "-1" is
     * overwritten with the days left in the month when that item is picked or restored, so later
     * lookups compare against that live number.
     */
    private val startRentDateList: ArrayList<SearchFloorConstantBean> by lazy {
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
                },
        )
    }

    /**
     * Status codes shown on the rent side; onRentSaleChange swaps between this list and the sale
     * list below.
     */
    private val mRentMerchantStatusList: ArrayList<SearchFloorConstantBean> by lazy {
        arrayListOf(
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "待租"
                    constantsValue = "1"
                },
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "已签订单"
                    constantsValue = "2"
                },
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "已签合同"
                    constantsValue = "3"
                },
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "即将到期"
                    constantsValue = "4"
                },
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "逾期未退租"
                    constantsValue = "5"
                },
        )
    }

    /**
     * Status codes shown when the sale tab is selected.
     */
    private val mSaleMerchantStatusList: ArrayList<SearchFloorConstantBean> by lazy {
        arrayListOf(
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "待售"
                    constantsValue = "11"
                },
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "已认购"
                    constantsValue = "12"
                },
                SearchFloorConstantBean().apply {
                    constantsValueDesc = "已售"
                    constantsValue = "13"
                },
        )
    }

    /**
     * Child grid used for region selection. It is looked up lazily the first time a listener,
     * reset or restore touches it, so the layout must already hold it under this id.
     */
    private val mFragmentByStages by lazy {
        fragmentManager!!.findFragmentById(R.id.layout_filter_search_scope) as ResourceFilterGridFragment
    }

    /**
     * The incoming search param. The fragment writes rentStartDay, dateFrontValue and combineArea
     * into this same object while the user edits, and getContentData reads rentStartDay back from
     * it.
     */
    private val mParam by lazy {
        arguments?.getSerializable("intent_data_key2") as? ResourceSearchParam
    }

    /**
     * Falls back to TYPE_BOTH when there are no arguments or the key is absent.
     */
    private val mSupportBusinessConfig by lazy {
        arguments?.getInt("intent_data_key", TYPE_BOTH) ?: TYPE_BOTH
    }

    private val unitStatusAdapter = ResourceFilterSelectTagAdapter(
            3
    )

    private val rentExpireAdapter = ResourceFilterSelectTagAdapter(
            3,
            true
    )

    private val unitPropertyAdapter = ResourceFilterSelectTagAdapter(
            4
    )

    private val startRentDateAdapter = ResourceFilterSelectTagAdapter(
            3,
            true
    )

    /**
     * Filled from the presenter result in getSuccess; the status tags themselves come from the
     * fixed lists above.
     */
    private val mSaleStatusList by lazy { arrayListOf<SearchFloorConstantBean>() }

    private val mRentStatusList by lazy { arrayListOf<SearchFloorConstantBean>() }

    fun setOnRegionSelection(fun0: (Boolean) -> Unit) {
        this.onRegionSelection = fun0
    }

    fun setOnConfirmClickListener(fun0: (ResourceSearchParam) -> Unit) {
        this.onConfirmClickListener = fun0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_layout_resource_filter_v2, container)
    }

    /**
     * Shows the loading state and requests the constants with an empty param; getSuccess later
     * switches to content and fills the adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        getP()?.getData(ResourceSearchParam())
        initView()
        initEvent()
    }

    private fun initView() {
        // The combine-area row starts visible only when the third argument is true. The rent/sale
        // switch is shown only under TYPE_BOTH, and the start-date block is hidden for sale-only.
        requireView().findViewById<LinearLayout>(R.id.mCombineAreaLl).visibilityOrGone(arguments?.get("intent_data_key3") as Boolean)
        requireView().findViewById<ConstraintLayout>(R.id.mSupportBusinessLayout).visibilityOrGone(mSupportBusinessConfig == TYPE_BOTH)
        requireView().findViewById<TextView>(R.id.mTextViableSale).isSelected = mSupportBusinessConfig == TYPE_SALE
        requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected = mSupportBusinessConfig != TYPE_SALE
        requireView().findViewById<RecyclerView>(R.id.mUnitStatusFtl).adapter = unitStatusAdapter
        requireView().findViewById<RecyclerView>(R.id.mRentExpireFtl).adapter = rentExpireAdapter
        requireView().findViewById<RecyclerView>(R.id.mUnitPropertyFtl).adapter = unitPropertyAdapter
        requireView().findViewById<RecyclerView>(R.id.mStartDateRv).adapter = startRentDateAdapter
        requireView().findViewById<LinearLayout>(R.id.mStartRentDateLl).visibilityOrGone(mSupportBusinessConfig != TYPE_SALE)
    }

    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.mTextViableRent).setOnClickListener {
            onRentSaleChange(true)
        }
        requireView().findViewById<TextView>(R.id.mTextViableSale).setOnClickListener {
            onRentSaleChange(false)
        }
        // On the rent side, any select change of the item whose value equals the IN_PERIOD id
        // clears the rent-expiry selection. Other items and the sale side leave it alone.
        unitStatusAdapter.setOnItemSelectChangeListener { item, _, _ ->
            if (requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected) {
                if (item.constantsValue == "${ResourceBusinessStatus.IN_PERIOD.id}") {
                    if (rentExpireAdapter.itemCount > 0) {
                        rentExpireAdapter.clearSelect()
                        rentExpireAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Opening region selection resets the grid, hides the filter body and reports true. The
        // finish listener below reverses these steps.
        requireView().findViewById<TextView>(R.id.mTextSearchScope).setOnClickListener {
            mFragmentByStages.resetSelect()
            requireView().findViewById<View>(R.id.layout_filter).visibilityOrGone(false)
            onRegionSelection?.invoke(true)
        }
        // Reset returns to the rent side whatever mSupportBusinessConfig is, then clears use
        // types, start date, area, room code and region. The status tags change only through the
        // new data that onRentSaleChange sets.
        requireView().findViewById<TextView>(R.id.mTextReset).setOnClickListener {
            onRentSaleChange(true)
            unitPropertyAdapter.clearSelect()
            unitPropertyAdapter.notifyDataSetChanged()
            startRentDateAdapter.clearSelect()
            startRentDateAdapter.notifyDataSetChanged()
            mParam?.dateFrontValue = null
            mParam?.rentStartDay = null
            startRentDateSelectPosition = -1
            requireView().findViewById<EditText>(R.id.mEditMinArea).setText("")
            requireView().findViewById<EditText>(R.id.mEditMaxArea).setText("")
            requireView().findViewById<EditText>(R.id.mSearchEt).setText("")
            mIdList = null
            requireView().findViewById<TextView>(R.id.mTextSearchScope).text = ""
            mFragmentByStages.refreshData()
        }
        // Hands the host a new param built from the current widgets; mParam itself is not passed.
        requireView().findViewById<TextView>(R.id.mTextSure).setOnClickListener {
            onConfirmClickListener?.invoke(getContentData())
        }
        // Stores the chosen ids and label, shows the filter body again and reports false to the
        // host.
        mFragmentByStages.setOnSelectFinishListener { idList, textScope ->
            mIdList = idList
            requireView().findViewById<TextView>(R.id.mTextSearchScope).text = textScope
            requireView().findViewById<View>(R.id.layout_filter).visibilityOrGone(true)
            onRegionSelection?.invoke(false)
        }
        startRentDateAdapter.setOnItemSelectChangeListener { item, position, isSelect ->
            if (!isSelect) {
                // Deselecting clears the day value on the param and the remembered position.
                mParam?.rentStartDay = null
                startRentDateSelectPosition = -1
                return@setOnItemSelectChangeListener
            }
            if (position == 1) {
                // "this month" uses the days left in the month; "7.0" keeps it apart from the 7-day item
                var currentMonthDays = getMonthDays().toString()
                if (currentMonthDays == "7") currentMonthDays = "7.0"
                // Example: on day 10 of a 30-day month getMonthDays returns 20, so index 1 becomes
                // "20" and dateFrontValue 1 marks it as the month item rather than a plain day
                // count.
                startRentDateList[1].constantsValue = currentMonthDays
                mParam?.rentStartDay = currentMonthDays
                startRentDateAdapter.selectId = mParam?.rentStartDay
                mParam?.dateFrontValue = 1
            } else {
                // Other items store their own day value and clear dateFrontValue; picking index 2,
                // for example, sets rentStartDay to "30".
                mParam?.rentStartDay = item.constantsValue
                startRentDateAdapter.selectId = item.constantsValue
                mParam?.dateFrontValue = null
            }
            startRentDateSelectPosition = position
        }
        // The switch writes true or null into mParam.combineArea, never false.
        requireView().findViewById<SwitchButtonView>(R.id.mCombineAreaSb).setOnStateChangedListener { isOpen ->
            if (isOpen) {
                mParam?.combineArea = true
            } else {
                mParam?.combineArea = null
            }
        }
    }

    /** Days remaining until the last day of the current month. */
    fun getMonthDays(): Int {
        val now = LocalDate.now()
        val endDay = now.with(TemporalAdjusters.lastDayOfMonth())
        val currentDay = now.dayOfMonth
        // On the month's last day this returns 0; on day 1 of a 28-day month it returns 27.
        return endDay.dayOfMonth - currentDay
    }

    /**
     * Clears both area fields and refreshes the region grid. Unlike reset, it leaves mIdList and
     * the scope label unchanged.
     */
    fun clearAreaData() {
        requireView().findViewById<EditText>(R.id.mEditMinArea).setText("")
        requireView().findViewById<EditText>(R.id.mEditMaxArea).setText("")
        mFragmentByStages.refreshData()
    }

    /**
     * Shows the filter body again and resets the grid; unlike the finish listener, it does not
     * invoke onRegionSelection.
     */
    fun onRegression() {
        requireView().findViewById<View>(R.id.layout_filter).visibilityOrGone(true)
        mFragmentByStages.resetSelect()
    }

    /**
     * Sets the tab pair, swaps the status tags and forces the combine-area row. Sale hides the
     * row, turns the switch off and nulls mParam.combineArea; rent shows it, turns it on and sets
     * true. Callers that need the earlier combineArea must save it first.
     */
    private fun onRentSaleChange(isRent: Boolean) {
        val mTextViableRent = requireView().findViewById<TextView>(R.id.mTextViableRent)
        val mTextViableSale = requireView().findViewById<TextView>(R.id.mTextViableSale)
        mTextViableRent.isSelected = isRent
        mTextViableSale.isSelected = !isRent
        unitStatusAdapter.setNewData(if (isRent) mRentMerchantStatusList else mSaleMerchantStatusList)
        if (!isRent) {
            requireView().findViewById<LinearLayout>(R.id.mCombineAreaLl).visibility = View.GONE
            requireView().findViewById<SwitchButtonView>(R.id.mCombineAreaSb).setOpened(false)
            mParam?.combineArea = null
        } else {
            requireView().findViewById<LinearLayout>(R.id.mCombineAreaLl).visibility = View.VISIBLE
            requireView().findViewById<SwitchButtonView>(R.id.mCombineAreaSb).setOpened(true)
            mParam?.combineArea = true
        }
        requireView().findViewById<LinearLayout>(R.id.mStartRentDateLl).visibilityOrGone(isRent)
    }

    /**
     * The side is applied before the adapters receive data, and setContentData runs last so
     * restored selections land on filled adapters.
     */
    override fun getSuccess(data: SearchFloorContantDto) {
        showContent()
        data.getRentStatusList(mRentStatusList)
        data.getSaleStatusList(mSaleStatusList)
        // onRentSaleChange overwrites mParam.combineArea, so the incoming value is saved and put
        // back for setContentData to read.
        val savedCombineArea = mParam?.combineArea
        onRentSaleChange(mSupportBusinessConfig != TYPE_SALE)
        mParam?.combineArea = savedCombineArea
        unitPropertyAdapter.setNewData(data.buildingFloorRoomuseType)
        rentExpireAdapter.setNewData(data.cooperateBusinessContractdueTime)
        startRentDateAdapter.setNewData(startRentDateList)
        setContentData()
    }

    /**
     * Copies the incoming mParam into the widgets. Fields that are null, empty, 0f or blank leave
     * the widgets as getSuccess set them.
     */
    private fun setContentData() {
        mParam?.apply {
            val savedCombineArea = combineArea
            supportBusinessType?.let {
                // Under TYPE_BOTH the stored supportBusinessType picks the side. Otherwise the
                // side still comes from mSupportBusinessConfig.
                onRentSaleChange(if (mSupportBusinessConfig == TYPE_BOTH) it != TYPE_SALE else mSupportBusinessConfig != TYPE_SALE)
            }
            // Non-empty ids also seed the grid's lastList, so its selection matches the label.
            if (!idList.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.mTextSearchScope).text = idListText
                mIdList = idList
                mFragmentByStages.lastList = idList
            }
            // Restored statuses are added to the current selection. On the rent side, an IN_PERIOD
            // entry shows the expiry row, but only once the expiry adapter has items.
            statusList?.run {
                unitStatusAdapter.selectSet.addAll(this)
                unitStatusAdapter.notifyDataSetChanged()
                if (requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected) {
                    if (rentExpireAdapter.itemCount > 0) {
                        for (item in this) {
                            if (item == "${ResourceBusinessStatus.IN_PERIOD.id}") {
                                requireView().findViewById<LinearLayout>(R.id.mLayoutRentExpire).visibilityOrGone(true)
                            }
                        }
                    }
                }
            }
            useTypeList?.run {
                unitPropertyAdapter.selectSet.addAll(this)
                unitPropertyAdapter.notifyDataSetChanged()
            }
            // Restored as text to match the string selectId that getContentData turns back into a
            // number with toIntOrNull.
            endTimeType?.let {
                rentExpireAdapter.selectId = "$it"
                rentExpireAdapter.notifyDataSetChanged()
            }
            // A 0f area counts as unset and leaves the field empty.
            minArea?.let {
                if (it != 0f) requireView().findViewById<EditText>(R.id.mEditMinArea).setText("$it")
            }
            maxArea?.let {
                if (it != 0f) requireView().findViewById<EditText>(R.id.mEditMaxArea).setText("$it")
            }
            if (roomCode.isNotBlank()) requireView().findViewById<EditText>(R.id.mSearchEt).setText(roomCode)
            // Sale keeps the switch off as onRentSaleChange left it.
            if (requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected) {
                // Puts back the value saved before onRentSaleChange ran above; a null saved value
                // leaves the switch where onRentSaleChange put it.
                combineArea = savedCombineArea
                combineArea?.let {
                    requireView().findViewById<SwitchButtonView>(R.id.mCombineAreaSb).setOpened(it)
                }
            }
        }
    }

    /**
     * Builds a new param from the widgets and also re-syncs the start-date adapter from mParam, so
     * calling it can change the visible selection.
     */
    private fun getContentData(): ResourceSearchParam {
        val selectParam = ResourceSearchParam()
        selectParam.supportBusinessType = if (requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected) 1 else 2
        selectParam.idList = mIdList
        selectParam.idListText = requireView().findViewById<TextView>(R.id.mTextSearchScope).text?.toString()
        // Empty tag selections become null rather than empty lists.
        selectParam.statusList = if (unitStatusAdapter.selectSet.isNotEmpty()) ArrayList(unitStatusAdapter.selectSet) else null
        selectParam.useTypeList = if (unitPropertyAdapter.selectSet.isNotEmpty()) ArrayList(unitPropertyAdapter.selectSet) else null
        // endTimeType is read only when the statuses include the IN_PERIOD id; otherwise it keeps
        // the default of a new param.
        if (selectParam.statusList?.contains("${ResourceBusinessStatus.IN_PERIOD.id}") == true) {
            selectParam.endTimeType = rentExpireAdapter.selectId?.toIntOrNull()
        }
        selectParam.roomCode = requireView().findViewById<EditText>(R.id.mSearchEt).text?.toString() ?: ""
        selectParam.minArea = requireView().findViewById<EditText>(R.id.mEditMinArea).getContentFloat()
        selectParam.maxArea = requireView().findViewById<EditText>(R.id.mEditMaxArea).getContentFloat()
        // getContentFloat gives null for empty or non-numeric text, so combineArea is null only
        // when both fields parse to 0. Two empty fields take the switch state.
        selectParam.combineArea = if (selectParam.minArea == 0f && selectParam.maxArea == 0f) null
        else requireView().findViewById<SwitchButtonView>(R.id.mCombineAreaSb).isOpened
        // With dateFrontValue 1 the position is index 1 and that item takes mParam's value.
        // Otherwise the last item whose value matches wins; for example, "90" gives position 3,
        // and "7.0" at index 1 never matches index 0's "7".
        mParam?.rentStartDay?.let {
            startRentDateAdapter.selectId = it
            if (mParam?.dateFrontValue == 1) {
                startRentDateSelectPosition = 1
                startRentDateList[1].constantsValue = it
            } else {
                startRentDateList.forEachIndexed { index, item ->
                    if (item.constantsValue == it) startRentDateSelectPosition = index
                }
            }
            startRentDateAdapter.notifyDataSetChanged()
        }
        // Start-date fields are only sent on the rent side. Position 1 holding "20" yields
        // rentStartDay "20" and dateFrontValue 1; any other position leaves dateFrontValue null.
        if (requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected) {
            if (startRentDateSelectPosition != -1) selectParam.rentStartDay = startRentDateList[startRentDateSelectPosition].constantsValue
            selectParam.dateFrontValue = if (startRentDateSelectPosition == 1) 1 else null
        }
        return selectParam
    }

    /**
     * Returns null when the text is empty or not a number.
     */
    private fun TextView.getContentFloat(): Float? = this.text?.toString()?.toFloatOrNull()

    /**
     * Presenter created with this view; onViewCreated calls its getData.
     */
    override fun newP(): ResourceFilterConstantPresenter = ResourceFilterConstantPresenter(this)
}
