/*
 * Shows a paged list of customer items in a refreshable RecyclerView and leaves the request for
 * each page to subclasses. newP wraps that request in a presenter that always asks for pages of
 * 200 at the presenter's current page index. It also turns each response into a ListDataModel of
 * ICustomerItemModel. onViewCreated can add a count header, which setMaxPage fills in. Item clicks
 * go to onRecyclerViewItemChildClick, failures show the retry view, and mapData lets subclasses
 * flatten ICustomerFromModel responses into MerchantClientDetailsBean rows.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.biz.NetError
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.MerchantClientDetailsBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment

import io.reactivex.Flowable

abstract class AbstractCustomerMoreListFragment<mode : ICustomerItemModel> : AppMvpLoadListDataBaseFragment<AbstractCustomerMoreListFragment.MerchantClientMoreListPresenter<IntParam>, ICustomerItemModel>() {

    /**
     * Header view inflated in onViewCreated; it stays null before then or when the layout root is
     * not a TextView, and in those cases setMaxPage changes nothing.
     */
    private var countTextView: TextView? = null
    /**
     * Computed from getDetailTitleType on first access, so a subclass override is called at most
     * once per fragment instance.
     */
    private val mTitleString by lazy {
        getDetailTitleType()
    }

    /**
     * Subclasses build the request for one page here; returning null hands the presenter a null
     * observable, because the map in newP is skipped.
     */
    abstract fun getRequestDataObservable(params: IntParam, pageSize: Int, mPagerIndex: Int): Flowable<ListDataModelImp<mode>>?

    override fun newP(): MerchantClientMoreListPresenter<IntParam> {
        return MerchantClientMoreListPresenter(this) { params: IntParam, pageSize: Int, mPagerIndex: Int ->
            getRequestDataObservable(params, pageSize, mPagerIndex)?.map {
                object : ListDataModel<ICustomerItemModel> {
                    override fun getMaxPage(): Int = it.maxPage
                    override fun getList(): List<ICustomerItemModel> {
                        return it.list as? List<ICustomerItemModel> ?: ArrayList()
                    }
                }
            }
        }
    }

    class MerchantClientMoreListPresenter<param : BaseParamsInfo>(view: GeneralLoadDataContract.GeneralLoadDataView<ICustomerItemModel>,
                                                                  val mfun: Function3<param, Int, Int, Flowable<ListDataModel<ICustomerItemModel>>?>) : LoadDataListPresenter<ICustomerItemModel, param>(view) {

        override fun getRequestDataObservable(params: param): Flowable<ListDataModel<ICustomerItemModel>>? {
            // The page size is fixed at 200 for every subclass, and the page index comes from
            // mPagerIndex in LoadDataListPresenter.
            return mfun.invoke(params, 200, mPagerIndex)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated runs, so the base setup already sees the value
        // chosen by isFirst.
        isCreate = isFirst()
        super.onViewCreated(view, savedInstanceState)
        countTextView = getCountView()
        // The header is added only when a subclass returns true; otherwise the count view is
        // inflated but never attached.
        if (isAddHead()) {
            mAdapter?.addHeaderView(countTextView)
        }
    }

    protected open fun getDetailTitleType(): String {
        return ""
    }

    protected open fun isFirst(): Boolean {
        return true
    }

    /**
     * For str "35" the text reads 共 35 条数据, with 35 scaled 1.3 times and bold.
     */
    fun setMaxPage(str: String) {
        val spannableStringBuilder = SpannableStringUtils.getBuilder("共 ")
            .append(str).setProportion(1.3F).setBold()
            .append(" 条数据")
        countTextView?.text = spannableStringBuilder.create()
    }

    open fun isAddHead(): Boolean {
        return false
    }

    override fun getSwipeRefreshLayout(): View {
        return requireView().findViewById<RefreshLayout>(R.id.rl_merchant_client_more_list)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_client_more_list
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rv_merchant_client_more_list)
    }

    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *> {
        val adapter = MerchantClientFromDetailsAdapter().apply {
            touchFeedback = true
        }
        return (adapter as BaseQuickAdapter<ICustomerItemModel, BaseViewHolder>).apply {
            // Forwards the tapped row's item from the adapter data; the default
            // onRecyclerViewItemChildClick ignores it unless a subclass overrides it.
            setDelayOnItemClickListener { adap, view1, position: Int ->
                onRecyclerViewItemChildClick(view1, position, adapter.data.get(position) as ICustomerItemModel)
            }
        }
    }

    override fun getLoadMoreView(): LoadMoreView? {
        return null
    }

    fun getCountView(): TextView? {
        return View.inflate(mActivity, R.layout.customer_more_list_head_text_layout, null) as? TextView
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ICustomerItemModel) {
        // do nothing
    }

    override fun getParam(): BaseParamsInfo {
        // Requests are keyed by the int stored under intent_data_key; missing arguments or a
        // missing key give 0.
        return IntParam(arguments?.getInt("intent_data_key", 0) ?: 0)
    }

    override fun handlerFail(error: NetError) {
        // Every failure ends with the retry view, after the base class has handled the error.
        super.handlerFail(error)
        showRetry()
    }

    /**
     * Each item's toListItemModel rows are appended in source order, so two items yielding 2 and 3
     * rows give a 5-row list. The result carries only this list and code 200; other fields of the
     * input are not copied.
     */
    fun <T : ICustomerFromModel> mapData(data: ListDataModelImp<T>): ListDataModelImp<MerchantClientDetailsBean> {
        return ListDataModelImp<MerchantClientDetailsBean>().apply {
            val dataBeanX = ListDataModelImp.DataBeanX<MerchantClientDetailsBean>()
            val list = mutableListOf<MerchantClientDetailsBean>()
            val dataBeanXT = data.data
            val dataList = dataBeanXT.data
            for (item in dataList) {
                (item.toListItemModel() as MutableList<MerchantClientDetailsBean>).apply {
                    list.addAll(this)
                }
            }
            dataBeanX.data = list
            this.data = dataBeanX
            this.code = 200
        }
    }
}
