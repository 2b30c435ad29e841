/*
 * Shows a customer's website filing entries on the shared customer-list fragment base. No service
 * is called. Each request waits on a timer and then emits a fixed list model. Because the customer
 * id, page size and page index are all ignored, every page, including refreshes, yields the same
 * six identical entries. The base's adapter is reused with its icon shown.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.model.param.IntParam
import com.galmera.cloud.merchants.entity.bean.IcpInfoBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantClientFromDetailsAdapter
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class MerchantClientWebsiteFilinghtListFragment : AbstractCustomerMoreListFragment<IcpInfoBean>() {
    companion object {
        fun newInstance(customerId: Int?): MerchantClientWebsiteFilinghtListFragment {
            val fragment = MerchantClientWebsiteFilinghtListFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", customerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAdapter(): BaseQuickAdapter<ICustomerItemModel, *> {
        val adapter = super.getAdapter()
        // The cast requires the base's adapter to be a MerchantClientFromDetailsAdapter, or it
        // throws ClassCastException.
        return (adapter as MerchantClientFromDetailsAdapter).apply {
            showIcon = true
        }
    }

    override fun getRequestDataObservable(
        params: IntParam,
        pageSize: Int,
        mPagerIndex: Int
    ): Flowable<ListDataModelImp<IcpInfoBean>> {
        // Mock filing list delivered after a two second delay
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            // Only getList is overridden, so any other value the base reads from the model is
            // whatever ListDataModelImp supplies by default.
            object :ListDataModelImp<IcpInfoBean>() {
                /**
                 * A new list is built each time getList is called, so the base never receives a
                 * shared mutable instance.
                 */
                override fun getList(): List<IcpInfoBean> = run {
                        val mList : MutableList<IcpInfoBean> = mutableListOf(

                        )
                        mList.add(IcpInfoBean("娃哈哈", "娃哈哈", "2019-09-02", "2010000", "完成",1,"已注册", "影视"))
                        mList.add(IcpInfoBean("娃哈哈", "娃哈哈", "2019-09-02", "2010000", "完成",1,"已注册", "影视"))
                        mList.add(IcpInfoBean("娃哈哈", "娃哈哈", "2019-09-02", "2010000", "完成",1,"已注册", "影视"))
                        mList.add(IcpInfoBean("娃哈哈", "娃哈哈", "2019-09-02", "2010000", "完成",1,"已注册", "影视"))
                        mList.add(IcpInfoBean("娃哈哈", "娃哈哈", "2019-09-02", "2010000", "完成",1,"已注册", "影视"))
                        mList.add(IcpInfoBean("娃哈哈", "娃哈哈", "2019-09-02", "2010000", "完成",1,"已注册", "影视"))
                        mList
                    }
            }
        }
    }

    /**
     * No setMaxPage call is made, so the page limit stays whatever the base holds.
     */
    override fun getDetailTitleType(): String = "网站备案详情"
}
