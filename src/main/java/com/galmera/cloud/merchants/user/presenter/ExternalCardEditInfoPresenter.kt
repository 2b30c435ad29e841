/*
 * Loads, edits and saves an external business card through the user service, and uploads card
 * photos. The GET path fetches the card by id and, when the server sends no card, builds a default
 * one from the logged-in user's token info. The POST path can upload an image first and then sends
 * the card update. The extra photo methods use the base presenter's request and post helpers with
 * their own callbacks, not the contract's post flow.
 */
package com.galmera.cloud.merchants.user.presenter

import android.text.TextUtils
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.bean.ExternalCardInfoBean
import com.galmera.cloud.merchants.user.entity.param.ExternalCardEditInfoParamGet
import com.galmera.cloud.merchants.user.entity.param.ExternalCardEditInfoParamPost
import io.reactivex.Flowable
import java.io.File

/**
 * @desc:添加外部名片参数
 */
class ExternalCardEditInfoPresenter(view: PostAndGetContract.View<ExternalCardInfoBean>) :
    PostAndGetContract.Presenter<ExternalCardInfoBean, ExternalCardEditInfoParamGet, ExternalCardEditInfoParamPost>(view) {

    /**
     * The view always gets a card on this path: either the server's card, or a default one built
     * from the token.
     */
    override fun getDataObservable(params: ExternalCardEditInfoParamGet): Flowable<BaseDataModel<ExternalCardInfoBean>> {
        return ApiUser.userService.getExternalCardInfo(userId = params.id)
            .map {
                // 不管返回什么code都按200的情况处理，给详情赋值成功
                it.code = CodeMsgModel.SUCCESS_CODE
                if (it.data == null) {
                    // 没有名片数据时，用当前登录用户的信息生成默认名片
                    val tokenInfo = TokenHelper.getTokenInfo()
                    // A missing token or department list becomes an empty array. In that case
                    // title ends up null rather than an empty joined string.
                    val departmentNames = tokenInfo?.departmentNames ?: arrayOf<String>()
                    // Every default card gets the same fixed background name. Any field the token
                    // lacks is left null.
                    it.data = ExternalCardInfoBean(
                        title = if (departmentNames.isNotEmpty()) splicing("-", *departmentNames) else null,
                        userId = tokenInfo?.userid,
                        name = tokenInfo?.realName,
                        companyName = tokenInfo?.companyName,
                        img = tokenInfo?.head,
                        phone = tokenInfo?.mobile,
                        email = tokenInfo?.email,
                        cardBackground = "bg_personal_center_white_small"
                    )
                }
                // The same response object is returned after being changed in place, not a copy.
                it
            }
    }

    /**
     * When no upload path is set, Flowable.just("") stands in for the upload, so the flatMap still
     * runs exactly once and the update request is sent in both cases.
     */
    override fun postDataObservable(params: ExternalCardEditInfoParamPost): Flowable<CodeMsgModel> {
        return if (!TextUtils.isEmpty(
                params.uploadImagePath
            )
        ) {
            // The !! holds because isEmpty returned false, which rules out null.
            UploadFileHelper.uploadImage(File(params.uploadImagePath!!))
        } else {
            Flowable.just("")
        }.flatMap {
            // An empty upload result leaves bean.img as it was, so the current image is kept when
            // no new file was chosen.
            if (!TextUtils.isEmpty(it)) {
                params.bean.img = it
            }
            return@flatMap ApiUser.userService.updateExternalCardInfo(body = params.bean)
        }
    }


    /**
     * 修改时上传图片
     */
    fun uploadImage(path: File, result: ((String) -> Unit)?) {
        request(UploadFileHelper.uploadImage(path), RequestType.POST) {
            result?.invoke(it!!)
        }
    }

    /**
     * 选择添加——修改添加内容上传图片
     */
    fun uploadSelectImage(path: File, result: ((String) -> Unit)?) {
        // 关闭网络请求未取消的实例
        unSubscribe()
        // Upload and update run in order. The update bean is a fresh ExternalCardInfoBean with
        // only photoRemark set to the upload result, and every other field keeps its default.
        post(UploadFileHelper.uploadImage(path).flatMap {
            // 修改成功，数据上传背后端
            val bean = ExternalCardInfoBean()
            bean.photoRemark = it
            ApiUser.userService.updateExternalCardInfo(body = bean)
        }) {
            // On success the callback gets a fixed "update succeeded" text; otherwise it gets the
            // server's message.
            when {
                it.code == CodeMsgModel.SUCCESS_CODE -> result?.invoke("更新成功")
                else -> result?.invoke(it.message)
            }
        }
    }

    /**
     * 删除更新后的图片
     */
    fun deleteUpdateImage(success: (String) -> Unit) {
        // Clears the photo by sending an update whose only set field is an empty photoRemark.
        val bean = ExternalCardInfoBean()
        bean.photoRemark = ""
        post(ApiUser.userService.updateExternalCardInfo(body = bean)) {
            when {
                // success runs in both branches: with an empty string on success and the server
                // message otherwise. Callers must check the argument to tell the two apart.
                it.code == CodeMsgModel.SUCCESS_CODE -> success("")
                else -> success(it.message)
            }
        }
    }

}
