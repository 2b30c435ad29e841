/*
 * Fills and validates the general section of a demand form, either blank for a new demand or
 * prefilled from a DemandDetailBean when editing. The presenter loads option data through getData;
 * getSuccess stores it in data, which the picker dialogs later read, and getFail shows a retry
 * state that reruns initData. Pickers and the customer search screen write both the visible field
 * and mParamPost, and readySave copies the typed fields into mParamPost. The businessType in
 * mParamPost, "1" for the 租赁 label and "2" otherwise, decides which price fields are shown and
 * which ones readySave requires.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandGeneralBean
import com.galmera.cloud.merchants.entity.param.NewOrEditDemandGeneralParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.NewOrEditDemandGeneralPresenter
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.SearchFollowUpTargetCustomerActivity
import com.galmera.cloud.merchants.provider.entity.bean.SearchFollowUpTargetCustomerBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import java.text.DecimalFormat
import java.util.ArrayList

class NewOrEditDemandGeneralFragment : NewOrEditDemandBaseFragment<NewOrEditDemandGeneralPresenter, NewOrEditDemandGeneralBean>() {

    companion object {

        /**
         * Request code for the customer search screen; onActivityResult matches it to read back
         * the chosen customer.
         */
        const val REQUEST_CODE_SELECT_CUSTOMER = 1

        /**
         * Packs arguments under fixed keys: the demand (null for a new one) under intent_data_key,
         * the business type used only when creating under intent_data_key2, and a preset customer
         * name under intent_data_key3. The name is left out when null, so getSuccess sees its ""
         * default.
         */
        fun newInstance(bean: DemandDetailBean?, type: String = NewOrEditDemandGeneralBean.TYPE_BOTH, customerName: String? = null) : NewOrEditDemandGeneralFragment {

            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", bean)
            bundle.putString("intent_data_key2", type)
            if (customerName != null) {
                bundle.putString("intent_data_key3", customerName)
            }
            val fragment = NewOrEditDemandGeneralFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 记录数据：
     *
     * 需求列表单双数量判断，最终返回数据。
     */
    var data: NewOrEditDemandGeneralBean? = null

    private var tempDetailBean: DemandDetailBean? = null

    /**
     * Request parameters passed to the presenter's getData; built on first use and reused on each
     * retry.
     */
    private val mParam: NewOrEditDemandGeneralParam by lazy { NewOrEditDemandGeneralParam() }

    /** 保留两位小数 */
    private val format = DecimalFormat("###,##0.00")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = inflateView(R.layout.fragment_new_or_edit_demand_general, container)
        return inflate
    }

    /**
     * Puts the page into its loading state before the presenter call; getSuccess or getFail ends
     * that state. If the presenter is null, the loading state stays.
     */
    override fun initData() {

        showLoading()

        p?.getData(mParam)
    }

    override fun initListener() {

        inflate.findViewById<YDInputEditTextView>(R.id.yLease).setNavigationClick {
            showLeaseType()
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yResource).setNavigationClick {
            showResourceType()
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yStartLeaseDate).setNavigationClick {
            showDateDialog {
                setStartLeaseDateParam(it)
            }
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yDate).setNavigationClick {
            showDateDialog {
                setConfirmDateParam(it)
            }
        }

        inflate.findViewById<YDInputEditTextView>(R.id.yDemandHouseStyle).setNavigationClick {

            // The dialog shows demandHouseStyleListData, but the id is read from
            // demandHouseStyleList at the same index, so both lists must keep the same order.
            showListDialog(data?.demandHouseStyleListData) { index, content ->
                val bean = data
                var typeId: String?
                val list = bean?.demandHouseStyleList
                val demandBean = list?.get(index)
                typeId = demandBean?.id

                // Any missing step falls back to an empty id, so the chosen name is still shown
                // and stored.
                if (bean == null || list == null || demandBean == null || typeId == null) {
                    typeId = ""
                }

                setDemandHouseStyleParam(typeId, content)
            }
        }
    }

    private fun showResourceType() {

        // Returns without a dialog while the option data has not loaded or has no configType.
        val bean = data ?: return

        val map = bean.configType ?: return

        val contents = ArrayList<String>()
        val keys = ArrayList<String>()

        // Splits the map into two parallel lists in its iteration order, so the dialog index picks
        // the matching key: choosing the second label stores the second key as intentionalUseType.
        map.forEach { (key, value) ->
            keys.add(key)
            contents.add(value)
        }

        showListDialog(contents) { index, content ->
            setResourceParam(keys[index], content)
        }
    }

    private fun setResourceParam(key: String, value: String) {

        inflate.findViewById<YDInputEditTextView>(R.id.yResource).setContent(value)
        mParamPost.intentionalUseType = key
        mParamPost.intentionalUseTypeDesc = value
    }

    private fun showLeaseType() {

        val bean = data ?: return
        val map = bean.leaseMap ?: return

        val demand = bean.demand
        // Looks up the options for the demand's leasOrSale value; with none or a single option
        // there is nothing to choose, so no picker opens.
        val type = map[demand?.leasOrSale]

        if ((type?.size ?: 0) <= 1) {
            return
        }

        // Opens one list dialog per map entry; the picked label then sets the business type
        // through setLeaseParam.
        map.forEach { (key, value) ->
            showListDialog(value) { _, content ->
                setLeaseParam(key, content)
            }
        }
    }

    /**
     * Checks fields from top to bottom and stops at the first missing required one, shaking its
     * hint and returning false. Fields copied into mParamPost before that point stay set.
     */
    override fun readySave(): Boolean {

        val customerName = inflate.findViewById<YDInputEditTextView>(R.id.yClientName).getInputContent()

        if (TextUtils.isEmpty(customerName)) {
            inflate.findViewById<YDInputEditTextView>(R.id.yClientName).shakeHint("请选择客户名称")
            return false
        }

        mParamPost.companyName = customerName.toString()

        if (TextUtils.isEmpty(inflate.findViewById<YDInputEditTextView>(R.id.yResource).getInputContent())) {
            inflate.findViewById<YDInputEditTextView>(R.id.yResource).shakeHint("请选择意向资源业态")
            return false
        }

        val demandName = inflate.findViewById<YDInputEditTextView>(R.id.yDemandBusinessName).getInputContent()

        if (TextUtils.isEmpty(demandName)) {

            inflate.findViewById<YDInputEditTextView>(R.id.yDemandBusinessName).shakeHint()
            return false
        }

        mParamPost.demandName = demandName.toString()

        val workerNum = inflate.findViewById<YDInputEditTextView>(R.id.yWorkersNum).getInputContent()

        // Optional fields are copied only when non-empty, so a value already in mParamPost is kept
        // when the field is empty.
        if (!TextUtils.isEmpty(workerNum)) {
            mParamPost.attendNumber = workerNum.toString()
        }

        val startLeaseDate = inflate.findViewById<YDInputEditTextView>(R.id.yStartLeaseDate).getInputContent()

        if (!TextUtils.isEmpty(startLeaseDate)) {
            mParamPost.leaseStartDate = startLeaseDate.toString()
        }

        val leasePeriod = inflate.findViewById<YDInputEditTextView>(R.id.yLeasePeriod).getInputContent()

        if (!TextUtils.isEmpty(leasePeriod)) {
            mParamPost.leasePeriod = leasePeriod.toString()
        }

        val date = inflate.findViewById<YDInputEditTextView>(R.id.yDate).getInputContent()

        if (!TextUtils.isEmpty(date)) {
            mParamPost.lastConfirmTime = date.toString()
        }

        val area = inflate.findViewById<YDInputEditTextView>(R.id.yArea).getInputContent()

        if (TextUtils.isEmpty(area)) {
            inflate.findViewById<YDInputEditTextView>(R.id.yArea).shakeHint("请输入需求面积")
            return false
        }

        // Strips the thousands separators added when prefilling, e.g. 1,234.50 becomes 1234.50.
        mParamPost.demandArea = formatContent(area)

        // Business type 1 needs only the rent; any other type needs house style, unit price and
        // total price, matching the fields that updateTypeUI shows.
        if (mParamPost.businessType == "1") {
            val money = inflate.findViewById<YDInputEditTextView>(R.id.yLeasePrice).getInputContent()

            if (TextUtils.isEmpty(money)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yLeasePrice).shakeHint("请输入意向租金")
                return false
            }

            mParamPost.intentionRentFee = formatContent(money)
        } else {

            if (TextUtils.isEmpty(inflate.findViewById<YDInputEditTextView>(R.id.yDemandHouseStyle).getInputContent())) {
                inflate.findViewById<YDInputEditTextView>(R.id.yDemandHouseStyle).shakeHint("请选择需求户型")
                return false
            }

            val price = inflate.findViewById<YDInputEditTextView>(R.id.yPrice).getInputContent()

            if (TextUtils.isEmpty(price)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yPrice).shakeHint("请输入意向单价")
                return false
            }

            // The unit price is stored in intentionRentFee, the same field as the lease rent,
            // which is why updateContentDetails fills both price fields from it.
            mParamPost.intentionRentFee = formatContent(price)

            val allPrice = inflate.findViewById<YDInputEditTextView>(R.id.yTotalPrice).getInputContent()

            if (TextUtils.isEmpty(allPrice)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yTotalPrice).shakeHint("请输入意向总价")
                return false
            }

            mParamPost.intentionalTotalPrice = formatContent(allPrice)
        }

        return true
    }

    /**
     * Null or empty input yields an empty string; otherwise every comma is removed and nothing
     * else is checked.
     */
    private fun formatContent(str: CharSequence?) : String {
        var content: String = if (TextUtils.isEmpty(str)) "" else str.toString()
        content = content.replace(",", "")

        return content
    }

    override fun newData(bean: DemandDetailBean?) {

        // A new demand starts in the lease layout; an existing one uses the lease layout only for
        // businessType 1.
        val isLease = bean == null || bean.businessType == "1"

        updateTypeUI(isLease)

        updateContentDetails(bean)
    }

    private fun updateContentDetails(bean: DemandDetailBean?) {

        // New demand: the lease field comes from the intent_data_key2 argument, TYPE_SALE giving
        // 销售 and anything else 租赁, and the customer is picked through the search screen.
        if (bean == null) {

            val type = arguments?.getString("intent_data_key2", NewOrEditDemandGeneralBean.TYPE_BOTH)
            if (type == NewOrEditDemandGeneralBean.TYPE_SALE) {
                setLeaseParam(type, "销售")
            } else {
                setLeaseParam(type ?: NewOrEditDemandGeneralBean.TYPE_BOTH, "租赁")
            }

            inflate.findViewById<YDInputEditTextView>(R.id.yClientName).setNavigationClick {
                startActivityForResult(Intent(context, SearchFollowUpTargetCustomerActivity::class.java), REQUEST_CODE_SELECT_CUSTOMER)
            }
            return
        }

        // Edit: the business type and customer are fixed, so their pickers are disabled and the
        // field texts are only prefilled.
        setLeaseParam(bean.businessType, if (bean.businessType == "2") "销售" else "租赁")
        inflate.findViewById<YDInputEditTextView>(R.id.yLease).setNavigationIcon(false, null, null)
        inflate.findViewById<YDInputEditTextView>(R.id.yClientName).enableEdit(false)
        inflate.findViewById<YDInputEditTextView>(R.id.yClientName).setNavigationIcon(false)

        inflate.findViewById<YDInputEditTextView>(R.id.yClientName).setContent(bean.companyName)
        inflate.findViewById<YDInputEditTextView>(R.id.yDemandBusinessName).setContent(bean.demandName)
        inflate.findViewById<YDInputEditTextView>(R.id.yResource).setContent(bean.intentionalUseTypeDesc)
        inflate.findViewById<YDInputEditTextView>(R.id.yDemandHouseStyle).setContent(bean.houseTypeName)
        inflate.findViewById<YDInputEditTextView>(R.id.yWorkersNum).setContent(bean.attendNumber)

        // Numeric strings are shown with grouping and two decimals, e.g. 1234.5 shows as 1,234.50;
        // readySave strips the commas again. An empty string stays empty.
        inflate.findViewById<YDInputEditTextView>(R.id.yArea).setContent(if (bean.demandArea.isEmpty()) "" else format.format(bean.demandArea.toDouble()))

        inflate.findViewById<YDInputEditTextView>(R.id.yTotalPrice).setContent(if (bean.intentionalTotalPrice.isEmpty()) "" else format.format(bean.intentionalTotalPrice.toDouble()))
        val price = if (bean.intentionRentFee.isEmpty()) "" else format.format(bean.intentionRentFee.toDouble())
        inflate.findViewById<YDInputEditTextView>(R.id.yPrice).setContent(price)

        inflate.findViewById<YDInputEditTextView>(R.id.yLeasePrice).setContent(price)
        // Dates arrive as numeric strings, are parsed to Long and are shown in DateUtils.FORMAT_1;
        // an empty string stays empty.
        inflate.findViewById<YDInputEditTextView>(R.id.yStartLeaseDate).setContent(if (bean.leaseStartDate.isEmpty()) "" else DateUtils.getTimeString(bean.leaseStartDate.toLong(), DateUtils.FORMAT_1))
        inflate.findViewById<YDInputEditTextView>(R.id.yLeasePeriod).setContent(bean.leasePeriod)
        inflate.findViewById<YDInputEditTextView>(R.id.yDate).setContent(if (bean.lastConfirmTime.isEmpty()) "" else DateUtils.getTimeString(bean.lastConfirmTime.toLong(), DateUtils.FORMAT_1))
    }

    /**
     * The sale layout shows house style, unit price and total price; the lease layout shows rent,
     * start date and lease period. Each group is visible exactly when the other is gone.
     */
    private fun updateTypeUI(showLease: Boolean) {

        visibilityOrGone(inflate.findViewById<YDInputEditTextView>(R.id.yDemandHouseStyle), !showLease)
        visibilityOrGone(inflate.findViewById<YDInputEditTextView>(R.id.yPrice), !showLease)
        visibilityOrGone(inflate.findViewById<YDInputEditTextView>(R.id.yTotalPrice), !showLease)

        visibilityOrGone(inflate.findViewById<YDInputEditTextView>(R.id.yLeasePrice), showLease)
        visibilityOrGone(inflate.findViewById<YDInputEditTextView>(R.id.yStartLeaseDate), showLease)
        visibilityOrGone(inflate.findViewById<YDInputEditTextView>(R.id.yLeasePeriod), showLease)
    }

    /**
     * Stores the option data that the pickers read. A non-empty preset customer name fills the
     * client field and hides its picker icon.
     */
    override fun getSuccess(data: NewOrEditDemandGeneralBean) {

        this.data = data

        if (arguments?.getString("intent_data_key3", "") != "") {
            inflate.findViewById<YDInputEditTextView>(R.id.yClientName).setContent(arguments?.getString("intent_data_key3", ""))
            inflate.findViewById<YDInputEditTextView>(R.id.yClientName).setNavigationIcon(false)
        }

        showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Cancelled results or results without data are passed to the base class; OK results with
        // data are handled here without calling it.
        if (resultCode != Activity.RESULT_OK || data == null) {

            super.onActivityResult(requestCode, resultCode, data)

            return
        }

        when (requestCode) {
            REQUEST_CODE_SELECT_CUSTOMER -> {

                // The search screen returns the customer under intent_data_key; the id goes to
                // mParamPost.customerId, while the name is only shown and is copied to companyName
                // by readySave.
                val customerBean = data.getSerializableExtra("intent_data_key") as SearchFollowUpTargetCustomerBean

                inflate.findViewById<YDInputEditTextView>(R.id.yClientName).setContent(customerBean.name)

                mParamPost.customerId = customerBean.id
            }
            else -> {
            }
        }
    }

    override fun onRetry() {
        super.onRetry()
        // Reloads the option data after the base retry handling.
        initData()
    }

    override fun getFail(msg: String?) {

        showRetry()
    }

    override fun newP(): NewOrEditDemandGeneralPresenter {
        return NewOrEditDemandGeneralPresenter(this)
    }

    private fun setDemandHouseStyleParam(typeId: String, contentValue: String) {

        inflate.findViewById<YDInputEditTextView>(R.id.yDemandHouseStyle).setContent(contentValue)
        mParamPost.houseTypeId = typeId
        mParamPost.houseTypeName = contentValue
    }

    private fun setLeaseParam(businessType: String?, contentValue: String) {

        inflate.findViewById<YDInputEditTextView>(R.id.yLease).setContent(contentValue)
        // The business type is derived from the label alone: 租赁 gives 1 and any other label gives
        // 2. The visible field group is switched to match.
        mParamPost.businessType  = if (contentValue == "租赁") "1" else "2"

        updateTypeUI(contentValue == "租赁")
    }

    private fun setStartLeaseDateParam(value: String) {

        inflate.findViewById<YDInputEditTextView>(R.id.yStartLeaseDate).setContent(value)
        // Stores the dialog's date text both on screen and in mParamPost, so readySave reads the
        // same value back.
        mParamPost.leaseStartDate = value
    }

    private fun setConfirmDateParam(value: String) {

        inflate.findViewById<YDInputEditTextView>(R.id.yDate).setContent(value)
        // Same pattern as the start date, for the last confirm time.
        mParamPost.lastConfirmTime = value
    }
}
