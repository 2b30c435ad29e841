package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.OrderApprovalParam
import io.reactivex.Flowable

/**
 * 订单审批
 */
class OrderApprovalPresenter(view: PostContract.View) : PostDataPresenter<OrderApprovalParam>(view) {
    /**
     * requestType 1 undoes with id as orderId. Otherwise processId and id are sent as processId
     * and orderId, with the approve flag and comment.
     */
    override fun getPostFlowable(params: OrderApprovalParam): Flowable<CodeMsgModel>? = if(params.requestType == 1){
        ApiProcess.processTodoService.orderRejectUndo(
                orderId = params.id,
                taskId = params.taskId)
    }else{
        ApiProcess.processTodoService.processCheckReject(
                processId = params.processId,
                orderId = params.id,
                taskId = params.taskId,
                approveFlag = params.approveFlag,
                comment = params.comment
        )
    }
}
