/*
 * Creates or edits one demand using two in-place pages: general data and customer focus points.
 * Both are added once into their containers and switched by visibility. onCreate sets mParam's
 * post type and bean from the intent, wires the back, tab and save clicks, then requests data
 * whose lease/sale setting picks the general page's type. addPages runs on success or on failure.
 * save checks both pages in order and posts mParam. Success posts an event carrying the customer
 * id and finishes.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemand
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandGeneralBean
import com.galmera.cloud.merchants.entity.event.NewOrEditOrDeleteDemandEvent
import com.galmera.cloud.merchants.entity.param.NewOrEditDemandParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.NewOrEditDemandPresenter
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.NewOrEditDemandCustomerFragment
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.NewOrEditDemandGeneralFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 类描述：需求新增/编辑界面
 *
 * "intent_data_key": a DemandDetailBean opens edit mode; otherwise it is the customer id of a new demand.
 * "intent_data_key2": the customer name of a new demand. "intent_data_key3": the demand type (1 lease, 2 sale, 3 both).
 * Two pages edit the same bean: the general data (required fields) and the customer's focus points.
 */
class NewOrEditDemandActivity : MvpBaseActivity<NewOrEditDemandPresenter>(),
        PostAndGetContract.View<NewOrEditDemand> {

    /**
     * This single object carries the post type and the bean both pages write into; getData and
     * postData both receive it.
     */
    private val mParam: NewOrEditDemandParam by lazy { NewOrEditDemandParam() }

    private var mGeneralFragment: NewOrEditDemandGeneralFragment? = null
    private var mCustomerFragment: NewOrEditDemandCustomerFragment? = null

    /**
     * Non-null only in edit mode; both fragments receive it through newInstance.
     */
    private var mEditBean: DemandDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_or_edit_demand)
        // A DemandDetailBean extra selects edit mode. Any other extra, such as a customer id
        // string, leaves it null.
        mEditBean = intent.getSerializableExtra("intent_data_key") as? DemandDetailBean
        val title = findViewById<TextView>(R.id.mDemandTitleTv)
        if (mEditBean == null) {
            // postDataObservable compares against this exact string to add; any other value edits.
            mParam.mPostType = "intent_data_key"
            mParam.mDemandDetailBean = DemandDetailBean().apply {
                customerId = intent.getStringExtra("intent_data_key") ?: ""
            }
            title.text = "新增需求"
        } else {
            // postDataSuccess uses the same comparison to choose the toast and the event code.
            mParam.mPostType = "intent_data_key2"
            // The intent's bean is the one injected into both pages, so edits change mEditBean
            // itself.
            mParam.mDemandDetailBean = mEditBean!!
            title.text = "编辑需求"
        }
        findViewById<View>(R.id.mDemandBackIv).setOnDelayClickListener { finish() }
        findViewById<View>(R.id.mDemandTabGeneral).setOnDelayClickListener { selectPage(0) }
        findViewById<View>(R.id.mDemandTabCustomer).setOnDelayClickListener { selectPage(1) }
        findViewById<View>(R.id.mDemandSaveBtn).setOnDelayClickListener { save() }
        // The lease/sale setting of the project picks the default type when the caller allows both.
        p.getData(mParam)
    }

    override fun getDataSuccess(responseData: NewOrEditDemand?) {
        // An explicit lease or sale type from the caller wins. A missing type or TYPE_BOTH defers
        // to the server's leasOrSale: caller TYPE_BOTH with server TYPE_SALE gives TYPE_SALE, and
        // a null or unknown value gives TYPE_LEASE.
        var type = intent.getStringExtra("intent_data_key3")
        if (type.isNullOrEmpty() || type == NewOrEditDemandGeneralBean.TYPE_BOTH) {
            type = when (responseData?.leasOrSale) {
                NewOrEditDemandGeneralBean.TYPE_SALE -> NewOrEditDemandGeneralBean.TYPE_SALE
                NewOrEditDemandGeneralBean.TYPE_BOTH -> NewOrEditDemandGeneralBean.TYPE_BOTH
                else -> NewOrEditDemandGeneralBean.TYPE_LEASE
            }
        }
        // type is non-null at this point in every branch; the elvis only satisfies the nullable
        // type.
        addPages(type ?: NewOrEditDemandGeneralBean.TYPE_LEASE)
    }

    override fun getDataFail() {
        // Without server data, the caller's type is used as given, including TYPE_BOTH.
        addPages(intent.getStringExtra("intent_data_key3") ?: NewOrEditDemandGeneralBean.TYPE_LEASE)
    }

    private fun addPages(type: String) {
        // Keeps the fragments from being added twice if a data callback arrives again.
        if (mGeneralFragment != null) return
        val general = NewOrEditDemandGeneralFragment.newInstance(mEditBean, type, intent.getStringExtra("intent_data_key2"))
        val customer = NewOrEditDemandCustomerFragment.newInstance(mEditBean)
        // Both pages write into the one bean that is posted.
        general.injectParentParam(mParam.mDemandDetailBean)
        customer.injectParentParam(mParam.mDemandDetailBean)
        mGeneralFragment = general
        mCustomerFragment = customer
        // commitNowAllowingStateLoss adds both fragments synchronously, so save can use them at
        // once, and it does not throw after the state is saved.
        supportFragmentManager.beginTransaction()
                .add(R.id.mDemandGeneralContainer, general)
                .add(R.id.mDemandCustomerContainer, customer)
                .commitNowAllowingStateLoss()
        selectPage(0)
    }

    /**
     * Shows only the container for index and marks its tab selected; an index other than 0 or 1
     * hides both.
     */
    private fun selectPage(index: Int) {
        findViewById<View>(R.id.mDemandGeneralContainer).visibility = if (index == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mDemandCustomerContainer).visibility = if (index == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mDemandTabGeneral).isSelected = index == 0
        findViewById<View>(R.id.mDemandTabCustomer).isSelected = index == 1
    }

    /**
     * The general page holds the required fields, so it is checked first and shown when a field is missing.
     */
    private fun save() {
        // Before the pages exist, while data is still loading, save does nothing.
        val general = mGeneralFragment ?: return
        val customer = mCustomerFragment ?: return
        if (!general.readySave()) {
            selectPage(0)
            return
        }
        if (!customer.readySave()) {
            selectPage(1)
            return
        }
        // The loading dialog stays until postDataSuccess or postDataFail dismisses it.
        showLoadingDialog("")
        p.postData(mParam)
    }

    override fun postDataSuccess() {
        dismissDialog()
        val isNew = mParam.mPostType == "intent_data_key"
        showToast(if (isNew) "新增需求成功" else "编辑需求成功")
        // The event code is 1 for add and 2 for edit, and it carries the bean's customer id.
        EventBus.getDefault().post(NewOrEditOrDeleteDemandEvent(if (isNew) 1 else 2, mParam.mDemandDetailBean.customerId))
        finish()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    override fun newP(): NewOrEditDemandPresenter = NewOrEditDemandPresenter(this)
}
