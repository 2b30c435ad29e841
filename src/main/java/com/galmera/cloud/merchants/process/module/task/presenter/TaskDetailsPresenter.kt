/*
 * Presenter typed for fetching and posting task details, but both observable factories return
 * null, so no request Flowable is supplied for either GET or POST; what PostAndGetPresenter does
 * with a null source is decided in that base class.
 */
package com.galmera.cloud.merchants.process.module.task.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.mvp.presenter.PostAndGetPresenter
import com.galmera.cloud.merchants.entity.bean.TaskDetailsBean
import com.galmera.cloud.merchants.entity.param.TaskDetailsParamGet
import com.galmera.cloud.merchants.entity.param.TaskDetailsParamPost

import io.reactivex.Flowable

class TaskDetailsPresenter(view: PostAndGetContract.View<TaskDetailsBean>) : PostAndGetPresenter<TaskDetailsBean, TaskDetailsParamGet, TaskDetailsParamPost>(view) {
    override fun getDataObservable(params: TaskDetailsParamGet): Flowable<BaseDataModel<TaskDetailsBean>>? = null

    override fun postDataObservable(params: TaskDetailsParamPost): Flowable<CodeMsgModel>? = null
}
