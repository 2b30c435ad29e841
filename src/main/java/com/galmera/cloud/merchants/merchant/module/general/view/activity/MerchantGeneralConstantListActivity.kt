/*
 * Lets the user pick one constant of the type named by the start extra and reports the choice
 * back. That type key sets the toolbar title and the request parameter. When the launch flag is
 * set, it also selects which array is read from the bundled select_constant.json asset. The
 * default-value extra decides which rows start selected. Picking a row makes it the only selected
 * one, posts a ValueDescriptionEvent on the default EventBus and returns the bean with RESULT_OK
 * in a new intent.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getStringDataExtra
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.presenter.MerchantGeneralConstantListPresenter
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.MerchantGeneralConstantListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.entity.event.ValueDescriptionEvent
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.util.ResourceUtil

import kotlinx.android.synthetic.main.activity_merchant_general_constant_list.*

import org.greenrobot.eventbus.EventBus

/**
 *
 * Describe: 选择常量列表
 */
class MerchantGeneralConstantListActivity : AppMvpLoadListDataBaseActivity<MerchantGeneralConstantListPresenter,
        MerchantGeneralConstantBean>() {

    /**
     * Read once, on first use, and shared by the title, the asset lookup, the request parameter
     * and the posted event; a missing extra becomes an empty string.
     */
    private val mStartType: String by lazy { intent?.getStringDataExtra("intent_data_key") ?: "" }

    /**
     * Compared with each constant's constantsValue to find the rows that start selected, and also
     * handed to the adapter.
     */
    private val mDefaultValue: String by lazy { intent?.getStringExtra("intent_data_key3") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_general_constant_list))

        initView()
        // Only a true flag switches to local asset data; a missing flag counts as false.
        if (intent?.getBooleanExtra("intent_data_key2", false) == true) {
            initLocalResourceData()
        }
    }

    /**
     * 初始化本地资源文件数据
     */
    private fun initLocalResourceData() {
        isCreate = false
        initToolbar(R.color.toolbarColor, null)
        try {
            val json = ResourceUtil.getAssetsJson(this, "select_constant.json")
            val jsonObject = JsonParser().parse(json).asJsonObject
            // getAsJsonArray gives null when the key is absent, so the loop throws and the catch
            // leaves the list holding whatever was added before.
            val jsonArray = jsonObject.getAsJsonArray(mStartType)
            val gson = Gson()
            for (data in jsonArray) {
                val constant = gson.fromJson(data, MerchantGeneralConstantBean::class.java)
                // Example: with default "2" and values "1", "2" and "3", only the second bean is
                // selected; duplicate equal values would all be selected.
                constant.isSelected = constant.constantsValue == mDefaultValue
                mDatas.add(constant)
            }

            // Pull-to-refresh is disabled because this list comes from the asset, not from a
            // request.
            rl_merchant_general_constant_list.isEnabled = false
            initAdapter()
        } catch (e: Exception) {
            // A read or parse failure only prints the stack trace, and no error state is shown.
            e.printStackTrace()
        }
    }

    private fun initView() {
        (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.text = SystemConstantsEnums.getDesByKey(mStartType)
    }

    override fun newP(): MerchantGeneralConstantListPresenter {
        return MerchantGeneralConstantListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return rl_merchant_general_constant_list
    }

    override fun getAdapter(): BaseQuickAdapter<MerchantGeneralConstantBean, *> {
        return MerchantGeneralConstantListAdapter(mDatas).apply {
            defaultValue = mDefaultValue
        }
    }


    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // After the base class has handled the error, the retry view is shown.
        showRetry()
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_merchant_general_constant_list
    }

    override fun getLoadMoreView(): LoadMoreView? {
        // Returning null supplies no load-more view for this list.
        return null
    }

    override fun getParam(): BaseParamsInfo {
        return StringParam(mStartType)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MerchantGeneralConstantBean) {
        // Single choice: only the clicked index stays selected, and then the whole list is
        // redrawn.
        mDatas.forEachIndexed { index, merchantGeneralConstantBean ->
            merchantGeneralConstantBean.isSelected = position == index
        }

        R.drawable.image_loading
        mAdapter?.notifyDataSetChanged()

        // Subscribers receive the type key with the chosen value and description before the result
        // intent is built and the screen closes.
        EventBus.getDefault().post(ValueDescriptionEvent(mStartType, data.constantsValue, data.constantsValueDesc))
        val resultIntent = Intent()
        AnkoInternals.fillIntentArguments(resultIntent, arrayOf<Pair<String, Any?>>("intent_data_key" to data))
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

}
