/*
 * Shows one floor's details using serializable beans passed in the launching intent. initView
 * fills a horizontally paged header image carousel from the building bean, then loadData writes
 * the floor's figures, tags and plan image. initPagerIndex links the carousel's settled scroll
 * position to an index indicator. When a plan image exists, tapping its thumbnail opens a zoomable
 * overlay. Tapping the photo, or the area outside it, hides the overlay again with an animated
 * transition.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorDetailsBean
import com.galmera.cloud.merchants.entity.imodel.IDetailsModel
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceFloorDetailsPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceDetailsHeadAdapter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceFoolerTagAdapter
import kotlinx.android.synthetic.main.resource_activity_resource_floor_details.*
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * 楼层详情页面
 */
class ResourceFloorDetailsActivity : AppBaseResourceDetailsActivity<ResourceFloorDetailsPresenter, ResourceFloorDetailsBean>() {

    /**
     * Read on first access and cast without a null check, so the intent must carry a
     * ResourceFloorBean under this key before initView or loadData touch it, or the cast throws.
     */
    private val mBean by lazy { intent.getSerializableExtra("intent_data_key") as ResourceFloorBean }

    /**
     * The same lazy, unchecked cast applies here; the building bean only supplies the header
     * carousel images and the header image.
     */
    private val mBuildingBean by lazy { intent.getSerializableExtra("intent_data_key3") as ResourceBuildingBean }

    /**
     * Defaults to false when the extra is absent, which picks the second of the two labels for the
     * enterprise count.
     */
    private val isSale by lazy { intent.getBooleanExtra("intent_data_key2", false) }

    override fun initView() {
        mHeaderRv.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            val mAdapter = ResourceDetailsHeadAdapter(R.mipmap.resource_icon_building_default)
            mAdapter.setNewData(mBuildingBean.headImages)
            adapter = mAdapter
            // Snaps scrolling to one header image per page, so the first visible position read in
            // initPagerIndex matches the page actually shown.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        mHeaderIv.loadImage(mBuildingBean.headImage, R.mipmap.resource_icon_building_default)

        idFloorHint_3.text = if (isSale) "认购企业(家)" else "入驻企业(家)"
        // Runs after the carousel is built; loadData only reads the intent's floor bean and makes
        // no request of its own.
        loadData()
    }

    override fun getContentView(): Int = R.layout.resource_activity_resource_floor_details

    override fun initEvent() {
        mCloseIv.setOnDelayClickListener { finish() }
    }

    override fun initPagerIndex() {
        // The indicator is only updated once scrolling settles, using the first visible item,
        // which the snap helper keeps aligned with the current page.
        mHeaderRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    mIndexView.selectPosition = manager.findFirstVisibleItemPosition()
                }
            }
        })
        // If this runs before initView assigns the adapter, the indicator size falls back to 0.
        mIndexView.size = mHeaderRv.adapter?.itemCount ?: 0
        mIndexView.selectPosition = 0
    }

    override fun newP() = ResourceFloorDetailsPresenter(this)

    override fun isInitToolBar(): Boolean {
        //透明化状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //将状态栏改为可识别模式
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        return false
    }

    override fun onRetry() {

    }

    private fun loadData() {
        // 标题
        mTitleText.text = mBean.mFullName
        // 面积
        mFloorTv1.text = mBean.area.toMinusString()
        // 可租套数
        mFloorTv2.text = mBean.roomNum.toMinusString()
        // 入驻企业
        mFloorTv3.text = mBean.customerNum.toMinusString()
        // 层高
        mFloorTv4.text = mBean.floorHeight.toMinusString()
        // 承重
        mFloorTv5.text = mBean.floorWeight.toMinusString()
        // 电梯
        mFloorTv6.text = mBean.liftNum.toMinusString()
        //  标签
        mTagCloud.adapter = ResourceFoolerTagAdapter(this, mBean.floorTag)

        val houseImg = mBean.houseImg
        // A null or empty image path hides the thumbnail and shows the empty text instead, so
        // exactly one of the two views is visible.
        val hasHouseImg = !TextUtils.isEmpty(houseImg)

        mFloorEmptyText.visibilityOrGone(!hasHouseImg)
        mFloorIcon.visibilityOrGone(hasHouseImg)

        if (hasHouseImg) {
            Glide.with(this).load(houseImg).into(mFloorIcon)
            // The same image is loaded into both the thumbnail and the full-screen PhotoView, so
            // the overlay already has its picture when it opens.
            Glide.with(this).load(houseImg).into(mPhotoImageView)

            mFloorIcon.setOnDelayClickListener {
                // Resets the zoom so each opening starts at scale 1 instead of the previous zoom
                // level.
                mPhotoImageView.setScale(1f)
                mPhotoViewLayout.visibilityOrGone(true)
                TransitionManager.beginDelayedTransition(mFloorRootLayout, AutoTransition())
            }
            mPhotoImageView.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {
                override fun onPhotoTap(view: View?, x: Float, y: Float) {
                    mPhotoViewLayout.visibilityOrGone(false)
                    TransitionManager.beginDelayedTransition(mFloorRootLayout, AutoTransition())
                }
            })
            // Touches inside the displayed image rectangle go to the PhotoView for zooming and
            // tapping. A press outside is consumed on ACTION_DOWN, so the matching ACTION_UP
            // reaches this listener and closes the overlay.
            mPhotoProspect.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        //点到了PhotoView时不拦截事件
                        MotionEvent.ACTION_DOWN -> {
                            if (mPhotoImageView.displayRect.contains(event.x, event.y)) {
                                return false
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            //点到了PhotoView时不拦截事件
                            if (mPhotoImageView.displayRect.contains(event.x, event.y)) {
                                return false
                            }
                            mPhotoViewLayout.visibilityOrGone(false)
                            TransitionManager.beginDelayedTransition(mFloorRootLayout, AutoTransition())
                        }
                        else -> {
                            // Moves and any other actions are not handled here.
                            return false
                        }
                    }
                    return true
                }
            })
        }
    }

    /**
     * 转换显示负号
     */
    private fun Int.toMinusString() = if (this == 0) "-" else this.toString()

    /**
     * Zero shows as "-": an area of 0f gives "-", while 120.5f gives "120.5" and a roomNum of 3
     * gives "3".
     */
    private fun Float.toMinusString() = if (this == 0f) "-" else this.toString()

    override fun getDetails(): IDetailsModel? = null
}
