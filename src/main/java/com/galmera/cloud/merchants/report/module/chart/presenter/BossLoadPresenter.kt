/*
 * Loads the boss dashboard's startup data through three chained requests: first the visualization
 * types, then map data for the default type, then the user's high-level visualization list. Each
 * response is checked and stored in one shared BossMainLoadDataBean. The IDs chosen from the
 * default type are kept in presenter fields for the later requests. A failed step throws NetError
 * and ends the chain.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.entity.bean.BossMainLoadDataBean
import com.galmera.cloud.merchants.entity.param.BossLoadParam

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BossLoadPresenter(view: GetContract.View<BossMainLoadDataBean>)
    : GetContract.Presenter<BossLoadParam, BossMainLoadDataBean>(view) {

    /**
     * One instance is reused across loads, so each call overwrites its fields.
     */
    private val loadDataBean by lazy {
        BossMainLoadDataBean()
    }

    /**
     * These are set in the first step and read by later requests. A null source value leaves the
     * previous value in place.
     */
    private var businessType = ""
    private var mapTypeId = ""
    private var lableResourceIds = ""
    private var projectIds: String? = ""

    override fun getGetFlowable(params: BossLoadParam): Flowable<BaseDataModel<BossMainLoadDataBean>> {
        return ApiReportBuild.bossService
                .getVisualizationType()
                .observeOn(Schedulers.io())
                .filter {
                    // This throws on a non-success code or null data, so it.data below is
                    // non-null.
                    callBackError(it)
                    loadDataBean.loadAssetTypeBean = it.data
                    for (bossLoadBean in it.data) {
                        // Only the first default entry is used. If no entry is marked default, the
                        // fields keep their earlier values.
                        if (bossLoadBean.defaultType == "1") {
                            bossLoadBean.id?.also { mapTypeId = it }
                            bossLoadBean.businessType?.also { businessType = it }
                            bossLoadBean.lableResourceIds?.also { lableResourceIds = it }
                            bossLoadBean.useProjectIds?.also { projectIds = it }
                            @Suppress("FoldInitializerAndIfToElvis")
                            if (bossLoadBean.assetTypeProjectIds == null) {
                                break
                            }
                            val assetTypeProjectIds = bossLoadBean.assetTypeProjectIds!!
                            // Type 1 takes the lease IDs and type 2 takes the sale IDs; either
                            // falls back to useProjectIds when null.
                            projectIds = when (businessType) {
                                "1" -> assetTypeProjectIds.lease ?: projectIds
                                "2" -> assetTypeProjectIds.sale ?: projectIds
                                else -> projectIds
                            }
                            break
                        }
                    }
                    true
                }
                .flatMap {
                    // This runs after the first filter, so mapTypeId and businessType are already
                    // set.
                    ApiReportBuild.bossService
                            .getMapDataByType(selectType = 3,
                                              assetTypeId = mapTypeId,
                                              businessType = businessType)
                }
                .filter {
                    callBackError(it)
                    loadDataBean.mapTypeBean = it.data
                    true
                }
                .flatMap {
                    ApiReportBuild.bossService
                            .getUserHighlevelVisualizationList(businessType = businessType)
                }
                .filter {
                    callBackError(it)
                    loadDataBean.heightLeveBean = it.data
                    true
                }
                .map {
                    // Wraps the accumulated bean in a success model, so the view receives all
                    // three results together.
                    BaseDataModel<BossMainLoadDataBean>().also { model ->
                        model.code = CodeMsgModel.SUCCESS_CODE
                        model.data = loadDataBean
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())

    }

    @Throws(NetError::class)
    private fun callBackError(model: BaseDataModel<*>, hint: String = "请求失败") {
        // Missing data counts as a failure even with a success code. The server message is
        // preferred over the default hint.
        if (model.code != CodeMsgModel.SUCCESS_CODE || model.data == null) {
            throw NetError(model.message ?: hint, NetError.BUSINESS_ERROR)
        }
    }
}
