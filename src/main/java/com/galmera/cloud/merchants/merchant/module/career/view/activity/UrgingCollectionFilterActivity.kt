/*
 * Filter screen for the urging-collection list. It reads a page state and the current filter
 * object from the intent, shows only the filter sections that state uses, fills the tag adapters
 * and restores the earlier choices. On confirm, submitFilter checks the day and date ranges,
 * writes the choices back into the same filter object as comma-joined strings, posts it in an
 * UrgingCollectionFilterEvent and closes. The four MULTIPLEX_URGING constants drive every branch,
 * so initView, initData, setContentData and submitFilter must agree on which fields each state
 * owns.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_NOTICE
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_NOTICE
import com.galmera.cloud.merchants.entity.bean.MultiplexUrgingCollectionBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.event.UrgingCollectionFilterEvent
import com.galmera.cloud.merchants.entity.param.UrgingCollectionFilterParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingCollectionPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.showDatePickerDialog
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.resource.view.adapter.ResourceFilterSelectTagAdapter

import kotlinx.android.synthetic.main.activity_urging_collection_filter.*

import org.greenrobot.eventbus.EventBus

/**
 *  description :催收筛选页
 */
class UrgingCollectionFilterActivity : AppMvpBaseActivity<UrgingCollectionPresenter>(),
    GetContract.View<List<MultiplexUrgingCollectionBean>> {
    /**
     * Current filter supplied by the caller. The extra must be present, because a missing one
     * fails the non-null cast on first access. reset and submitFilter edit this object in place,
     * and submitFilter posts it back.
     */
    private val urgingCollectionFilterParam by lazy {
        intent.getSerializableExtra("intent_data_key2") as UrgingCollectionFilterParam
    }
    /**
     * Selects one of the four MULTIPLEX_URGING modes. A value that matches none of them leaves
     * every section hidden and every adapter empty.
     */
    private val pageState by lazy { intent.getIntExtra("intent_data_key", 0) }
    private var tempStart = 0L
    private var tempEnd = 0L
    private val gson by lazy {
        Gson()
    }
    /**
     * Send-status tags. The list is mutable because initData appends a third tag for RENT_NOTICE
     * only. Being lazy and per instance, that append runs at most once per screen.
     */
    private val postList by lazy {
        arrayListOf(
            SearchFloorConstantBean().apply { constantsValueDesc = "未发送";constantsValue="0" },
            SearchFloorConstantBean().apply { constantsValueDesc = "发送失败";constantsValue="2" },
        )

    }
    /**
     * Bill-nature tags, loaded only in the two rent states. submitFilter saves a value only when
     * exactly one of them is selected.
     */
    private val billList by lazy {
        arrayListOf(
            SearchFloorConstantBean().apply { constantsValueDesc = "应收账单";constantsValue="0" },
            SearchFloorConstantBean().apply { constantsValueDesc = "能耗账单";constantsValue="1" },
        )
    }
    /**
     * Gson needs this captured generic type to rebuild a List from JSON. Both lists below share
     * it.
     */
    private val listTypeToken by lazy {
        object : TypeToken<List<SearchFloorConstantBean>>() {}.type
    }
    /**
     * Resource-type tags for the rent states, parsed on first use from the JSON in the "useType"
     * extra.
     */
    private val useTypeList by lazy {
        gson.fromJson<List<SearchFloorConstantBean>>(
            intent.getStringExtra("useType"), listTypeToken
        )
    }

    /**
     * Payment-name tags for the sale states, parsed on first use from the JSON in the "saleList"
     * extra.
     */
    private val saleConstantsList by lazy {
        gson.fromJson<List<SearchFloorConstantBean>>(
            intent.getStringExtra("saleList"), listTypeToken
        )
    }

    private val billAdapter = ResourceFilterSelectTagAdapter(3, false)//账单性质
    private val postPropertyAdapter =
        ResourceFilterSelectTagAdapter(
            3, false
        )//发送状态
    /**
     * One adapter serves both families. Its title changes per state in initView. Its selection is
     * saved to constantName for sale states and to useType for rent states.
     */
    private val paymentPropertyAdapter =
        ResourceFilterSelectTagAdapter(
            3, false
        )//资源类型/款项名称

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // The layout must be set before initView touches the synthetic view references. initData
        // runs last so that setContentData marks selections in adapters that already hold their
        // tags.
        setContentView(inflateView(R.layout.activity_urging_collection_filter))
        initView()
        initData()
    }

    override fun newP(): UrgingCollectionPresenter = UrgingCollectionPresenter(this)

    private fun initView() {
        mImageBack.setOnDelayClickListener {
            finish()
        }
        mTextReset.setOnDelayClickListener {
            reset()
        }
        mTextSure.setOnDelayClickListener {
            submitFilter()
        }
        // Both pickers open at the current time. submitFilter takes the dates from the text of
        // mStartTime and mEndTime.
        mStartTime.setOnDelayClickListener {
            mStartTime.showDatePickerDialog(System.currentTimeMillis()){
                tempStart=it
            }
        }
        mEndTime.setOnDelayClickListener {
            mEndTime.showDatePickerDialog(System.currentTimeMillis()){
                tempEnd=it
            }
        }
        mBillFtl.adapter = billAdapter
        mPostPropertyFtl.adapter = postPropertyAdapter
        mPaymentPropertyFtl.adapter = paymentPropertyAdapter
        // Every section is hidden first, so each branch below only lists what its state shows. For
        // example, RENT_COLLECT shows the arrear-day, resource-type and bill sections but no date
        // range.
        mArrearDayLayout.visibility = View.GONE
        mTimeLayout.visibility = View.GONE
        mPaymentPropertyLayout.visibility = View.GONE
        mPostPropertyLayout.visibility = View.GONE
        mBillLayout.visibility = View.GONE
        when (pageState) {
            MULTIPLEX_URGING_SALE_NOTICE -> {
                mTimeLayout.visibility = View.VISIBLE
                mPaymentPropertyLayout.visibility = View.VISIBLE
                mPostPropertyLayout.visibility = View.VISIBLE
            }
            MULTIPLEX_URGING_SALE_COLLECT -> {
                mArrearDayLayout.visibility = View.VISIBLE
                mTimeLayout.visibility = View.VISIBLE
                // The same payment section is relabelled per state: payment name for sale collect,
                // resource type for both rent states.
                mPaymentPropertyTitle.text = "款项名称"
                mPaymentPropertyLayout.visibility = View.VISIBLE
            }
            MULTIPLEX_URGING_RENT_NOTICE -> {
                mTimeLayout.visibility = View.VISIBLE
                mPaymentPropertyTitle.text="资源类型"
                mPaymentPropertyLayout.visibility = View.VISIBLE
                mPostPropertyLayout.visibility = View.VISIBLE
                mBillLayout.visibility = View.VISIBLE
            }
            MULTIPLEX_URGING_RENT_COLLECT -> {
                mArrearDayLayout.visibility = View.VISIBLE
                mPaymentPropertyTitle.text="资源类型"
                mPaymentPropertyLayout.visibility = View.VISIBLE
                mBillLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restores the previous filter into the widgets, using the same state groups as submitFilter.
     * Stored multi-choices carry a trailing comma, so "A,B," splits into A, B and an empty string.
     * The empty entry lands in selectSet but is dropped again by submitFilter's isNotEmpty
     * filters.
     */
    private fun setContentData() {
        val oldFilterData = urgingCollectionFilterParam
        if (pageState == MULTIPLEX_URGING_SALE_COLLECT || pageState == MULTIPLEX_URGING_RENT_COLLECT) {
            if (oldFilterData.arrearDayMin.isNotEmpty()) mArrearDayMin.setText(oldFilterData.arrearDayMin.toString())
            if (oldFilterData.arrearDayMax.isNotEmpty()) mArrearDayMax.setText(oldFilterData.arrearDayMax.toString())
        }
        if (pageState==MULTIPLEX_URGING_SALE_NOTICE||pageState==MULTIPLEX_URGING_SALE_COLLECT||pageState==MULTIPLEX_URGING_RENT_NOTICE){
            mStartTime.text = oldFilterData.startTime
            mEndTime.text=oldFilterData.endTime
        }
        if ((pageState == MULTIPLEX_URGING_SALE_NOTICE || pageState == MULTIPLEX_URGING_SALE_COLLECT) && oldFilterData.constantName.isNotEmpty()) {
            paymentPropertyAdapter.selectSet.addAll(oldFilterData.constantName.split(",").toHashSet())
            paymentPropertyAdapter.notifyDataSetChanged()
        }
        if ((pageState == MULTIPLEX_URGING_RENT_NOTICE || pageState == MULTIPLEX_URGING_RENT_COLLECT) && oldFilterData.useType.isNotEmpty()) {
            paymentPropertyAdapter.selectSet.addAll(oldFilterData.useType.split(",").toHashSet())
            paymentPropertyAdapter.notifyDataSetChanged()
        }
        if ((pageState == MULTIPLEX_URGING_RENT_NOTICE || pageState == MULTIPLEX_URGING_RENT_COLLECT) && oldFilterData.property.isNotEmpty()) {
            billAdapter.selectSet.addAll(oldFilterData.property.split(",").toHashSet())
            billAdapter.notifyDataSetChanged()
        }
        if ((pageState == MULTIPLEX_URGING_SALE_NOTICE || pageState == MULTIPLEX_URGING_RENT_NOTICE) && oldFilterData.postType.isNotEmpty()) {
            postPropertyAdapter.selectSet.addAll(oldFilterData.postType.split(",").toHashSet())
            postPropertyAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        when (pageState) {
            MULTIPLEX_URGING_SALE_NOTICE -> {
                postPropertyAdapter.setNewData(postList)
                paymentPropertyAdapter.setNewData(saleConstantsList.toMutableList())
            }
            MULTIPLEX_URGING_SALE_COLLECT -> {
                paymentPropertyAdapter.setNewData(saleConstantsList.toMutableList())
            }
            MULTIPLEX_URGING_RENT_NOTICE -> {
                // Only rent notice gets this third send-status option, so the post list holds
                // three tags here and two in sale notice.
                postList.add(SearchFloorConstantBean().apply {
                    constantsValueDesc = "发送成功"
                    constantsValue = "1"
                })
                postPropertyAdapter.setNewData(postList)
                billAdapter.setNewData(billList)
                paymentPropertyAdapter.setNewData(useTypeList.toMutableList())
            }
            MULTIPLEX_URGING_RENT_COLLECT -> {
                paymentPropertyAdapter.setNewData(useTypeList.toMutableList())
                billAdapter.setNewData(billList)
            }
        }
        setContentData()
    }

    /**
     * 重置
     */
    private fun reset() {
        // Each clearSelect is followed by notifyDataSetChanged so the tags redraw as unselected.
        billAdapter.clearSelect()
        billAdapter.notifyDataSetChanged()
        postPropertyAdapter.clearSelect()
        postPropertyAdapter.notifyDataSetChanged()
        paymentPropertyAdapter.clearSelect()
        paymentPropertyAdapter.notifyDataSetChanged()
        mArrearDayMin.setText("")
        mArrearDayMax.setText("")
        mStartTime.text=""
        mEndTime.text=""
        // Blanks the stored filter as well. This matters because submitFilter skips empty boxes
        // and would otherwise keep the old values.
        with(urgingCollectionFilterParam) {
            postType = ""
            startTime = ""
            endTime = ""
            arrearDayMin = ""
            arrearDayMax = ""
            constantName = ""
            property = ""
        }
    }
    /**
     * 提交过滤
     */
    private fun submitFilter() {
        // Only non-empty boxes overwrite the param, so an empty box keeps whatever value the param
        // already holds. Example: min "10" and max "5" are both written, 5 < 10 triggers the
        // toast, and the method returns without posting, though the param already holds the new
        // numbers.
        if (pageState==MULTIPLEX_URGING_SALE_COLLECT||pageState==MULTIPLEX_URGING_RENT_COLLECT){
            if (mArrearDayMin.text.toString().isNotEmpty()) urgingCollectionFilterParam.arrearDayMin=mArrearDayMin.text.toString()
            if (mArrearDayMax.text.toString().isNotEmpty()) urgingCollectionFilterParam.arrearDayMax=mArrearDayMax.text.toString()
            if (urgingCollectionFilterParam.arrearDayMax.isNotEmpty()&&urgingCollectionFilterParam.arrearDayMin.isNotEmpty()&&urgingCollectionFilterParam.arrearDayMax.toInt()<urgingCollectionFilterParam.arrearDayMin.toInt()){
                showToast("最小欠款天数不得大于最大欠款天数")
                return
            }
        }
        if (pageState==MULTIPLEX_URGING_SALE_NOTICE||pageState==MULTIPLEX_URGING_RENT_NOTICE||pageState==MULTIPLEX_URGING_SALE_COLLECT){
            if (mStartTime.text.toString().isNotEmpty()) urgingCollectionFilterParam.startTime=mStartTime.text.toString()
           if (mEndTime.text.toString().isNotEmpty()) urgingCollectionFilterParam.endTime=mEndTime.text.toString()
            // The dates are compared by removing the dashes and parsing the rest as an Int. For
            // example, 3-09 becomes 309 and 3-10 becomes 310, so the order holds when both texts
            // use the same field widths. If the end is earlier, the method returns before posting.
            if (urgingCollectionFilterParam.endTime.isNotEmpty()&&urgingCollectionFilterParam.startTime.isNotEmpty()&&urgingCollectionFilterParam.endTime.replace("-","").toInt()<urgingCollectionFilterParam.startTime.replace("-","").toInt()){
                showToast("开始收款日期不得大于结束收款日期")
                return
            }
        }
        if (pageState==MULTIPLEX_URGING_SALE_NOTICE||pageState==MULTIPLEX_URGING_SALE_COLLECT) {
            var useTypes = ""
            // Joins the selected tags as "A,B," with a trailing comma. The filter removes the
            // empty string that the split in setContentData may have added to the set.
            paymentPropertyAdapter.selectSet.filter {
                it.isNotEmpty()
            }.forEach {
                useTypes += "$it,"
            }
            urgingCollectionFilterParam.constantName = useTypes
        }
        if (pageState == MULTIPLEX_URGING_RENT_NOTICE || pageState == MULTIPLEX_URGING_RENT_COLLECT) {
            var useTypes = ""
            // Same join as the sale branch, but the rent states store the result in useType
            // instead of constantName.
            paymentPropertyAdapter.selectSet.filter {
                it.isNotEmpty()
            }.forEach {
                useTypes += "$it,"
            }
            urgingCollectionFilterParam.useType = useTypes
        }
        if (pageState == MULTIPLEX_URGING_RENT_NOTICE || pageState == MULTIPLEX_URGING_RENT_COLLECT){
            // Exactly one selected bill type is saved, and none or both save "". For example,
            // {"0"} gives "0" and {"0","1"} gives "".
            val property =
                if (billAdapter.selectSet!=null&&billAdapter.selectSet.size==1){
                    var property = ""
                    billAdapter.selectSet.filter {
                        it.isNotEmpty()
                    }.forEach {
                        property = it
                    }
                    property
                }else{
                    ""
                }
            urgingCollectionFilterParam.property = property
        }
        if ( pageState == MULTIPLEX_URGING_SALE_NOTICE||pageState==MULTIPLEX_URGING_RENT_NOTICE) {
            var process = ""
            // Send statuses use the same trailing-comma format. An empty selection stores "".
            postPropertyAdapter.selectSet.filter {
                it.isNotEmpty()
            }.forEach {
                process += "$it,"
            }
            urgingCollectionFilterParam.postType = process
        }

        // The caller receives the edited filter through this EventBus event rather than an
        // activity result. finish runs only after the post; every validation failure above returns
        // before reaching it.
        EventBus.getDefault().post(UrgingCollectionFilterEvent(urgingCollectionFilterParam))
        finish()
    }

    override fun getSuccess(data: List<MultiplexUrgingCollectionBean>) {

    }
}
