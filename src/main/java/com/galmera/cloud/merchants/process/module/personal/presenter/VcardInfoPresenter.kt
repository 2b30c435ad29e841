/*
 * Loads and edits VcardInfoBean data. Reads go straight to getPeopleInfo(). A save first works out
 * the head photo path, uploading a local image when one is given, and then passes that path to
 * editUserInfo.
 */
package com.galmera.cloud.merchants.process.module.personal.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.mvp.presenter.PostAndGetPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.VcardInfoBean
import com.galmera.cloud.merchants.entity.param.VcardInfoParamGet
import com.galmera.cloud.merchants.entity.param.VcardInfoParamPost
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import io.reactivex.Flowable
import java.io.File

class VcardInfoPresenter(view: PostAndGetContract.View<VcardInfoBean>) : PostAndGetPresenter<VcardInfoBean, VcardInfoParamGet, VcardInfoParamPost>(view) {
    override fun getDataObservable(params: VcardInfoParamGet): Flowable<BaseDataModel<VcardInfoBean>>? {

        // The VcardInfoParamGet argument is not used, and the request takes no arguments.
        return ApiProcess.personalUserService.getPeopleInfo()

    }

    override fun postDataObservable(params: VcardInfoParamPost): Flowable<CodeMsgModel>? {
        // The default is the existing headPhoto, or an empty string when it is null, so the edit
        // call always gets a non-null value.
        var uploadedImagePathFlowable = Flowable
                .just(params.headPhoto ?: "")
        // A null path gives null == false, which is false, so only a non-null, non-empty local
        // path triggers the upload.
        if (params.headPhotoLocalPath?.isEmpty() == false) {//上传图片
            uploadedImagePathFlowable = UploadFileHelper.uploadImage(File(params.headPhotoLocalPath))
        }

        return uploadedImagePathFlowable
                .flatMap {
                    // Writing the resolved path back into params lets whoever holds params see the
                    // uploaded path. The realName below falls back to an empty string when null.
                    params.headPhoto = it
                    ApiProcess.personalUserService.editUserInfo(id = params.id, headPhoto = it, realName = params.realName
                            ?: "")
                }


    }
}
