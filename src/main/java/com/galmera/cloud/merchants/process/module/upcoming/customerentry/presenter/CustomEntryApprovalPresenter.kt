/*
 * Builds the submit request for a lease contract entry approval, choosing the backend call by
 * approveType. A finance check posts the entry id, task id, decision and comment directly. A
 * property check first uploads the legal identity attachments. It then pairs each upload result
 * with its file name in the original order and sends that list as JSON with the property flags.
 * Any other type is logged and yields no request.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.ApproveFileVO
import com.galmera.cloud.merchants.entity.param.CustomEntryApprovalParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import java.io.File

class CustomEntryApprovalPresenter(view: PostContract.View): PostDataPresenter<CustomEntryApprovalParam>(view) {

    override fun getPostFlowable(params: CustomEntryApprovalParam): Flowable<CodeMsgModel>? {
        // An approveType matching neither constant falls through to the final branch and gets
        // null.
        if (params.approveType == MerchantsConstant.LEASE_CONTRACT_ENTER_FINANCE_CHECK) {
            return ApiProcess.processTodoService.leaseContractEnterCommenCheck(TokenHelper.authorization,
                params.enterId,
                params.taskId,
                params.isApprove,
                params.comment)
        }else if (params.approveType == MerchantsConstant.LEASE_CONTRACT_ENTER_PROPERTY_CHECK) {
            val tempList = ArrayList<File>()
            // Only the map values are used as paths, and a null value becomes File(""), so the
            // file list keeps the same order and count as the attachment map.
            params.legalIdentityAccessory.forEach { tempList.add(File(it.value ?: "")) }
            // Upload the attachments first, then submit the check with the uploaded file list as JSON
            return UploadFileHelper.uploadFile(tempList)
                .map { return@map sortImageListByFileName(tempList, it) }
                .flatMap {
                    // The list of ApproveFileVO name and URL pairs is serialized whole and sent as
                    // a single string parameter.
                    val toJson = Gson().toJson(it)
                    return@flatMap ApiProcess.processTodoService.leaseContractEnterPropertyCheck(
                        TokenHelper.authorization,
                        "[]",
                        params.markMeterFlag,
                        params.handKeyFlag,
                        params.paperDataFlag,
                        toJson,
                        params.isApprove,
                        params.enterId,
                        params.taskId,
                        params.comment
                    )
                }
        }else {
            L.e("---------------------CustomEntryApprovalPresenter error")
            // The null Flowable is passed back to PostDataPresenter, which decides how a missing
            // request is handled.
            return null
        }
    }

    /**
     * Walks the local files in order and looks up each one's upload result by file name, so output
     * order follows the input rather than the map. For example, files a.jpg and b.jpg with a map
     * holding only b.jpg give [(a.jpg, null), (b.jpg, its value)]. Two files sharing a name get
     * the same value.
     */
    private fun sortImageListByFileName(
        images: List<File>,
        map: Map<String, String>
    ): ArrayList<ApproveFileVO> {
        val mImageUrls = ArrayList<ApproveFileVO>()
        for (file in images) {
            mImageUrls.add(ApproveFileVO(file.name, map[file.name]))
        }
        return mImageUrls
    }
}
