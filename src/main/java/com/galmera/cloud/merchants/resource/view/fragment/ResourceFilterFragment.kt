/*
 * Shows a filter panel for searching rentable or saleable units and reports the chosen conditions
 * through a callback. Once the view is created, the presenter loads the filter constants.
 * `getSuccess` builds the status, use-type and rent-expiry tag adapters from those constants, and
 * `refreshData` then copies a `ResourceSearchParam` into the widgets. Clicks switch between rent
 * and sale, reset the panel, open the scope panel or date pickers, or confirm. On confirm,
 * `fillParam` reads the widgets back into `mParam` and passes it to `mOnFinishCallback`. `mParam`
 * is the single working parameter object that every path reads or writes, and `refreshData` only
 * acts after `isRefresh` has been set to true.
 */
package com.galmera.cloud.merchants.resource.view.fragment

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
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.text.PressTextView
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.flow.FlowTagLayout
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceFilterConstantPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceTagSearchAdapter
import com.galmera.cloud.merchants.util.TimePickerHelper

class ResourceFilterFragment : BaseFilterFragment<ResourceFilterConstantPresenter>() {

    companion object {
        private const val TYPE_RENT = 1
        private const val TYPE_SALE = 2
        /**
         * Creates the fragment with an empty argument Bundle, so no initial filter is passed in
         * through arguments.
         */
        fun newInstance(): ResourceFilterFragment {
            val args = Bundle()
            val fragment = ResourceFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Public and not read anywhere in this class.
     */
    var mBusinessType: String = ""

    private var mParam = ResourceSearchParam()
    /**
     * After `setParamData` runs, this refers to the same object as `mParam`, so later edits to
     * `mParam` also show up here.
     */
    private var mInitParam = ResourceSearchParam()

    /**
     * Called only from the confirm button, with `mParam` after `fillParam` has filled it.
     */
    var mOnFinishCallback: ((param: ResourceSearchParam) -> Unit)? = null

    fun setOnFinishCallback(callback: ((param: ResourceSearchParam) -> Unit)) {
        mOnFinishCallback = callback
    }

    /**
     * Only assigned when a date field is tapped, so it must not be read before one of the date
     * clicks has run.
     */
    private lateinit var pvTime: TimePickerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_layout_resource_filter, container)
    }

    private val mFragmentByStages = ResourceFilterGridFragment.newInstance()

    /**
     * Rent is the starting mode: its tab is marked selected and both parameter objects get
     * `TYPE_RENT`. `refreshData` does nothing here because `isRefresh` is still false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        view.findViewById<TextView>(R.id.mTextViableRent).isSelected = true
        // Starts loading the filter constants; the result arrives in `getSuccess`, which replaces
        // the loading state with the content.
        p?.getData(mParam)
        initEvent()

        mParam.supportBusinessType = TYPE_RENT
        mInitParam.supportBusinessType = TYPE_RENT
    }

    private fun initEvent() {
        // The fragment itself is the click listener for every control, and `onClick` tells them
        // apart by view id.
        val listener: View.OnClickListener = this
        requireView().findViewById<TextView>(R.id.mTextAll).setOnDelayClickListener(listener)
        requireView().findViewById<TextView>(R.id.mTextViableRent).setOnDelayClickListener(listener)
        requireView().findViewById<TextView>(R.id.mTextViableSale).setOnDelayClickListener(listener);
        requireView().findViewById<TextView>(R.id.mTextSearchScope).setOnDelayClickListener(listener)
        requireView().findViewById<TextView>(R.id.mTextReset).setOnDelayClickListener(listener)
        requireView().findViewById<PressTextView>(R.id.mTextSure).setOnDelayClickListener(listener)
        requireView().findViewById<TextView>(R.id.mTextStartDate).setOnDelayClickListener(listener)
        requireView().findViewById<TextView>(R.id.mTextEndDate).setOnDelayClickListener(listener)

        requireView().findViewById<TextView>(R.id.mTextByStages).setOnDelayClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.mLayoutBuildingName).setOnDelayClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.mLayoutFloorName).setOnDelayClickListener(listener)

        requireView().findViewById<ImageView>(R.id.mImageBack).setOnDelayClickListener(listener)
    }


    /**
     * These lists are filled from the loaded constants. The same list objects are given to the
     * status adapter whenever the mode switches, so their `selected` flags persist between
     * switches.
     */
    private val mSaleStatusList = ArrayList<SearchFloorConstantBean>(3)
    private val mRentStatusList = ArrayList<SearchFloorConstantBean>(3)

    /**
     * Builds the adapters before calling `refreshData`, because `refreshData` pushes selections
     * into the adapters it finds on the tag layouts.
     */
    override fun getSuccess(data: SearchFloorContantDto) {
        showContent()
        mConstantData = data
        setConstantData()
        refreshData(mParam)
    }

