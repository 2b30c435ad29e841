/*
 * Shows the details of one park resource and lets the user share it. The record id comes from the
 * launching intent, or from the logged-in token's project id when the intent has none. initRequest
 * asks the presenter for the data, and getSuccess stores it in data. It then fills the header
 * image carousel and text fields, and sizes the page indicator to the loaded images. The share
 * button either opens a poster screen or fetches poster info and opens a web view with a share
 * DTO.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.entity.bean.ResourceParkDetailsBean
import com.galmera.cloud.merchants.entity.dto.PosterShareDto
import com.galmera.cloud.merchants.entity.imodel.IDetailsModel
import com.galmera.cloud.merchants.entity.param.ResourceParkDetailsParamGet
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceParkDetailsPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceDetailsHeadAdapter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceTagCloudAdapter
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.util.PosterConstant
import kotlinx.android.synthetic.main.resource_activity_resource_park_details.*

/**
 * Describe: 园区资源详情页
 */
class ResourceParkDetailsActivity : AppBaseResourceDetailsActivity<ResourceParkDetailsPresenter, ResourceParkDetailsBean>() {

    // Stays null until getSuccess stores a result. The header clicks, both share paths and
    // getDetails read it.
    var data: ResourceParkDetailsBean? = null

    // The id extra must be numeric text, because toLong parses it directly. When the extra is
    // absent, the token's project id is used instead.
    private val mParam by lazy { ResourceParkDetailsParamGet(intent.getStringExtra("intent_data_key")?.toLong() ?: TokenHelper.getProjectId().toLong()) }
    // Defaults to "1" when the extra is absent. It is passed through to the poster screen and
    // mapped into a status for the URL share.
    internal val leasOrSale: String by lazy { intent.getStringExtra("intent_data_key2") ?: "1" }

    override fun getContentView(): Int {
        return R.layout.resource_activity_resource_park_details
    }

    override fun initView() {
        mHeaderRv.apply {
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = ResourceDetailsHeadAdapter(R.mipmap.resource_icon_park_default).apply {
                // The clicked position indexes the adapter's own list of image URLs, so the
                // full-size view opens the image that was tapped.
                setOnItemClickListener { _, _, i ->
                    WebBrowserActivity.loadUrl(this@ResourceParkDetailsActivity, data[i])
                }
            }
            // Snapping makes each fling settle on exactly one image, so the first visible position
            // read in initPagerIndex is the page being shown.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        mHeaderIv.setOnDelayClickListener {
            // This relies on getSuccess having set data before the header image is tapped.
            WebBrowserActivity.loadUrl(this, data!!.headImage)
        }
    }

    override fun initRequest() {
        super.initRequest()
        showLoading()
        p?.getData(mParam)
    }

    override fun initEvent() {
        mCloseIv.setOnDelayClickListener(listener = onFinishFun())
        mShareIv?.setOnDelayClickListener(listener = onShareFun {
            when {
                it == YD_SHARE_TYPE.IMAGE_SHARE -> {
                    // When data is null, the id sent is the string "null", since toString is
                    // called on the null-safe result.
                    AnkoInternals.internalStartActivity(this, ResourceParkPosterShareActivity::class.java,
                            arrayOf<Pair<String, Any?>>("intent_data_key" to data?.id.toString(), "intent_data_key2" to leasOrSale))
                    JumpAnimUtils.jumpTo(this)
                }
                it == YD_SHARE_TYPE.URL_SHARE -> {
                    showLoadingDialog("", false)
                    // Maps "3" to "1" and leaves any other value as it is. For example, "2" stays
                    // "2".
                    val status = if (leasOrSale == "3") "1" else leasOrSale
                    p?.getPosterInfo(status) { shareBean ->
                        mDialogHelper.dismissDialog()
                        val dto = PosterShareDto().apply {
                            mTitle = data?.projectName
                            // Fills the URL template in order with the record id, the token's
                            // manager number and the mapped status.
                            shareUrl = String.format(PosterConstant.POSTER_IMG_SHARE_PARK_PREVIEW_URL, data?.id.toString(), TokenHelper.getTokenInfo()?.managerNo, status)
                            shareBean.type = 1
                            shareBean.status = status
                            this.shareBean = shareBean
                        }
                        AnkoInternals.internalStartActivity(this, ResourceWebViewActivity::class.java,
                                arrayOf<Pair<String, Any?>>("intent_data_key" to dto))
                        JumpAnimUtils.jumpTo(this)
                    }
                }
            }
        })
    }

    override fun onFail(error: NetError) {
        super.onFail(error)
        // Also closes the URL-share loading dialog, which would otherwise stay on screen when
        // getPosterInfo fails.
        mDialogHelper.dismissDialog()
    }

    override fun getDetails(): IDetailsModel {
        // Returns an empty bean before loading, so callers never receive null.
        return data?: ResourceParkDetailsBean()
    }

    override fun initPagerIndex() {
        mHeaderRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Updates the indicator only once scrolling stops, when the snap has settled on a
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.layoutManager as LinearLayoutManager).run {
                        mIndexView.selectPosition = findFirstVisibleItemPosition()
                    }
                }
            }
        })
        // Counts the adapter's items after updateData has replaced its list, so the indicator
        // matches the loaded images.
        mIndexView.size = mHeaderRv.adapter?.itemCount?:0
        mIndexView.selectPosition = 0
    }
    override fun getSuccess(data: ResourceParkDetailsBean) {
        // The order matters: updateData reads this.data, and initPagerIndex needs the adapter
        // already filled.
        this.data = data
        showContent()
        updateData()
        initPagerIndex()
    }

    override fun showRetry() {
        super.showRetry()
        // Hides the content card so the retry state does not show stale or empty fields.
        showContentUI(false)
    }

    override fun onRetry() {
        initRequest()
    }

    override fun newP(): ResourceParkDetailsPresenter {
        return ResourceParkDetailsPresenter(this)
    }

    private fun showContentUI(show: Boolean) {
        mCardViewLayout.visibilityOrGone(show)
    }

    private fun updateData() {
        showContentUI(data != null)
        if (data == null) {
            showRetry()
        } else {
            (mHeaderRv.adapter as BaseQuickAdapter<String, *>).setNewData(data?.headImages)
            loadImage(mHeaderIv, data!!.headImage, R.mipmap.resource_icon_park_default)
            mNameTv.setTextValue(data?.projectName)
            mAddressTv.setTextValue(data?.address)
            mTotalInstallmentsTv.setTextValue(data?.totalStage)
            mNumberBuildTv.setTextValue(data?.totalFloors)
            mCognizanceTv.setTextValue(data?.totalRooms)
            mBuildingText_1.setTextValue(data?.planArchitectureArea)
            mBuildingText_2.setTextValue(data?.architectureArea, "0.00")
            mBuildingText_3.setTextValue(data?.capacityRate)
            setIntroductionText(data?.introduce)
            // With no introduction, the hint is removed from the layout.
            idIntroductionHint.visibilityOrGone(!data?.introduce.isNullOrEmpty())
            // The guideline turns INVISIBLE rather than GONE, so it keeps its layout space.
            idGuideline_02.visibility = if(data?.introduce.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            mCompletionDateText.setTextDate(data?.startTime)

            // A new tag adapter is built on each update from the current use-way list.
            mTagCloud.adapter = ResourceTagCloudAdapter(this, data?.useWays)
        }
    }
}
