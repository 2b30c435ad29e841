/*
 * Search screen for a merchant's customer contacts, built on the shared contact list base activity
 * that runs the request and fills the list. The query parameter starts from the string in
 * "intent_data_key", and the list stays hidden until a search runs. Pressing the keyboard's search
 * key, or retrying, writes the typed word into that parameter, resets its record count and calls
 * refresh(). refreshSuccess then filters the rows, sets the count label, background and padding,
 * and passes the filtered rows on to the base class.
 */
package com.galmera.cloud.merchants.merchant.module.contact.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.entity.param.MerchantSearchCustomerContactParamGet
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.presenter.MerchantSearchCustomerContactPresenter
import com.galmera.cloud.merchants.merchant.module.contact.view.adapter.MerchantCustomerContactAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.activity_merchant_search_customer_contact.*

/**
 *
 * @description 商户 搜索添加联系人列表
 *
 */
class MerchantSearchCustomerContactActivity :
    MerchantCustomerContactBaseListActivity<MerchantSearchCustomerContactPresenter>(),
    TextView.OnEditorActionListener {

    // Layout shown in the list area when a search returns no rows.
    override fun getListEmptyLayoutId(): Int = R.layout.loding_search_base_empty_app_white
    override fun getRecyclerView(): RecyclerView = searchRecycle
    override fun getSwipeRefreshLayout(): View = findViewById(R.id.refresh)
    // Phone-call actions are turned off for rows on this screen.
    override fun getAdapter(): BaseQuickAdapter<MerchantCustomerContactBean, *> = MerchantCustomerContactAdapter(mDatas, isShowCallPhone = false)

    // Built once by the base class and reused. startSearch later changes its word and totalRecord
    // in place, rather than building a new one.
    override fun getParam(): BaseParamsInfo {
        return MerchantSearchCustomerContactParamGet(intent?.getStringExtra("intent_data_key") ?: "")
    }

    override fun newP(): MerchantSearchCustomerContactPresenter = MerchantSearchCustomerContactPresenter(this)

    @SuppressLint("SetTextI18n")
    override fun refreshSuccess(datas: List<MerchantCustomerContactBean>) {
        // contacts already flagged are left out of the search result
        val resultList = datas.filter {
            it.contactFlag != 1
        }
        // The count label and list appear only when a search word is set. Without one, totalRecord
        // is reset to 0 and the list area stays hidden.
        showContent()
        val searchWord = (mParam as? MerchantSearchCustomerContactParamGet)?.word
        if (mParam is MerchantSearchCustomerContactParamGet && !searchWord.isNullOrEmpty()) {
            val totalRecord = (mParam as? MerchantSearchCustomerContactParamGet)?.totalRecord ?: 0
            // The label shows only when the count is positive and not below the number of rows
            // kept. For example, totalRecord 12 with 10 rows left shows the label, while
            // totalRecord 0 hides it.
            tvSize.visibilityOrGone(totalRecord > 0 && totalRecord >= resultList.size)
            // The count is bold and drawn 1.3 times the normal size, for example "共 12 条数据".
            val builder = SpannableStringUtils.getBuilder("共")
                .append(" $totalRecord ").setBold().setProportion(1.3f)
                .append("条数据")
                .create()
            tvSize.text = builder
            updateListContent(true)
        } else {
            (mParam as? MerchantSearchCustomerContactParamGet)?.totalRecord = 0
            updateListContent(false)
        }
        // White fills an empty result. Otherwise the app background colour shows between the rows.
        contactList.setBackgroundColor(if (resultList.isEmpty()) {
            Color.WHITE
        } else {
            resources.getColor(R.color.background)
        })
        // The 16 is in pixels and adds top spacing only when there are rows.
        searchRecycle.setPadding(0, if (resultList.isEmpty()) 0 else 16, 0, 0)
        // The base class gets the filtered list, so flagged contacts never reach the adapter.
        super.refreshSuccess(resultList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_search_customer_contact))

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        initView()
        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is closed here as well, since the activity can end by the back key without
        // going through the cancel button.
        mEditTextSearch.closeKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvent() {
        mTextCancelBack.setOnDelayClickListener {
            mEditTextSearch.closeKeyboard()
            finish()
        }
    }

    private fun initView() {
        updateListContent(false)
        mEditTextSearch.setOnEditorActionListener(this)
        // Focus and the keyboard wait until the view has been laid out, then the screen opens
        // ready for typing.
        mEditTextSearch.post {
            mEditTextSearch.requestFocus()
            mEditTextSearch.openKeyboard()
        }
    }

    private fun updateListContent(showList: Boolean) {
        contactList.visibilityOrGone(showList)
    }

    // Only the search action is consumed. Any other action returns false, so the system handles it
    // as usual.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val searchAction = (actionId == EditorInfo.IME_ACTION_SEARCH)
        if (searchAction) {
            startSearch()
        }
        return searchAction
    }

    private fun startSearch() {
        // An empty box shows a toast and sends no request.
        if (mEditTextSearch.contentText().isEmpty()) {
            showToast(R.string.please_input_search_content)
        } else {
            showLoading()
            mEditTextSearch.closeKeyboard()
            (mParam as? MerchantSearchCustomerContactParamGet)?.let {
                // totalRecord is cleared before refresh, so the count from the previous word is
                // not shown for the new one.
                it.totalRecord = 0
                it.word = mEditTextSearch.contentText()
            }
            this.refresh()
        }
    }

    // A retry repeats the search with the current text in the box, so an empty box shows the toast
    // again.
    override fun onRetry() {
        startSearch()
    }
}
