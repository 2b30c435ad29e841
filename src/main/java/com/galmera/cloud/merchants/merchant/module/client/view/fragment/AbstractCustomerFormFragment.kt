/*
 * Base fragment for a customer form screen that loads one record by the int id in its arguments
 * and shows it as list rows. A subclass supplies getFlowable. newP wraps it in
 * AbstractCustomerFormPresenter, and onRefresh asks that presenter for IntParam(id). Success
 * reaches getSuccess, which flattens the model with toListItemModel, sizes the key column and sets
 * the adapter data; failures show the retry view. The isCreate flag, from isFirst, chooses the
 * moment of the first load: true defers the refresh and initView until setUserVisibleHint(true),
 * and false runs them in onViewCreated.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.biz.NetError
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.IntParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.MerchantClientDetailsBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.MerchantClientBaseInfoCategoryTitleBean
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.AbstractCustomerDetailsAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import io.reactivex.Flowable

abstract class AbstractCustomerFormFragment<T : ICustomerFromModel> : AppMvpLoadingFragment<AbstractCustomerFormFragment.AbstractCustomerFormPresenter<T>>(), GetContract.View<T> {

    /**
     * lazy calls getAdapter once, on first access, so a subclass override decides the adapter for
     * the fragment's lifetime.
     */
    protected val mAdapter: AbstractCustomerDetailsAdapter<ICustomerItemModel>? by lazy { getAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflateView(R.layout.fragment_customer_details_v4, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = isFirst()
        super.onViewCreated(view, savedInstanceState)
        // The loading view is shown even when the load is deferred, so it stays until the fragment
        // first becomes visible.
        showLoading()
        if (!isCreate) {
            onRefresh()
            initView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isCreate) {
            // Clearing the flag makes later visibility changes skip the load, so the deferred
            // refresh happens once.
            isCreate = false
            onRefresh()
            initView()
        }
    }

    override fun getSuccess(data: T) {
        showContent()
        val list = data.toListItemModel()
        // Only MerchantClientFromDetailsAdapter carries a key column width; it is set from the
        // same list before the rows arrive.
        if (mAdapter is MerchantClientFromDetailsAdapter)
            (mAdapter as MerchantClientFromDetailsAdapter).keyValueTypeGuideBegin = getKeyValueTypeGuideBegin(list)
        mAdapter?.setNewData(list)
    }

    /**
     * Width reserved for the key column, sized to the longest key; 0 if no key is longer than four characters.
     */
    protected fun getKeyValueTypeGuideBegin(list: List<ICustomerItemModel>): Int {
        // Only a key strictly longer than this default replaces it, and on equal lengths the first
        // one is kept. For key lengths 3, 6 and 6, the first 6-character key is measured at 15sp,
        // and 30dp in pixels is added to its width.
        var maxKey = "默认四字"
        list.forEach {
            if (it.keyName.length > maxKey.length) {
                maxKey = it.keyName
            }
        }
        if (maxKey != "默认四字") {
            val paint = TextPaint()
            paint.textSize = DensityUtils.sp2px(activity, 15f).toFloat();
            val length = paint.measureText(maxKey)
            return (length + DensityUtils.dp2px(activity, 30f)).toInt()
        }
        return 0
    }

    /**
     * Supplied by the subclass; it turns the id parameter into the request the presenter
     * subscribes to.
     */
    abstract val getFlowable: ((params: IntParam) -> Flowable<BaseDataModel<T>>?)

    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        showRetry()
    }

    /**
     * getFlowable is read once, here, and the presenter keeps that function.
     */
    override fun newP(): AbstractCustomerFormPresenter<T>? = AbstractCustomerFormPresenter(this, getFlowable)

    protected open fun initView() {
        mAdapter.apply {
            if (this != null) {
                // The adapter is attached only while the RecyclerView has none, so calling
                // initView again does not set it up twice.
                if (this@AbstractCustomerFormFragment.view!!.findViewById<RecyclerView>(R.id.mBaseRecyclerView).adapter == null) {
                    BasicAdapterHelper.initAdapterVertical(mActivity,
                            mAdapter,
                            this@AbstractCustomerFormFragment.view!!.findViewById<RecyclerView>(R.id.mBaseRecyclerView),
                            emptyTip,
                            getListEmptyLayoutId()
                    )
                    this@AbstractCustomerFormFragment.view!!.findViewById<RecyclerView>(R.id.mBaseRecyclerView).adapter = this@apply
                }
            }
        }
    }

    protected open fun getAdapter() = MerchantClientFromDetailsAdapter() as AbstractCustomerDetailsAdapter<ICustomerItemModel>

    /**
     * For a null or empty list, it marks the title with VIEW_ALL_NONE and adds one TYPE_NO_DATA
     * placeholder row. Otherwise, it appends every model's items in list order. Its type parameter
     * T shadows the class's T.
     */
    open fun <T : ICustomerFromModel> MerchantClientBaseInfoCategoryTitleBean.checkOrFillData(mDatas: List<T>?) {
        val title = this
        if (mDatas == null || mDatas.isEmpty()) {
            title.viewAll = MerchantClientBaseInfoCategoryTitleBean.VIEW_ALL_NONE
            title.addSubItem(MerchantClientDetailsBean(null, "暂无数据", null, null, false, ICustomerItemModel.TYPE_NO_DATA))
        } else {
            mDatas?.forEach {
                it.toListItemModel().forEach {
                    title.addSubItem(it)
                }
            }
        }
    }

    protected open fun isFirst() = true

    protected open fun onRefresh() {
        // Reads the id stored under "intent_data_key", or 0 when the key is absent. The !! below
        // throws only when the fragment has no arguments.
        val id = arguments?.getInt("intent_data_key", 0)
        // When no presenter exists, nothing is requested.
        p?.getData(IntParam(id!!))
    }

    /**
     * Always empty, so the empty-list layout is given no tip text.
     */
    val emptyTip: String
        get() = ""

    class AbstractCustomerFormPresenter<T : ICustomerFromModel>(view: GetContract.View<T>, val mfun: ((params: IntParam) -> Flowable<BaseDataModel<T>>?))
        : GetContract.Presenter<IntParam, T>(view) {
        /**
         * Delegates each request to the fragment's function unchanged, including a null result.
         */
        override fun getGetFlowable(params: IntParam): Flowable<BaseDataModel<T>>? {
            return mfun.invoke(params)
        }
    }
}