    var unitStatusAdapter: ResourceTagSearchAdapter? = null;
    var unitPropertyAdapter: ResourceTagSearchAdapter? = null;

    /**
     * 更新搜索条件参考Fragment mParam
     */
    fun setParamData(data: ResourceSearchParam) {
        // Both fields now point to the caller's object, so the panel edits that instance directly
        // rather than a copy.
        mParam = data
        mInitParam = data
        // A null business type in the incoming data leaves `supportBusinessType` unchanged.
        data.supportBusinessType?.let { supportBusinessType = it }
        // Turns on `refreshData`, which returns early until this flag is set; without it the
        // widgets would not show the incoming conditions.
        isRefresh = true
        refreshData(mParam)
    }

    private var isRefresh = false

    /**
     * 搜索条件参考Fragment 条件筛选，及搜索层条件
     */
    var supportBusinessType = TYPE_RENT

    /**
     * 根据搜索参照物Fragment，更新UI数据
     */
    private fun refreshData(param: ResourceSearchParam) {
        if (!isRefresh) return
        // Any value other than `TYPE_SALE` is treated as rent. For example, a null or 0 type
        // becomes `TYPE_RENT`, and it is written back into `param` as well.
        if (param.supportBusinessType == TYPE_SALE) {
            mParam.supportBusinessType = TYPE_SALE
            requireView().findViewById<TextView>(R.id.mTextViableSale).isSelected = true;
            requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected = false
        } else {
            mParam.supportBusinessType = TYPE_RENT

            param.supportBusinessType = TYPE_RENT
            requireView().findViewById<TextView>(R.id.mTextViableSale).isSelected = false
            requireView().findViewById<TextView>(R.id.mTextViableRent).isSelected = true
        }
        // This local shadows the `unitStatusAdapter` field and reads the adapter currently
        // attached to the status layout. It is null until `setConstantData` has run, so the list
        // swap is skipped before the constants arrive.
        var unitStatusAdapter = requireView().findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter as? ResourceTagSearchAdapter
        if (param.supportBusinessType == TYPE_SALE) {
            unitStatusAdapter?.setNewList(mSaleStatusList)
        } else {
            unitStatusAdapter?.setNewList(mRentStatusList)
        }
        /**
         * 如果楼层在搜索范围内，更新搜索范围
         */
        mParam.idList?.forEach { }
        // A null scope text leaves the current scope label untouched. The fresh parameters built
        // by the rent, sale and reset clicks therefore do not clear this label themselves.
        param.idListText?.let {
            requireView().findViewById<TextView>(R.id.mTextSearchScope).text = it
        }

        // A minimum area of 0 shows as an empty field, but a maximum area of 0 still shows as
        // "0.0".
        if (param.minArea != null && param.minArea != 0F) {
            requireView().findViewById<EditText>(R.id.mEditMinArea).setText(param.minArea.toString())
        } else {
            requireView().findViewById<EditText>(R.id.mEditMinArea).setText("")
        }
        if (param.maxArea != null) {
            requireView().findViewById<EditText>(R.id.mEditMaxArea).setText(param.maxArea.toString())
        } else {
            requireView().findViewById<EditText>(R.id.mEditMaxArea).setText("")
        }

        /**
         * 更新状态
         */
        (requireView().findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter as? ResourceTagSearchAdapter)?.updateShowSelect(param.statusList)

        /**
         * 更新用途
         */
        // 用途
        (requireView().findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl).adapter as? ResourceTagSearchAdapter)?.updateShowSelect(param.useTypeList)


