/*
 * Deprecated menu loader that parses the same career_menu.json asset. It filters items with
 * checkMenuAuth on the auth code alone and returns every group, including groups left with no
 * items. Each group is stamped with its tab index and with a list position taken from the items
 * kept before it.
 */
package com.galmera.cloud.merchants.merchant.module.career.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.global.app.App
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.galmera.cloud.merchants.entity.bean.CareerMenuJsonBean
import com.galmera.cloud.merchants.entity.param.CareerMenuParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import io.reactivex.Flowable

@Deprecated(message = "结构变更,无从使用")
class CareerMenuPresenter(view: GetContract.View<List<MultiItemEntity>>) :
    GetContract.Presenter<CareerMenuParam, List<MultiItemEntity>>(view) {
    
    override fun getGetFlowable(params: CareerMenuParam): Flowable<BaseDataModel<List<MultiItemEntity>>>? {
        return Flowable.just(GetJsonDataUtil().getJson(App.newInstance(), "career_menu.json"))
            .map {
                ParserJsonUtil.parserTFromJson(it, CareerMenuJsonBean::class.java)
            }.map {applications ->
                var tabPosition = 0      //TAB位置
                // Counts only items that pass the check, so it is an offset into the flattened
                // permitted items, not into the JSON. For example, if group 0 keeps 3 items, group
                // 1 gets tabPosition 1 and listPosition 3.
                var listPosition = 0    //List位置
                applications.applications.forEach { type ->
                    type.tabPosition = tabPosition
                    type.listPosition = listPosition
                    type.applications.forEach {item ->
                        if (AuthenticationHelper.checkMenuAuth(item.authCode)) {
                            type.addSubItem(item)
                            listPosition++
                        }
                    }
    
                    // Advances for every group, even one that kept no items.
                    tabPosition++
                }
                val baseDataModel = BaseDataModel<List<MultiItemEntity>>()
                baseDataModel.code = 200
                baseDataModel.message = ""
                // Returns all parsed groups, empty ones included.
                baseDataModel.data = applications.applications
                baseDataModel
            }
    }
}
