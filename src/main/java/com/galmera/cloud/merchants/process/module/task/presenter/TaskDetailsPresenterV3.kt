/*
 * Loads, saves and cancels a follow-up task for the task detail screen. Loading chains two
 * requests: the detail is fetched first, and when it has data, the list of all follow-up ways is
 * fetched and attached to it before one combined model reaches the view. Saving turns the post
 * params into a field map. The optional fields go in only when they are set, and four fields are
 * always sent. Guide lookup and cancel are separate requests through the base presenter's request
 * helper.
 */
package com.galmera.cloud.merchants.process.module.task.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.bean.GuideDetail
import com.galmera.cloud.merchants.process.entity.param.TaskDetailsParamGet
import com.galmera.cloud.merchants.provider.entity.bean.TaskDetailsParamPostV3
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetail
import com.galmera.cloud.merchants.provider.extend.toJson

import io.reactivex.Flowable

class TaskDetailsPresenterV3(view: PostAndGetContract.View<TaskDetail>) :
        PostAndGetContract.Presenter<TaskDetail, TaskDetailsParamGet, TaskDetailsParamPostV3>(view) {
    override fun getDataObservable(params: TaskDetailsParamGet): Flowable<BaseDataModel<TaskDetail>> {
        // One model is created for each load and filled from the detail response, so code, message
        // and data reach the view even when the second request is skipped.
        val model = BaseDataModel<TaskDetail>()
        return ApiProcess.processTaskService.queryDetail(id = params.id)
                .flatMap {
                    model.code = it.code
                    model.message = it.message
                    model.data = it.data
                    if (it.data == null) {
                        // Without detail data the response is emitted as it is.
                        Flowable.just(model)
                    } else {
                        // The ways response replaces the detail's ways with its own data, which
                        // may be null. An error from this request ends the whole load.
                        ApiProcess.processTaskService.getAllFollowUpWays().map { ways ->
                            // The detail's data is non-null at this point.
                            model.data!!.ways = ways.data
                            model
                        }
                    }
                }
    }

    override fun postDataObservable(params: TaskDetailsParamPostV3): Flowable<CodeMsgModel> {
        val processTaskService = ApiProcess.processTaskService
        // Null optional params are left out of the map, so the server gets no key for them rather
        // than a null value.
        val map = HashMap<String, Any>()
        params.taskId?.let { map["taskId"] = it }
        params.recordFolloWayId?.let { map["recordFolloWayId"] = it }
        // The follow-up record is sent as a JSON string, not as a nested object.
        params.followUpRecord?.let { map["followUpRecord"] = it.toJson() }
        params.taskFolloWayId?.let { map["taskFolloWayId"] = it }
        params.taskDesc?.let { map["taskDesc"] = it }
        // the server expects the time with seconds
        params.followDate?.let { map["followDate"] = "$it:00" }
        params.earlyNum?.let { map["earlyNum"] = it }
        params.earllUnit?.let { map["earllUnit"] = it }
        params.businessId?.let { map["businessId"] = it }
        // These four fields are added without a null check, so they are sent on every save.
        map["businessType"] = params.businessType
        map["flag"] = params.flag
        map["remindWay"] = params.remindWay
        map["status"] = params.status
        return processTaskService.postOrSaveFollowUp(map = map)
    }

    fun queryGuide(taskId: Int, success: (BaseDataModel<GuideDetail>) -> Unit) {
        // The success callback gets the whole response, including its code and message.
        request(ApiProcess.processTaskService.queryGuideDetail(id = taskId), success)
    }

    fun cancelFollowUpTask(id: String, taskDesc: String, success: () -> Unit, error: () -> Unit) {
        // This request is sent as a POST, and the error callback takes no details. On success only
        // a signal is passed on, and the response body is dropped.
        request(ApiProcess.processTaskService.cancelFollowUpTask(id = id, taskDesc = taskDesc), RequestType.POST, error) {
            success.invoke()
        }
    }
}
