/*
 * Hosts a detail tab that inflates a layout id taken from its arguments, loads detail data through
 * its presenter, and hands the result out as an event instead of filling views itself. newInstance
 * stores the layout id and the parameter under two argument keys, and onCreateView reads both,
 * shows loading and starts the request. Success posts the view, the param's type and the data on
 * the default EventBus, and failure shows a retry state that repeats the same request.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.biz.NetError
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.event.TitleContentViewEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.presenter.CommonLoadDetailPresenter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class CommonLoadDetailFragment
    : AppMvpLoadingFragment<CommonLoadDetailPresenter>()
    , GetContract.View<IDetailInfoResultBean>
{
    // Requires newInstance to have been given a CommonDetailParam; any other ICommonTabParam makes
    // this cast throw on first use.
    private val mParam: CommonDetailParam by lazy {
        arguments?.getSerializable("intent_data_key2") as CommonDetailParam
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The empty-view layout is used only when there are no arguments at all, because a missing
        // int key in a Bundle yields 0.
        val resId = arguments?.getInt("intent_data_key") ?: R.layout.layout_adatper_empty_view
        val contentView = inflateView(resId, container)
        showLoading()
        p?.getData(mParam)
        return contentView
    }

    override fun getSuccess(data: IDetailInfoResultBean) {
        showContent()
        // Uses the inflated content view if there is one and falls back to the fragment's root
        // view.
        var view = contentView
        if(view == null)
            view = this.view!!
        // The view is not filled here; the event carries the view and the data to whoever handles
        // it.
        EventBus.getDefault().post(TitleContentViewEvent(mParam.type,view,data))
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        showRetry()
    }

    override fun onRetry() {
        super.onRetry()
        showLoading()
        p?.getData(mParam)
    }

    companion object {
        fun newInstance(viewResourceId:Int,param:ICommonTabParam):CommonLoadDetailFragment{
            val args = Bundle()
            val fragment = CommonLoadDetailFragment()
            args.putInt("intent_data_key", viewResourceId)
            args.putSerializable("intent_data_key2", param as Serializable)
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): CommonLoadDetailPresenter {
        return CommonLoadDetailPresenter(this)
    }
}
