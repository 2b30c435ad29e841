/*
 * Loads the paged abnormal-customer list for one business, with the base list presenter supplying
 * pageSize and mPagerIndex and consuming the returned Flowable. On a 200 response, it also sends
 * the response's contact summary to the view when that view implements IAbnormalHeadView.
 */
package com.galmera.cloud.merchants.merchant.module.abnormal.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AbnormalBean
import com.galmera.cloud.merchants.entity.param.AbnormalListParam
import com.galmera.cloud.merchants.merchant.module.abnormal.view.activity.IAbnormalHeadView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @Description : 异常客户列表P
 */
class AbnormalListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AbnormalBean>) :
    LoadDataListPresenter<AbnormalBean, AbnormalListParam>(view) {

    override fun getRequestDataObservable(params: AbnormalListParam): Flowable<ListDataModel<AbnormalBean>> =
        ApiMerchantBuild.merchantGeneralService.getExceptionDetail(
            businessType = params.businessType,
            businessId = params.businessId,
            pageSize = pageSize,
            pageNo = mPagerIndex
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map { bean ->
                if (bean.code == 200 && v is IAbnormalHeadView) {
                    // Moving to the main thread above lets this call update UI, and responses with
                    // other codes leave the header as it is.
                    val tempView = (v as IAbnormalHeadView)
                    // A null data object or contactInfo falls back to a zero-match message.
                    val contactInfo = bean.data?.contactInfo ?: "搜索找到相关客户0个"
                    tempView.onHeadRefreshSuccess(contactInfo)
                }
                // The response passes through unchanged, so the base presenter still gets the list
                // data.
                bean
            }

    private fun StringBuffer.splicing(start: String, buf: Any?, end: String): StringBuffer {
        if (buf != null) this.append(start).append(buf).append(end)
        return this
    }

    private fun StringBuffer.addDot(): StringBuffer {
        if (this.isNotEmpty()) this.append("，")
        return this
    }
}
