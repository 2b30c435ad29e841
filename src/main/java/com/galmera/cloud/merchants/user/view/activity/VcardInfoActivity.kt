/*
 * Shows the signed-in user's card info and saves each edit the user makes. onCreate calls onRetry
 * to fetch the data through the presenter. getDataSuccess then copies the bean into mParamPost and
 * the views. Each edit changes one field of mParamPost and posts the whole object. The edits are
 * name or email from the edit screen's result, gender from a bottom dialog, and head photo from
 * the picture selector. On success the screen fetches again and broadcasts UpdateInfoSuccessEvent;
 * on failure fillData restores everything from tempVCardInfoBean, the last bean it stored.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Dialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.event.UpdateInfoSuccessEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.DialogManager
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.bean.VcardInfoBean
import com.galmera.cloud.merchants.user.data.param.VcardInfoParamGet
import com.galmera.cloud.merchants.user.data.param.VcardInfoParamPost
import com.galmera.cloud.merchants.user.global.VcardInfoEditConstants
import com.galmera.cloud.merchants.user.presenter.VcardInfoPresenter
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.ui.image.NiceImageView

import kotlin.properties.Delegates

class VcardInfoActivity : AppMvpBaseActivity<VcardInfoPresenter>(), PostAndGetContract.View<VcardInfoBean> {
    //私有数据
    /**
     * 存储上次获取到的个人信息数据（当修改个人信息失败时，用于重新显示上次的个人信息）
     */
    private var tempVCardInfoBean: VcardInfoBean? = null
    /**
     * Built lazily on first show, so the reference to mDataSelectedListener, declared below, is
     * read only after that field has been set. Option index 0 is "男" and index 1 is "女".
     */
    private val genderDialog: Dialog by lazy { DialogManager.showBottomDataSelectDialog(this, arrayListOf("男", "女"), mDataSelectedListener) }
    /**
     * Its private setter is used only by the picture branch of onActivityResult, which turns
     * tvEditInfo on.
     */
    var isChanged by Delegates.observable(false) { _, _, newValue ->
        val tvEditInfo = findViewById<TextView>(R.id.tvEditInfo)
        tvEditInfo.isEnabled = newValue
    }
        private set

    /**
     * One request object is reused for every edit. fillData overwrites id, realName, email,
     * headPhoto, mobile and gender after each fetch, so each post sends the fetched values plus
     * the pending change.
     */
    private val mParamPost by lazy {
        VcardInfoParamPost()
    }

    /**
     * 选择器
     */
    private val mDataSelectedListener = object : ListDataDialogContentView.OnDataSelectedListener {
        // The position becomes the gender code: 0 gives "1" and 1 gives "2". This matches
        // showMyInfo, which shows "女" only for "2". The loading dialog opened here is closed by
        // postDataSuccess or postDataFail.
        override fun onDataSelected(position: Int, data: String) {
            genderDialog.dismiss()
            val sex = (position + 1).toString()
            mParamPost.gender = sex
            p?.postData(mParamPost)
            showLoadingDialog("")
        }

        // Cancelling only closes the dialog; nothing is posted.
        override fun onCancel() {
            genderDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_vcard_info))
        // The loading state stays until getDataSuccess calls showContent.
        showLoading()
        onRetry()
        initEvent()
    }

    @SuppressLint("SetTextI18n")
    private fun initEvent() {
        val mEditUserHeader = findViewById<LinearLayout?>(R.id.mEditUserHeader)
        // The picker opens only if storage permission is granted; a picked image is handled by the
        // PictureConfig.CHOOSE_REQUEST branch of onActivityResult.
        mEditUserHeader?.setOnDelayClickListener { v ->
            requestStoragePermissions(this@VcardInfoActivity) { aBoolean -> if (aBoolean) PictureSelectorHelper.createSinglePictureSelector(this@VcardInfoActivity, 1, false) }

        }
        val mTextNameLayout = findViewById<ConstraintLayout?>(R.id.mTextNameLayout)

        mTextNameLayout?.setOnClickListener {
            // Passes the field kind and its current value, with null sent as ""; the new value
            // comes back in onActivityResult under request code EDIT_NAME.
            navigationActivityFromPairForResult(this@VcardInfoActivity, "/User/UserEdit", VcardInfoEditConstants.EDIT_NAME, "intent_data_key" to VcardInfoEditConstants.EDIT_NAME, "intent_data_key2" to (mParamPost.realName ?: ""))
        }
        val mTextSexLayout = findViewById<ConstraintLayout?>(R.id.mTextSexLayout)
        mTextSexLayout?.setOnClickListener {
            showDataSelect()
        }
        val mTextFixedLine = findViewById<TextView?>(R.id.mTextFixedLine)
        mTextFixedLine?.setOnClickListener {
        }
        val mTextEmailLayout = findViewById<ConstraintLayout?>(R.id.mTextEmailLayout)
        mTextEmailLayout?.setOnClickListener {
            navigationActivityFromPairForResult(this@VcardInfoActivity, "/User/UserEdit", VcardInfoEditConstants.EDIT_EMAIL, "intent_data_key" to VcardInfoEditConstants.EDIT_EMAIL, "intent_data_key2" to (mParamPost.email ?: ""))
        }

        val mTextLocationCompany = findViewById<TextView?>(R.id.mTextLocationCompany)

        mTextLocationCompany?.setOnClickListener {
        }
        val mTextDuty = findViewById<TextView?>(R.id.mTextDuty)
        mTextDuty?.setOnClickListener {
            // Started without a request code, so no result returns to onActivityResult.
            navigationActivityFromPair(this@VcardInfoActivity, "/User/UserEdit", "intent_data_key" to "职务")
        }
    }

    /**
     * A null bean is stored too. In that case mParamPost keeps its previous values and showMyInfo
     * changes nothing. headPhotoLocalPath is not copied here, so it keeps whatever
     * onActivityResult last set.
     */
    private fun fillData(responseData: VcardInfoBean?) {
        tempVCardInfoBean = responseData
        responseData?.let {
            mParamPost.id = responseData.id
            mParamPost.realName = responseData.realName
            mParamPost.email = responseData.email
            mParamPost.headPhoto = responseData.headPhoto
            mParamPost.mobile = responseData.mobile
            mParamPost.gender = responseData.gender
        }

        showMyInfo(responseData)
    }

    /**
     * 显示个人信息
     *
     * @param responseData
     */
    @SuppressLint("SetTextI18n")
    fun showMyInfo(responseData: VcardInfoBean?) {
        responseData?.let {
            with(responseData) {
                findViewById<TextView?>(R.id.mTextName)?.apply {
                    setTextOrDefault(this, responseData.realName)
                }

                // Names are joined with "、", so ["A", "B"] shows "A、B" in mTextDuty (not appended on refresh).
                findViewById<TextView>(R.id.mTextDuty).text = ""
                responseData.departmentNames?.forEachIndexed { index, s ->
                    findViewById<TextView>(R.id.mTextDuty).append(s)
                    if (index < responseData.departmentNames!!.size - 1) findViewById<TextView>(R.id.mTextDuty).append("、")
                }

                findViewById<TextView?>(R.id.mTextSex)?.apply {
                    // A null gender passes null, which shows "未填写". "2" shows "女". Any other
                    // value, even "", shows "男".
                    setTextOrDefault(this, gender?.let {
                        when (it) {
                            "2" -> {
                                "女"
                            }
                            else -> "男"
                        }
                    })
                }
                findViewById<TextView?>(R.id.mTextPhone)?.apply {
                    setTextOrDefault(this, mobile)
                }
                findViewById<TextView?>(R.id.mTextEmail)?.apply {
                    setTextOrDefault(this, responseData.email)
                }
                findViewById<NiceImageView?>(R.id.ivUserHeader)?.apply {
                    // The 4dp corner radius is converted to pixels for the current screen density.
                    loadRoundImage(responseData.headPhoto, DensityUtils.dp2px(mActivity, 4F))
                }
            }
        }
    }

    /**
     * 设置TextView，当传入参数为空时，设置为TextView的默认值
     *
     * @param textView
     * @param str
     */
    private fun setTextOrDefault(textView: TextView, str: String?) {
        // Both null and "" show the placeholder "未填写".
        textView.text = if (str.isNullOrEmpty()) "未填写" else str
    }

    /**
     * 显示性别选择弹窗
     */
    private fun showDataSelect() {
        genderDialog.show()
    }

    override fun newP(): VcardInfoPresenter = VcardInfoPresenter(this)


    /**
     * The content view is shown before filling, so the views update in the visible layout.
     */
    override fun getDataSuccess(responseData: VcardInfoBean?) {
        showContent()
        fillData(responseData)
    }

    /**
     * Fetching again makes the views show what the server stored rather than the local edit. The
     * event tells other screens the info changed.
     */
    override fun postDataSuccess() {
        dismissDialog()
        showToast("修改成功")
        onRetry()
        postEvent(UpdateInfoSuccessEvent())
    }

    override fun getDataFail() {
        showToast("获取失败")
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast("修改失败")
        // Puts the views and mParamPost back to the last successfully fetched bean.
        fillData(tempVCardInfoBean)
    }

    override fun onRetry() {
        val tokenInfo = TokenHelper.getTokenInfo()
        // If there is no token info, userid.toString() on null sends the text "null" as the id.
        p?.getData(VcardInfoParamGet(tokenInfo?.userid.toString()))
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit or pick leaves mParamPost unchanged and posts nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                VcardInfoEditConstants.EDIT_NAME -> {
                    // A missing intent or extra becomes "", and that empty name is posted.
                    var intExtra = data?.getStringExtra("intent_data_key") ?: ""
                    mParamPost.realName = intExtra
                    p?.postData(mParamPost)
                    showLoadingDialog("")
                }

                VcardInfoEditConstants.EDIT_EMAIL -> {
                    var intExtra = data?.getStringExtra("intent_data_key") ?: ""
                    mParamPost.email = intExtra
                    p?.postData(mParamPost)
                    showLoadingDialog("")
                }

                // Same flow as name and email, but for the mobile field.
                VcardInfoEditConstants.EDIT_MOBILE -> {
                    var intExtra = data?.getStringExtra("intent_data_key") ?: ""
                    mParamPost.mobile = intExtra
                    p?.postData(mParamPost)
                    showLoadingDialog("")
                }

                PictureConfig.CHOOSE_REQUEST -> {
                    isChanged = true
                    // 图片、视频、音频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // The selector was opened for a single picture, so the first entry is the
                    // chosen one.
                    val localMedia = selectList[0]
                    val compressPath =localMedia.compressPath

                    L.e(compressPath)
                    // The local compressed path is sent alongside headPhoto, which still holds the
                    // fetched URL.
                    mParamPost.headPhotoLocalPath = compressPath

                    findViewById<NiceImageView?>(R.id.ivUserHeader)?.apply {
                        // The new image is shown before the post finishes. If the post fails,
                        // fillData reloads the fetched headPhoto.
                        loadRoundImage(compressPath, DensityUtils.dp2px(mActivity, 4F))
                    }
                    p?.postData(mParamPost)
                    showLoadingDialog("")


                }
            }
        }
    }
}
