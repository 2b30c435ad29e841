/*
 * Shows the details of one building, which is read from the intent, and wires its header carousel,
 * page indicator and share actions. The base class calls three hooks: initView fills every view
 * from the bean, initEvent wires close, navigation and share, and initPagerIndex keeps the
 * indicator in step with the carousel. An image share opens the poster activity with the same
 * bean. A URL share first asks the presenter for poster info, then opens a web view with a
 * PosterShareDto built from that reply. The same bean also serves as the details model handed back
 * to the base class.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingDetailsBean
import com.galmera.cloud.merchants.entity.dto.PosterShareDto
import com.galmera.cloud.merchants.entity.imodel.IDetailsModel
import com.galmera.cloud.merchants.entity.param.ResourceBuildingDetailsParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceBuildingDetailsPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceDetailsHeadAdapter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceTagCloudAdapter
import com.galmera.cloud.merchants.resource.view.ui.PagerIndexView
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.util.PosterConstant
import com.zhy.view.flowlayout.TagFlowLayout

class ResourceBuildingDetailsActivity :
        AppBaseResourceDetailsActivity<ResourceBuildingDetailsPresenter, ResourceBuildingDetailsBean>() {

    override fun getContentView(): Int = R.layout.resource_activity_resource_building_details

    private val mParam by lazy { ResourceBuildingDetailsParam() }

    /**
     * Read once on first use; a missing extra, or one of another type, makes the cast throw on
     * first access, and initView reaches this first.
     */
    internal val mBuildingBean by lazy { intent.getSerializableExtra("intent_data_key") as ResourceBuildingBean }

    override fun initView() {
        // The horizontal list plus PagerSnapHelper shows one header image per page; tapping an
        // item opens that item's URL from the adapter's data at the tapped position.
        findViewById<RecyclerView>(R.id.mHeaderRv).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ResourceDetailsHeadAdapter(R.mipmap.resource_icon_building_default)
                    .also {
                        it.setNewData(mBuildingBean.headImages)
                        it.setOnItemClickListener { _, _, position ->
                            WebBrowserActivity.loadUrl(
                                    this@ResourceBuildingDetailsActivity,
                                    it.data[position]
                            )
                        }
                    }
            // Snapping leaves one item settled on screen, so findFirstVisibleItemPosition in
            // initPagerIndex gives the page being shown.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        // A single header image uses the same default placeholder as the carousel, and tapping it
        // opens headImage in the browser.
        findViewById<ImageView>(R.id.mHeaderIv).apply {
            loadImage(this, mBuildingBean.headImage, R.mipmap.resource_icon_building_default)
            setOnDelayClickListener {
                WebBrowserActivity.loadUrl(this@ResourceBuildingDetailsActivity, mBuildingBean.headImage)
            }
        }
        findViewById<TextFontView>(R.id.mNameTv).apply {
            setTextValue(mBuildingBean.name)
        }
        findViewById<TextView>(R.id.mAliasTv).apply {
            setTextValue("别名:${mBuildingBean.alias}")
        }
        findViewById<TagFlowLayout>(R.id.mTagCloud).apply {
            setAdapter(ResourceTagCloudAdapter(this@ResourceBuildingDetailsActivity,
                    mBuildingBean.getUseWaysDesc()))
        }
        // The ids do not match what they show: mAcreageTv shows layerCount, mPriceTv shows
        // cellCount and mCognizanceTv shows customerCount, and the hint labels set below name
        // them.
        findViewById<TextFontView>(R.id.mAcreageTv).apply {
            setTextValue(mBuildingBean.layerCount)
        }
        findViewById<TextFontView>(R.id.mPriceTv).apply {
            setTextValue(mBuildingBean.cellCount)
        }
        findViewById<TextFontView>(R.id.mCognizanceTv).apply {
            setTextValue(mBuildingBean.customerCount)
        }
        // Only the hint labels depend on isSale; the values in mBuildingText_1 to _6 come from the
        // same bean fields in both cases, and idBuildingHint_3, _5 and _6 keep their layout text.
        if (mBuildingBean.isSale) {
            findViewById<TextView>(R.id.mPriceHintTv).apply {
                setTextRes(R.string.resource_building_hint_total_units_count)
            }
            findViewById<TextView>(R.id.mCognizanceHintTv).apply {
                setTextRes(R.string.resource_building_hint_subscribe_to_customers)
            }
            findViewById<TextView>(R.id.idBuildingHint_1).apply {
                setTextRes(R.string.resource_building_hint_total_sales_area)
            }
            findViewById<TextView>(R.id.idBuildingHint_2).apply {
                setTextRes(R.string.resource_building_hint_accumulated_subscription_area)
            }
            findViewById<TextView>(R.id.idBuildingHint_4).apply {
                setTextRes(R.string.resource_building_hint_average_price)
            }
        } else  {
            findViewById<TextView>(R.id.mPriceHintTv).apply {
                setTextRes(R.string.resource_building_hint_total_number_of_units)
            }
            findViewById<TextView>(R.id.mCognizanceHintTv).apply {
                setTextRes(R.string.resource_building_hint_settled_enterprise)
            }
            findViewById<TextView>(R.id.idBuildingHint_1).apply {
                setTextRes(R.string.resource_building_hint_leasable_area)
            }
            findViewById<TextView>(R.id.idBuildingHint_2).apply {
                setTextRes(R.string.resource_building_hint_leased_area)
            }
            findViewById<TextView>(R.id.idBuildingHint_4).apply {
                setTextRes(R.string.resource_building_hint_average_price_day)
            }
        }
        findViewById<TextFontView>(R.id.mBuildingText_1).apply {
            setTextValue(mBuildingBean.acreage)
        }
        findViewById<TextFontView>(R.id.mBuildingText_2).apply {
            setTextValue(mBuildingBean.alreadyUsed)
        }
        findViewById<TextFontView>(R.id.mBuildingText_3).apply {
            setTextValue(mBuildingBean.vacant)
        }
        findViewById<TextFontView>(R.id.mBuildingText_4).apply {
            setTextValue(mBuildingBean.averagePrices)
        }
        findViewById<TextFontView>(R.id.mBuildingText_5).apply {
            setTextValue(mBuildingBean.elevatorCount)
        }
        findViewById<TextFontView>(R.id.mBuildingText_6).apply {
            // The alternator flag is shown as the text "有" when hasAlternator() is true and "无"
            // otherwise.
            setTextValue(if (mBuildingBean.hasAlternator()) "有" else "无")
        }
        findViewById<TextView>(R.id.mCompletionDateText).apply {
            setTextDate(mBuildingBean.completionsDate)
        }
        // The introduction goes to the base class helper and not to a view found here.
        setIntroductionText(mBuildingBean.introduce)
    }

    override fun initEvent() {
        // Close and navigation use the base class's onFinishFun and onNavigationFun through the
        // delayed click listener, which spaces out repeated taps.
        findViewById<ImageView>(R.id.mCloseIv).setOnDelayClickListener(listener = onFinishFun())

        findViewById<ImageView>(R.id.mNavigationIv).setOnDelayClickListener(listener = onNavigationFun())

        // The safe call skips share wiring when the layout has no mShareIv.
        findViewById<ImageView>(R.id.mShareIv)?.also {
            it.setOnDelayClickListener(listener = onShareFun { type ->
                if (type == YD_SHARE_TYPE.IMAGE_SHARE) {
                    // The bean goes under the same "intent_data_key" that this screen reads, and
                    // jumpTo then plays the transition animation.
                    AnkoInternals.internalStartActivity(
                            this@ResourceBuildingDetailsActivity,
                            ResourceBuildingPosterShareActivity::class.java,
                            arrayOf("intent_data_key" to mBuildingBean)
                    )
                    JumpAnimUtils.jumpTo(this@ResourceBuildingDetailsActivity)
                } else if (type == YD_SHARE_TYPE.URL_SHARE) {
                    // leaseOrSale "3" is shared with status "1"
                    val status = (if (mBuildingBean.leaseOrSale == "3") "1" else mBuildingBean.leaseOrSale) as String
                    // Nothing happens when no presenter is attached. The dialog is dismissed here
                    // on success and in onFail on error, so either outcome of this request closes
                    // it.
                    p?.getPosterInfo(mBuildingBean.buildingId.toString(), status) { shareBean ->
                        mDialogHelper.dismissDialog()
                        val posterShareDto = PosterShareDto().apply {
                            mTitle = mBuildingBean.buildingName
                            // The format arguments are the building id, the managerNo of the
                            // current token (null when there is no token info) and the mapped
                            // status, in that order.
                            shareUrl = String.format(
                                    PosterConstant.POSTER_IMG_SHARE_BUILDING_PREVIEW_URL,
                                    mBuildingBean.buildingId.toString(),
                                    TokenHelper.getTokenInfo()?.managerNo, status)
                            // The bean from the reply is changed in place, with a fixed type and
                            // the mapped status, before it is attached to the DTO passed to the
                            // web view.
                            shareBean.type = 2
                            shareBean.status = status
                            this.shareBean = shareBean
                        }
                        AnkoInternals.internalStartActivity(
                                this@ResourceBuildingDetailsActivity,
                                ResourceWebViewActivity::class.java,
                                arrayOf("intent_data_key" to posterShareDto)
                        )
                        JumpAnimUtils.jumpTo(this@ResourceBuildingDetailsActivity)
                    }
                }
            })
        }
    }

    /**
     * The base handling runs first, then the loading dialog opened for a request such as
     * getPosterInfo is closed.
     */
    override fun onFail(error: NetError) {
        super.onFail(error)
        mDialogHelper.dismissDialog()
    }

    override fun initPagerIndex() {
        // The indicator is updated only when a scroll comes to rest. For example, swiping from the
        // first image to the second leaves position 1 as the first visible item, so the indicator
        // selects 1.
        findViewById<RecyclerView>(R.id.mHeaderRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    findViewById<PagerIndexView>(R.id.mIndexView)
                            .selectPosition = linearLayoutManager.findFirstVisibleItemPosition()
                }
            }
        })
        findViewById<PagerIndexView>(R.id.mIndexView).apply {
            // The indicator's size is the carousel's item count, or 0 when the carousel has no
            // adapter yet; it is counted from the adapter that initView filled with headImages.
            size = this@ResourceBuildingDetailsActivity.findViewById<RecyclerView>(R.id.mHeaderRv).adapter?.itemCount ?: 0
            selectPosition = 0
        }
    }

    /**
     * The building bean from the intent is handed back as the details model that the base class
     * reads.
     */
    override fun getDetails(): IDetailsModel = mBuildingBean

    /**
     * The presenter is bound to this activity; initEvent reaches it through p for the poster info
     * request.
     */
    override fun newP(): ResourceBuildingDetailsPresenter = ResourceBuildingDetailsPresenter(this)

}
