/*
 * Loads and saves the user's card profile. getDataObservable fetches the profile. Both save paths
 * first settle the head photo URL, then send the edit with that URL. With no local path they use
 * the existing headPhoto, otherwise the URL returned by uploading the local file.
 * postDataObservable serves the contract's post flow, while postData runs the same chain itself
 * and reports to optional callbacks.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.data.bean.VcardInfoBean
import com.galmera.cloud.merchants.user.data.param.VcardInfoParamGet
import com.galmera.cloud.merchants.user.data.param.VcardInfoParamPost
import io.reactivex.Flowable
import java.io.File

class VcardInfoPresenter(view: PostAndGetContract.View<VcardInfoBean>) :
    PostAndGetContract.Presenter<VcardInfoBean, VcardInfoParamGet, VcardInfoParamPost>(view) {
    override fun getDataObservable(params: VcardInfoParamGet): Flowable<BaseDataModel<VcardInfoBean>> {
        return ApiUser.userService.getPeopleInfo()
    }

    override fun postDataObservable(params: VcardInfoParamPost): Flowable<CodeMsgModel> {
        return (if (params.headPhotoLocalPath.isNullOrEmpty()) {
            Flowable.just(params.headPhoto ?: "")
        } else {
            UploadFileHelper.uploadImage(File(params.headPhotoLocalPath))
        }).flatMap {
            // Stored back on params so that, after the edit, postData's success callback can hand
            // the final photo URL to the caller.
            params.headPhoto = it
            ApiUser.userService.editUserInfo(
                id = params.id,
                headPhoto = it,
                mobile = params.mobile ?: "",
                realName = params.realName,
                gender = params.gender,
                email = params.email
            )
        }
    }

    fun postData(
        params: VcardInfoParamPost,
        success: ((String) -> Unit)? = null,
        failure: ((String) -> Unit)? = null
    ) {
        unSubscribe()
        val u = (if (params.headPhotoLocalPath.isNullOrEmpty()) {
            Flowable.just(params.headPhoto ?: "")
        } else {
            UploadFileHelper.uploadImage(File(params.headPhotoLocalPath))
        }).flatMap {
            params.headPhoto = it
            ApiUser.userService.editUserInfo(
                id = params.id,
                headPhoto = it,
                mobile = params.mobile ?: "",
                realName = params.realName ?: "",
                gender = params.gender,
                email = params.email
            )
        }
        request(u
            , { t: CodeMsgModel? ->
                if (null != t && t.code == CodeMsgModel.SUCCESS_CODE) {
                    success?.invoke(params.headPhoto ?: "")
                } else {
                    failure?.invoke(t?.message ?: "网络错误")
                }
            })
    }
}
