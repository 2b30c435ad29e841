/*
 * Builds the career menu from the bundled career_menu.json asset, not from the network. It keeps
 * only the entries the current user is authorized for. Flowable.just evaluates its argument
 * eagerly, so the file is read when getGetFlowable is called. Parsing happens later, in map. Each
 * group receives its permitted items as sub-items, and the groups that have any are collected into
 * a flat list wrapped with code 200.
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
import java.util.ArrayList

class CareerMainPresenter(view: GetContract.View<List<MultiItemEntity>>) :
        GetContract.Presenter<CareerMenuParam, List<MultiItemEntity>>(view) {
    
    override fun getGetFlowable(params: CareerMenuParam): Flowable<BaseDataModel<List<MultiItemEntity>>>? {
        return Flowable.just(GetJsonDataUtil().getJson(App.newInstance(), "career_menu.json"))
            .map {
                ParserJsonUtil.parserTFromJson(it, CareerMenuJsonBean::class.java)
            }.map {applications ->
                val  mMenuItemList = ArrayList<MultiItemEntity>()
    
                applications.applications.forEach { type ->
                    type.applications.forEach {item ->
                        if (AuthenticationHelper.checkAuth(item.authCode, item.authType)) {
                            type.addSubItem(item)
                        }
                    }
    
                    // Relies on subItems staying null until the first addSubItem. Groups with no
                    // permitted item are therefore left out of the menu.
                    if (type.subItems != null) {
                        mMenuItemList.add(type)
                    }
                }
                
                val baseDataModel = BaseDataModel<List<MultiItemEntity>>()
                baseDataModel.code = 200
                baseDataModel.message = ""
                baseDataModel.data = mMenuItemList
                baseDataModel
            }
    }
}
