/*
 * Shows and edits the yearly production-value entries that arrive in the intent, then submits
 * them. onCreate copies the incoming entries into yearDataList. YearProductionAdapter renders that
 * list. An item child click removes an entry, and each AddProductionValueParam event received
 * through update appends one. The release button passes mParam to the presenter's saveProductInfo.
 * Its callback posts a YearProductionValueParam carrying the list and the callback value, then
 * closes the screen. After every change the total label is refreshed from the list size.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.AddProductionValueParam
import com.galmera.cloud.merchants.merchant.entity.param.ProductInfoParam
import com.galmera.cloud.merchants.merchant.entity.param.YearProductionValueParam
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.YearProductionAdapter
import com.galmera.cloud.merchants.merchant.module.client.presenter.YearProductionPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.activity_year_production.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class YearProductionValueActivity : MvpBaseActivity<YearProductionPresenter>(), GetContract.View<CodeMsgModel> {

    /**
     * The caller must put a list under intent_data_key. If the extra is missing, the cast to a
     * non-null list throws when onCreate first reads this.
     */
    private val clientToYearDataList by lazy { intent?.getSerializableExtra("intent_data_key") as MutableList<AddProductionValueParam> }

    var yearDataList = mutableListOf<AddProductionValueParam>()
    private var yearProductionAdapter: YearProductionAdapter? = null

    /**
     * Built lazily from yearDataList the first time release is pressed while entries exist.
     */
    val mParam by lazy { ProductInfoParam(yearDataList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_year_production)
        // Runs before initView and initTotalVisibility, so the adapter and the count label start
        // with the passed entries.
        yearDataList.addAll(clientToYearDataList)
        initView()
        initTotalVisibility()
    }

    override fun newP(): YearProductionPresenter {
        return YearProductionPresenter(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * With 3 entries the label is visible and shows the count 3 inside its text. With none it is
     * hidden and takes no space.
     */
    fun initTotalVisibility() {
        if (yearDataList.size > 0) {
            total.visibility = View.VISIBLE
            total.text = "共${yearDataList.size}条"
        } else {
            total.visibility = View.GONE
        }
    }

    private fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this@YearProductionValueActivity)
        val adapter = YearProductionAdapter(yearDataList)
        adapter.setOnItemChildClickListener { mAdapter, _, position ->
            if (yearDataList.size > 0) {
                yearDataList.removeAt(position)
                initTotalVisibility()
                adapter.notifyDataSetChanged()
            }
        }
        yearProductionAdapter = adapter
        mRecyclerView.adapter = adapter
        add.setOnDelayClickListener {
            navigationActivityFromPair(
                    this@YearProductionValueActivity,
                    "/Merchant/AddProductionValueActivity"
            )
        }
        mReleaseTv.setOnDelayClickListener {
            if (yearDataList.size > 0) {
                // If no presenter exists the call is skipped and nothing happens. On success, the
                // event carries both the entries and the value the presenter returned.
                p?.saveProductInfo(mParam) {
                    EventBus.getDefault().post(YearProductionValueParam(yearDataList, it))
                    finish()
                }
            } else {
                showToast("请先新增生产总值~")
            }
        }
    }

    @Subscribe
    fun update(event: AddProductionValueParam) {
        yearDataList.add(event)
        initTotalVisibility()
        yearProductionAdapter?.notifyDataSetChanged()
    }


    override fun getSuccess(data: CodeMsgModel) {}

}
