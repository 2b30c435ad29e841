/*
 * Turns the server's leasOrSale answer into business-type options and writes them into a MenuBean
 * it shares with the caller. Both onNext and onFail write to it, so a menu handed out before the
 * response still gets its options.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.view.BaseView
import com.galmera.cloud.merchants.entity.bean.MenuBean
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemand
import com.galmera.cloud.merchants.entity.bean.SourceChannelOrIntentionalPhase

class CustomerFragmentV3BusinessTypeSubscriber(private val menuBean: MenuBean, view: BaseView?) :
    ApiSubscriber<BaseDataModel<NewOrEditDemand>>(view) {

    override fun onNext(it: BaseDataModel<NewOrEditDemand>?) {
        if (it != null && it.code == CodeMsgModel.SUCCESS_CODE) {
            // A null or empty leasOrSale counts as "1", so a blank answer yields only the option
            // with id "2".
            val leasOrSale: String? = if (it.data.leasOrSale.isNullOrEmpty()) "1" else it.data.leasOrSale
            // "1" gives only id "2" (产业租赁), "2" gives only id "1" (产业定制), and any other value,
            // such as "3", gives both.
            if (leasOrSale == "1") {
                menuBean.datas =
                    arrayListOf(SourceChannelOrIntentionalPhase("2", "产业租赁"))
            } else if (leasOrSale == "2") {
                menuBean.datas = arrayListOf(SourceChannelOrIntentionalPhase("1", "产业定制"))
            } else {
                menuBean.datas = arrayListOf(
                    SourceChannelOrIntentionalPhase("2", "产业租赁"),
                    SourceChannelOrIntentionalPhase("1", "产业定制")
                )
            }
        } else {
            // A null response or a code other than SUCCESS_CODE falls back to both options, the
            // same result as onFail.
            menuBean.datas = arrayListOf(
                SourceChannelOrIntentionalPhase("2", "产业租赁"),
                SourceChannelOrIntentionalPhase("1", "产业定制")
            )
        }
    }

    override fun onFail(error: NetError?) {
        // Parent error handling runs first, then both options are written, so a failed request
        // still leaves the menu usable.
        super.onFail(error)
        menuBean.datas = arrayListOf(
            SourceChannelOrIntentionalPhase("2", "产业租赁"),
            SourceChannelOrIntentionalPhase("1", "产业定制")
        )
    }
}
