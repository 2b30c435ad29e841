/*
 * Shows the signed-in user's business card so it can be edited. onCreate requests the card through
 * the presenter, then sets up two lists and the click routes. On success, getDataSuccess stores
 * the bean and fills the card view, a completeness percentage, the figure image, labels, profile
 * and attachments. On failure the retry state is shown, and onRetry reloads. Each row and "add"
 * prompt opens a routed screen carrying the current bean, and a BusinessCardEvent triggers a fresh
 * load so edits made on those screens come back here.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.BusinessCardParamGet
import com.galmera.cloud.merchants.user.presenter.EditBusinessCardPresenter
import com.galmera.cloud.merchants.user.view.adapter.ImageViewAdapter
import com.galmera.cloud.merchants.user.view.adapter.MySpaceShowAdapter
import com.galmera.cloud.merchants.user.view.adapter.PersonageLabelAdapter

import kotlinx.android.synthetic.main.user_activity_edit_business_card.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.roundToInt

class EditBusinessCardActivity : AppMvpBaseActivity<EditBusinessCardPresenter>(),
    PostAndGetContract.View<BusinessCardBean> {

    private val mParamGet: BusinessCardParamGet by lazy { BusinessCardParamGet() }
    /**
     * Last card returned by the presenter; it stays null until the first successful load, and
     * navigation and the progress calculation both read it.
     */
    private var mBusinessCardDetail: BusinessCardBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(inflateView(R.layout.user_activity_edit_business_card))
        this.onRetry()
        // setLabels and setAttach cast the adapters installed here, so card data must not be
        // rendered before this has run.
        this.initView()
        this.addListener()
    }

    /**
     * One shared handler for every route: the clicked view is matched by identity against the
     * arrow and text children of each row and the matching "add" prompt. Each target gets the
     * loaded bean, or an empty BusinessCardBean if nothing has loaded yet.
     */
    private val jumpClick: (View) -> Unit = {
        when (it) {
            mViewBusinessCardInfo.findViewById<ImageView>(R.id.mImageArrow),
            mViewBusinessCardInfo.findViewById<TextView>(R.id.mTextInfo) -> {
                navigationActivityFromPair(
                    "/User/BusinessCardInfo",
                    "intent_data_key" to (mBusinessCardDetail ?: BusinessCardBean())
                )
            }
            // mTextAddLabel is only visible when there are no tags, and it opens the same label
            // screen as the row itself.
            mViewSelfDomLabel.findViewById<ImageView>(R.id.mImageArrow),
            mViewSelfDomLabel.findViewById<TextView>(R.id.mTextInfo), mTextAddLabel -> {
                navigationActivityFromPair(
                    "/User/SelfDomLabel",
                    "intent_data_key" to (mBusinessCardDetail ?: BusinessCardBean())
                )
            }
            mViewPersonalIntro.findViewById<ImageView>(R.id.mImageArrow),
            mViewPersonalIntro.findViewById<TextView>(R.id.mTextInfo), mTextAddInfo -> {
                navigationActivityFromPair(
                    "/User/PersonalSimpleInfo",
                    "intent_data_key" to (mBusinessCardDetail ?: BusinessCardBean())
                )
            }
            mViewMySpace.findViewById<ImageView>(R.id.mImageArrow),
            mViewMySpace.findViewById<TextView>(R.id.mTextInfo), mTextAddMedia -> {
                navigationActivityFromPair(
                    "/User/MySpace",
                    "intent_data_key" to (mBusinessCardDetail ?: BusinessCardBean())
                )
            }
        }
    }

    private fun addListener() {
        // The row views expose a (View) -> Unit onClick property, so the same lambda can be shared
        // across all four rows.
        this.mViewBusinessCardInfo.onClick = jumpClick
        this.mViewSelfDomLabel.onClick = jumpClick
        this.mViewPersonalIntro.onClick = jumpClick
        this.mViewMySpace.onClick = jumpClick

        // The add prompts pass themselves to jumpClick, and the when branches match them by
        // reference.
        this.mTextAddLabel.setOnDelayClickListener { jumpClick(it) }
        this.mTextAddInfo.setOnDelayClickListener { jumpClick(it) }
        this.mTextAddMedia.setOnDelayClickListener { jumpClick(it) }
        // The preview is not part of jumpClick because it has its own single destination.
        this.mTextWechatPreview.setOnDelayClickListener {
            navigationActivityFromPair("/User/WechatCardPreview"
                , "intent_data_key" to (mBusinessCardDetail ?: BusinessCardBean())
            )
        }
    }


    private fun initView() {
        this.mRVPersonageLabel.apply {
            // Flexbox wraps tags onto new rows as they fill, instead of laying them out in a fixed
            // grid.
            this.layoutManager = FlexboxLayoutManager(this@EditBusinessCardActivity)
            // Starts empty; setLabels swaps in real tags once data arrives.
            val mLabelAdapter = PersonageLabelAdapter(arrayListOf<BusinessCardBean.Tag>())
            this.adapter = mLabelAdapter
        }

        this.mRVMySpace.apply {
            // Attachments scroll sideways in a single row.
            val layout = LinearLayoutManager(this@EditBusinessCardActivity, RecyclerView.HORIZONTAL, false)
            this.layoutManager = layout
            val mSpaceAdapter = MySpaceShowAdapter(arrayListOf<BusinessCardBean.Attachment>())
            this.adapter = mSpaceAdapter
        }
    }

    /**
     * Any BusinessCardEvent reloads the whole card on the main thread, whatever field the other
     * screen changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBusinessCard(event: BusinessCardEvent) {
        this.onRetry()
    }

    /**
     * Returning true opts this screen into the event bus, which refreshBusinessCard depends on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 填充 附件信息 RecyclerView
     * */
    private fun setAttach(attachList: ArrayList<BusinessCardBean.Attachment>?) {
        // Null and empty lists are treated alike: the list is hidden and the "add media" prompt is
        // shown instead.
        if (attachList.isNullOrEmpty()) {
            this.mRVMySpace.visibility = View.GONE
            this.mTextAddMedia.visibility = View.VISIBLE
        } else {
            this.mRVMySpace.visibility = View.VISIBLE
            this.mTextAddMedia.visibility = View.GONE
            val adapter = mRVMySpace.adapter as MySpaceShowAdapter
            adapter.setNewData(attachList)
        }
    }

    /**
     * 显示 标签 信息
     * */
    private fun setLabels(tags: ArrayList<BusinessCardBean.Tag>?) {
        // With no tags, the prompt replaces the list, so only one of the two is ever visible.
        if (tags.isNullOrEmpty()) {
            this.mRVPersonageLabel.visibility = View.GONE
            this.mTextAddLabel.visibility = View.VISIBLE
        } else {
            this.mRVPersonageLabel.visibility = View.VISIBLE
            this.mTextAddLabel.visibility = View.GONE
            val adapter = this.mRVPersonageLabel.adapter as PersonageLabelAdapter
            adapter.setNewData(tags)
        }
    }

    /**
     * 显示 个人简介
     * */
    private fun setProfile(profile: String?) {
        // An empty profile string counts as missing, just like null.
        if (profile.isNullOrEmpty()){
            this.mTextPersonInfo.visibility = View.GONE
            this.mTextAddInfo.visibility = View.VISIBLE
        } else {
            this.mTextPersonInfo.visibility = View.VISIBLE
            this.mTextAddInfo.visibility = View.GONE
            this.mTextPersonInfo.text = profile
        }
    }

    override fun newP(): EditBusinessCardPresenter {
        return EditBusinessCardPresenter(this)
    }

    /**
     * 计算当前名片完善度
     * */
    private fun calculateDataProgress() {
        val detail = this.mBusinessCardDetail
        var progressValue: Int = 0
        // With no card loaded the count stays 0, so the screen shows 0%.
        if (detail != null) {
            progressValue = if (detail.img.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.name.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.companyName.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.title.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.phone.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.email.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.wechat.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.address.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.tags.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.profile.isNullOrEmpty()) progressValue else progressValue.plus(1)
            progressValue = if (detail.attachs.isNullOrEmpty()) progressValue else progressValue.plus(1)
        }
        // Divides by 11.0 so the result is rounded, not truncated. For example, 7 filled fields
        // gives 700 / 11.0 = 63.6, shown as 64%.
        val mProgress2 = (progressValue * 100 / 11.0).roundToInt()
        this.mTextProgress.text = "${mProgress2}%"
        this.mProgressBar.progress = mProgress2
        // The result reaches 100 only when all 11 fields are filled, since 10 fields gives 90.9,
        // which rounds to 91.
        if (mProgress2 == 100) {
            this.mImageFinish.setImageResource(R.mipmap.icon_progress_finish_favour)
        } else {
            this.mImageFinish.setImageResource(R.mipmap.icon_progress_un_finish_favour)
        }
    }

    override fun getDataSuccess(responseData: BusinessCardBean) {
        this.showContent()
        // The bean must be stored before calculateDataProgress, which reads the field rather than
        // taking a parameter.
        this.mBusinessCardDetail = responseData
        this.mLayoutCardStyle.setCardDetail(responseData)
        // Rendering reads the stored field again; the field was just set from a non-null argument,
        // so this block always runs.
        this.mBusinessCardDetail?.also {
            calculateDataProgress()
            ImageViewAdapter.loadUrl(mImageFigure, it.img)
            setLabels(it.tags)
            setProfile(it.profile)
            setAttach(it.attachs)
        }
    }

    override fun getDataFail() {
        this.showRetry()
    }

    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }

    /**
     * Also used for the first load and for event-driven refreshes. The loading state is shown
     * before the request goes out.
     */
    override fun onRetry() {
        this.showLoading()
        this.p?.getData(BusinessCardParamGet().apply {
            // When there is no token info, -1 is sent as the userId.
            this.userId = TokenHelper.getTokenInfo()?.userid ?: -1
        })
    }
}