        // The rent-expiry adapter matches selections by string, so the single integer type is
        // wrapped as a one-item list, for example 3 becomes ["3"]. Null clears the selection.
        if (param.endTimeType != null) {
            /**
             * 更新租期
             */
            var rentExpire = arrayListOf<String>()
            rentExpire.add(param.endTimeType.toString())
            (requireView().findViewById<FlowTagLayout>(R.id.mRentExpireFtl).adapter as? ResourceTagSearchAdapter)?.updateShowSelect(rentExpire)
        } else {
            (requireView().findViewById<FlowTagLayout>(R.id.mRentExpireFtl).adapter as? ResourceTagSearchAdapter)?.updateShowSelect(null)
        }
        /**
         *即将合同到期，只有租赁状态才显示租期
         */
        requireView().findViewById<LinearLayout>(R.id.mLayoutRentExpire).visibility = View.GONE
        if (param.supportBusinessType == TYPE_RENT) {
            for (statues in mRentStatusList) {
                if (statues.selected && statues.constantsValue == "4") {
                    requireView().findViewById<LinearLayout>(R.id.mLayoutRentExpire).visibility = View.VISIBLE
                    break
                }
            }
        }
        // Passing a null `roomCode` to `setText` leaves the search box empty.
        requireView().findViewById<EditText>(R.id.mSearchEt).setText(param.roomCode)
    }

    /**
     * 即将合同到期条件
     */
    var adapter: ResourceTagSearchAdapter? = null

    private var mConstantData: SearchFloorContantDto? = null

    /**
     * 状态，用途、租期三个条件均使用后台接口返还
     */
    private fun setConstantData() {
        // The two status lists are handed to the loaded constants. The same list objects are then
        // used by the adapters and by the rent and sale switch handlers.
        mConstantData?.getRentStatusList(mRentStatusList)
        mConstantData?.getSaleStatusList(mSaleStatusList)

        // If the business type is neither rent nor sale, no new status adapter is built, and the
        // previous one (null on first load) is kept.
        if (mParam.supportBusinessType == TYPE_RENT) {
            unitStatusAdapter = ResourceTagSearchAdapter(context, mRentStatusList, false)
        } else if (mParam.supportBusinessType == TYPE_SALE) {
            unitStatusAdapter = ResourceTagSearchAdapter(context, mSaleStatusList, false)
        }
        unitStatusAdapter?.setOnItemClick(object : ResourceTagSearchAdapter.OnItemClick {
            override fun onTagItemClick(bean: SearchFloorConstantBean) {

                // Clicks on status tags only affect the rent-expiry section in rent mode.
                if (mParam.supportBusinessType != TYPE_RENT) {
                    return
                }
                // Selecting the in-period status shows the rent-expiry section and deselecting it
                // hides the section, but only when the expiry layout actually has tags.
                if (bean.constantsValue == (ResourceBusinessStatus.IN_PERIOD.id.toString())) {
                    var rentCount = requireView()?.findViewById<FlowTagLayout>(R.id.mRentExpireFtl)?.adapter?.count ?: 0
                    if (rentCount > 0) {
                        requireView().findViewById<LinearLayout>(R.id.mLayoutRentExpire).visibilityOrGone(bean.selected)
                    }
                }

            }
        })
        requireView().findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter = unitStatusAdapter
        unitStatusAdapter?.notifyDataSetChanged()


        val unitPropertyList = mConstantData?.getBuildingFloorRoomuseType() ?: arrayListOf()
        unitPropertyAdapter = ResourceTagSearchAdapter(context, unitPropertyList, false)
        requireView().findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl).adapter = unitPropertyAdapter
        unitPropertyAdapter?.notifyDataSetChanged()
        // The rent-expiry adapter is the only one built with `true` as its last argument; the two
        // tag adapters above are built with `false`.
        adapter = ResourceTagSearchAdapter(context, mConstantData?.getCooperateBusinessContractdueTime()
                ?: arrayListOf(), true)
        requireView().findViewById<FlowTagLayout>(R.id.mRentExpireFtl).adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mTextViableRent -> {
                // Tapping the rent tab while already in rent mode does nothing, so the current
                // selections are kept.
                if (mParam?.supportBusinessType == TYPE_RENT) {
                    return
                }
                mParam?.supportBusinessType = TYPE_RENT
                var unitStatusAdapter = requireView().findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter as? ResourceTagSearchAdapter

                /**
                 * 由销售转到租赁时，重置租赁状态选择
                 */
                mRentStatusList.forEach {
                    it.selected = false
                }

                unitStatusAdapter?.updateShowSelect(null)
                unitStatusAdapter?.setNewList(mRentStatusList)

                // A fresh parameter object clears area, expiry and room-code fields through
                // `refreshData`. The current use-type selections are carried over, so that filter
                // survives the switch.
                var targetParam = ResourceSearchParam()

                targetParam.useTypeList = mConstantData?.getBuildingFloorRoomuseType()?.let {
                    selectedData(it)
                }
                // 切换为租赁状态
                targetParam.supportBusinessType = TYPE_RENT

                /**
                 * 更新其他信息，如单元选择，使用targetParam
                 */
                isRefresh = true
                // `refreshData` also sets `mParam` back to `TYPE_RENT` and updates which tab is
                // selected.
                refreshData(targetParam)
            }

            /**
             * 搜索切换到销售，状态有租赁切换到销售业务，需要清除状态选择
             */
            R.id.mTextViableSale -> {

                // Returns early when already in sale mode, so the rest of this branch runs only
                // when moving from rent to sale.
                if (mParam?.supportBusinessType == TYPE_SALE) {
                    return
                }

                var unitStatusAdapter = requireView().findViewById<FlowTagLayout>(R.id.mUnitStatusFtl).adapter as? ResourceTagSearchAdapter

                /**
                 * 由租赁转到销售时，重置销售状态选择
                 */
                mSaleStatusList.forEach {
                    it.selected = false
                }
                if (mParam.supportBusinessType == TYPE_SALE) {
                    unitStatusAdapter?.updateShowSelect(mParam.statusList)
                } else {
                    unitStatusAdapter?.updateShowSelect(null)
                }
                unitStatusAdapter?.setNewList(mSaleStatusList)


                /**
                 * 清除搜索范围
                 */
                resetSelectScope()

                var targetParam = ResourceSearchParam()
                targetParam.supportBusinessType = TYPE_SALE

                targetParam.useTypeList = mConstantData?.getBuildingFloorRoomuseType()?.let {
                    selectedData(it)
                }


                /**
                 * 更新其他信息，如单元选择，使用targetParam
                 */
                isRefresh = true
                // `mParam.supportBusinessType` only becomes `TYPE_SALE` inside `refreshData`, so
                // `isRefresh` must be true before this call or the mode would stay rent.
                refreshData(targetParam)

            }
            // Swaps the filter layout for the scope layout; the back button swaps them back.
            R.id.mTextSearchScope -> {
                requireView().findViewById<View>(R.id.layout_filter_search_scope).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.layout_filter).visibility = View.GONE
                showFragment()
            }
            R.id.mImageBack -> {
                requireView().findViewById<View>(R.id.layout_filter_search_scope).visibility = View.GONE
                requireView().findViewById<View>(R.id.layout_filter).visibility = View.VISIBLE
            }
            // Clears the scope and the widgets but keeps the current business type. `mParam`'s
            // other fields keep their old values until confirm overwrites them from the widgets.
            R.id.mTextReset -> {
                // 清空楼层，清空区域
                resetSelectScope()
                /**
                 * 清空条件
                 */
                isRefresh = true
                val targetParam = ResourceSearchParam().apply {
                    supportBusinessType = mParam.supportBusinessType
                }
                refreshData(targetParam)
            }
            R.id.mTextSure -> {
                // `fillParam` must run first, because the callback receives `mParam` and `mParam`
                // only reflects the widgets after this call.
                fillParam()
                mOnFinishCallback?.invoke(mParam)
            }

            /**
             * 选择开始日期
             */
            R.id.mTextStartDate -> {
                // A new picker is created on each tap and bound to the tapped field, and the
                // chosen date is later read back from that field's text.
                pvTime = TimePickerHelper.initTimePicker(requireView().findViewById(R.id.mTextStartDate))
                pvTime.show()
            }

            /**
             * 选择结束日期
             */
            R.id.mTextEndDate -> {
                pvTime = TimePickerHelper.initTimePicker(requireView().findViewById(R.id.mTextEndDate))
                pvTime.show()
            }
        }
    }

    /**
     * 生成参数
     */
    private fun fillParam() {
        mParam?.minArea = requireView().findViewById<EditText>(R.id.mEditMinArea).getContentFloatOrNull()
        mParam?.maxArea = requireView().findViewById<EditText>(R.id.mEditMaxArea).getContentFloatOrNull()

        mParam?.startDate = requireView().findViewById<TextView>(R.id.mTextStartDate).getContentStringOrNull()
        mParam?.endDate = requireView().findViewById<TextView>(R.id.mTextEndDate).getContentStringOrNull()

        requireView().findViewById<EditText>(R.id.mSearchEt).contentText().run {
            mParam?.roomCode = this
        }

        mConstantData?.apply {
            mParam?.statusList = this.getBuildingFloorRoombusinessStatus()?.let {
                selectedData(it)
            }
            mParam?.useTypeList = this.getBuildingFloorRoomuseType()?.let {
                selectedData(it)
            }
            // Only rent mode keeps an expiry type, and only the first selected expiry tag counts.
            // `toInt` throws `NumberFormatException` if that tag's value is not numeric.
            if (mParam.supportBusinessType == TYPE_RENT) {
                mParam.endTimeType = null
                for (expire in this.getCooperateBusinessContractdueTime() ?: arrayListOf()) {
                    if (expire.selected) {
                        mParam?.endTimeType = expire.constantsValue.toInt()
                        break
                    }
                }
            } else {
                mParam.endTimeType = null
            }
        }
    }

    /**
     * 重制选择区域
     */
    private fun resetSelectScope() {
        // The id list is cleared in place, so any other holder of that list, such as the caller's
        // parameter object, sees the change.
        mParam.idList?.clear()
        mParam.idListText = null
        requireView().findViewById<TextView>(R.id.mTextSearchScope).setText("")
        requireView().findViewById<LinearLayout>(R.id.mLayoutBuildingName).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.mLayoutFloorName).visibility = View.GONE
    }

    /**
     * The presenter is given this fragment as its view, which is how `getSuccess` gets called
     * back.
     */
    override fun newP(): ResourceFilterConstantPresenter {
        return ResourceFilterConstantPresenter(this)
    }

    private fun showFragment() {
    }
}
