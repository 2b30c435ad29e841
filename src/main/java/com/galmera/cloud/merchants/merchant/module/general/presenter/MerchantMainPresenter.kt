/*
 * Builds the merchant home menu. It reads a bundled JSON menu asset, fetches summary counts from
 * the merchant service, and writes those counts into child entries. It then keeps only the groups
 * and children that the current user is authorized for. The stages share local lists and a result
 * code. Groups left with no children are dropped before the result model is returned.
 */
package com.galmera.cloud.merchants.merchant.module.general.presenter

import com.td.framework.global.app.App
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.BeanPropertiesUtil
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantMainInfoBean
import com.galmera.cloud.merchants.entity.bean.MerchantMainViewBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import io.reactivex.Flowable

class MerchantMainPresenter(view: GetContract.View<List<MerchantMainViewBean>>) :
    GetContract.Presenter<StringParam, List<MerchantMainViewBean>>(view) {

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<List<MerchantMainViewBean>>> {
        val hasMenu = ArrayList<MerchantMainViewBean>()
        val allMenu = ArrayList<MerchantMainViewBean>()
        // Defaults to 200 and is overwritten with the service response code only when the parsed
        // menu has at least one group.
        var resultCode = 200
        return Flowable.just(
            GetJsonDataUtil().getJson(
                App.newInstance(),
                "merchant_main_menu.json"
            )
        )
            .map {
                ParserJsonUtil.parserListTFromJson(
                    it,
                    MerchantMainViewBean::class.java
                )
            }
            .flatMap {
                allMenu.clear()
                // The parsed menu is kept here because the later map stage receives only the
                // service response.
                allMenu.addAll(it)
                ApiMerchantBuild.merchantGeneralService.getMerchantMainInfo()
            }
            .map { showData ->
                //获取统计进行赋值
                allMenu.forEach {
                    resultCode = showData.code
                    // Every child takes its count from the same response; children with no
                    // dataType keep their existing value.
                    it.child?.forEach { childEnd ->
                        increaseStatistics(childEnd, showData.data)
                    }
                }
                allMenu.forEach {
                    //按钮菜单
                    val checkValue = if (it.authType == "action") {
                        AuthenticationHelper.checkActionAuth(it.operationCode.orEmpty())
                    } else {
                        AuthenticationHelper.checkMenuAuth(it.operationCode.orEmpty())
                    }
                    if (checkValue) {
                        val copyViewBean = MerchantMainViewBean()
                        BeanPropertiesUtil.copyProperties(it, copyViewBean)
                        // The copy gets a fresh child list, so filtering does not alter the lists
                        // in allMenu; the kept child objects themselves are shared with allMenu.
                        copyViewBean.child = ArrayList()
                        it.child?.forEach { childEnd ->
                            val checkValueEnd = if (childEnd.authType == "menu") {
                                AuthenticationHelper.checkMenuAuth(childEnd.operationCode.orEmpty())
                            } else {
                                AuthenticationHelper.checkActionAuth(childEnd.operationCode.orEmpty())
                            }
                            if (checkValueEnd) {
                                copyViewBean.child?.add(childEnd)
                            }
                        }
                        hasMenu.add(copyViewBean)
                    }
                }
                return@map hasMenu
            }
            .map {
                val result = BaseDataModel<List<MerchantMainViewBean>>()
                // A group whose children were all refused, or that had none, is removed here; for
                // example, a group whose two children both fail auth disappears.
                result.data = it.filter { merchantMainViewBean ->
                    !merchantMainViewBean.child.isNullOrEmpty()
                }
                result.code = resultCode
                result
            }
    }

    private fun increaseStatistics(menu: MerchantMainViewBean.MerchantMainChildMenuBean, data: MerchantMainInfoBean?) {
        // A null dataType returns early and unknown types hit the empty branch, so desCount stays
        // unchanged in both cases.
        when (menu.dataType ?: return) {
            "taskNum" -> menu.desCount = data?.taskNum
            "cueDistributedNum" -> menu.desCount = data?.cueDistributedNum
            "allocatedNum" -> menu.desCount = data?.allocatedNum
            "cueAllocatedNum" -> menu.desCount = data?.cueAllocatedNum
            "distributedNum" -> menu.desCount = data?.distributedNum
            else -> {}
        }
    }
}
