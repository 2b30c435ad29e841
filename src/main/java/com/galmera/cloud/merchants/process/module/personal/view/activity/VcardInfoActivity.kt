/*
 * Shows and edits the current user's business card. onCreate loads the card for the token's user
 * id through the presenter, and getDataSuccess caches the bean and fills in the name, departments,
 * phone, email and avatar. One button switches between view and edit mode. Leaving edit mode posts
 * the edited name, the cached head photo and any picked local image. Cancel re-renders the cached
 * bean. After a successful post, the cached token info takes the new name and image path and the
 * card is reloaded.
 */
package com.galmera.cloud.merchants.process.module.personal.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.contentText
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.loadRoundImageByFile
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.ui.PictureSelectorHelper
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.VcardInfoBean
import com.galmera.cloud.merchants.entity.param.VcardInfoParamGet
import com.galmera.cloud.merchants.entity.param.VcardInfoParamPost
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.personal.presenter.VcardInfoPresenter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingActivity
import kotlinx.android.synthetic.main.activity_vcard_info.*

/**
 * 电子名片
 */
class VcardInfoActivity : AppMvpLoadingActivity<VcardInfoPresenter>()
        , PostAndGetContract.View<VcardInfoBean> {

    // Last loaded card. Saving takes its id from here, and cancel or a failed save re-renders it.
    private var tempVCardInfoBean: VcardInfoBean? = null
    // Name sent by the last save. It is copied into the token info only when non-empty.
    private var tempRealName: String = ""
    private var isEditStatus: Boolean = false
    // Compressed local path of the picked avatar, or empty when none was picked. Cancel clears it.
    private var tempImageUrl: String = ""
    // One instance is reused for every save, so headPhotoLocalPath keeps its value until cancel
    // sets it to null.
    private val mParamPost by lazy { VcardInfoParamPost() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_vcard_info))
        // Loading is shown before the request, and getDataSuccess replaces it via showContent.
        showLoading()
        onRetry()
        initEvent()
    }

    private fun initEvent() {
        etName?.clearFocus()
        tvEditInfo?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {

                // True means the click ends editing and saves; false means it starts editing.
                if (isEditStatus) {
                    tvEditInfo.text = "编辑"
                    mCancelTV?.visibility = View.GONE
                    setBackVisibility(true)
                    isEditStatus = false

                    // Throws when no card has loaded yet, before anything is posted.
                    mParamPost.id = tempVCardInfoBean?.id ?:
                            throw NullPointerException()

                    mParamPost.realName = etName.contentText()
                    tempRealName = etName.contentText()
                    // The old photo URL is sent unchanged. A newly picked image travels in
                    // headPhotoLocalPath instead.
                    mParamPost.headPhoto = tempVCardInfoBean?.headPhoto

                    showLoadingDialog("提交中...", true)

                    // The outcome arrives in postDataSuccess or postDataFail.
                    p?.postData(mParamPost)
                } else {
                    tvEditInfo.text = "保存"
                    mCancelTV?.visibility = View.VISIBLE
                    setBackVisibility(false)
                    isEditStatus = true
                }
                // Runs after both branches, so the name field and delete icon follow the new
                // isEditStatus.
                setIVState()
            }
        })

        mCancelTV?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {

                tvEditInfo.text = "编辑"
                mCancelTV?.visibility = View.GONE
                setBackVisibility(true)
                isEditStatus = false
                // Unsaved text edits are dropped by redrawing from the cached bean.
                showMyInfo(tempVCardInfoBean)
                setIVState()
                tempImageUrl = ""
                tempRealName = ""
                mParamPost.headPhotoLocalPath = null
            }
        })

        ivNameDelete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {

                etName.setText("")
            }
        })

        ivUserHeader?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                // 编辑状态下才可选择头像
                if (isEditStatus) {

                    // The picker opens only once permission is granted, and its result is handled
                    // in onActivityResult.
                    requestStoragePermissions {

                        if (it) {
                            PictureSelectorHelper
                                .createSinglePictureSelector(this@VcardInfoActivity,
                                    1, false)
                        }
                    }
                }
            }
        })
    }

    private fun setBackVisibility(isShow: Boolean) {

        if (isShow) {

            mToolbar?.setNavigationIcon(com.td.framework.R.drawable.ic_chevron_left_write_24dp)
        } else {

            // Without a navigation icon, edit mode can only be left through cancel or save.
            mToolbar?.navigationIcon = null
        }
    }

    private fun setIVState() {

        if (isEditStatus) {

            etName?.isEnabled = true
            ivNameDelete?.visibility = View.VISIBLE
        } else {

            etName?.isEnabled = false
            ivNameDelete?.visibility = View.GONE
        }
    }

    private fun fillData(responseData: VcardInfoBean) {

        tempVCardInfoBean = responseData
        showMyInfo(responseData)
    }

    override fun newP(): VcardInfoPresenter {
        return VcardInfoPresenter(this)
    }

    override fun getDataSuccess(responseData: VcardInfoBean) {

        showContent()
        tvEditInfo?.visibility = View.VISIBLE
        fillData(responseData)
    }

    override fun getDataFail() {

        showToast("获取失败")
    }

    override fun postDataSuccess() {

        dismissDialog()
        showToast("修改成功")

        val tokenInfo = TokenHelper.getTokenInfo()

        tokenInfo?.apply {

            // When the name was cleared or no image was picked, that token field keeps its old
            // value.
            if (!TextUtils.isEmpty(tempRealName))
                this.realName = tempRealName

            if (!TextUtils.isEmpty(tempImageUrl))
                this.head = tempImageUrl

            // Writes the modified token info back through TokenHelper.
            TokenHelper.saveTokenInfo(this)
        }
        // Reload so the stored bean matches what was just saved.
        onRetry()
    }

    override fun postDataFail(msg: String?) {

        dismissDialog()
        showToast("修改失败")
        // Redraws the cached bean, but the picked image path and tempImageUrl stay set for the
        // next save.
        showMyInfo(tempVCardInfoBean)
    }

    override fun onRetry() {

        // If there is no token info, the safe call yields null and toString sends the text "null"
        // as the id.
        p?.getData(VcardInfoParamGet(TokenHelper
            .getTokenInfo()?.userid.toString()))
    }

    fun showMyInfo(responseData: VcardInfoBean?) {

        responseData?.apply {

            etName?.setText(this.realName)

            //每次调用先清空
            mDeptContentFL.removeAllViews()

            // Inflates one view_vcard_dept row per department name. A null list leaves the
            // container empty.
            departmentNames?.forEach {
                it.apply {

                    val deptView = LayoutInflater.from(this@VcardInfoActivity)
                        .inflate(R.layout.view_vcard_dept,
                            mDeptContentFL, false)

                    val mDeptNameTV = deptView
                        .findViewById<TextView>(R.id.mDeptNameTV)

                    mDeptNameTV.text = this

                    mDeptContentFL.addView(deptView)
                }
            }

            etPhone?.setText(this.mobile)
            etEmail?.setText(this.email)

            // A null headPhoto is passed as an empty string.
            ivUserHeader?.loadRoundImage(this.headPhoto.orEmpty())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {

                    // 取压缩后的图片路径
                    val mUserHeaderImagePath = PictureSelector.obtainMultipleResult(data)[0].compressPath.apply { L.e(this) }
                    // Takes the first selected picture. A null compressPath is stored in the param
                    // as null, but in tempImageUrl as an empty string.
                    mParamPost.headPhotoLocalPath = mUserHeaderImagePath

                    ivUserHeader?.loadRoundImageByFile(mUserHeaderImagePath)
                    tempImageUrl = mUserHeaderImagePath ?: ""
                }
            }
        }
    }
}
