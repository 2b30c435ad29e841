/*
 * Fills a share panel from a list of platform configs. LINK and SAVE_IMG configs show fixed
 * buttons in a second row, and every other config becomes an item in a horizontal RecyclerView.
 * Taps from either place end in notify, which passes the listener an installed flag and the chosen
 * media. For list items the flag comes from YDShareHelper's install check, and for the fixed
 * buttons it is always true. init wires the views, click handlers and adapter in one pass, and
 * cancel taps go only to cancelListener.
 */
package com.galmera.cloud.merchants.share.resource.helper

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.share.resource.R

class ContentViewHelper(
        var mContext: Activity,
        var contentView: View,
        var dataList: List<YDSharePlatformsConfig>,
        var listener: YDSharePlatformsListener? = null,
        var cancelListener: YDShareCancelListener? = null
) {
    /**
     * Built lazily, so it is created only on the first list-item tap.
     */
    private val ydShareHelper: YDShareHelper by lazy {
        YDShareHelper()
    }

    /**
     * Each call adds one more item touch listener to rvShare, so calling it twice makes a single
     * tap notify twice.
     */
    fun init() {
        initView()
        initEvent()

        initAdapter(contentView.findViewById(R.id.rvShare))
    }

    private fun initView() {
        // The row starts hidden and is shown again only if at least one LINK or SAVE_IMG config
        // exists; for [WEIXIN, SAVE_IMG], mSaveImg and the row are shown, and mCopyUrl keeps its
        // layout default.
        visibilityOrGone(contentView.findViewById(R.id.mSecondLayout), false)
        val tempList = mutableListOf<YDSharePlatformsConfig>().apply {
            dataList.forEach {
                if (it.shareMedia == YD_SHARE_MEDIA.LINK || it.shareMedia == YD_SHARE_MEDIA.SAVE_IMG) {
                    add(it)
                }
            }
        }
        tempList.forEach {
            when (it.shareMedia) {
                YD_SHARE_MEDIA.LINK -> visibilityOrGone(contentView.findViewById(R.id.mCopyUrl), true)
                YD_SHARE_MEDIA.SAVE_IMG -> visibilityOrGone(contentView.findViewById(R.id.mSaveImg), true)
                else -> {
                }
            }
            visibilityOrGone(contentView.findViewById(R.id.mSecondLayout), true)
        }
    }

    private fun initEvent() {
        // Does nothing when cancelListener is null.
        contentView.findViewById<TextView>(R.id.mCancelShareTv).setDelayOnClickListener {
            cancelListener?.also { listener ->
                listener.onCancel()
            }
        }

        // The fixed buttons skip the install check and always report installed as true.
        contentView.findViewById<LinearLayoutCompat>(R.id.mCopyUrl).setDelayOnClickListener {
            notify(true, YD_SHARE_MEDIA.LINK)
        }
        contentView.findViewById<LinearLayoutCompat>(R.id.mSaveImg).setDelayOnClickListener {
            notify(true, YD_SHARE_MEDIA.SAVE_IMG)
        }
    }

    private fun initAdapter(rvShare: RecyclerView?) {
        rvShare?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)


        val infoList = mutableListOf<YDSharePlatformsConfig>()
        // This filter is the complement of initView's filter, so each config appears either as a
        // fixed button or as a list item, never both.
        dataList.filter {
            it.shareMedia != YD_SHARE_MEDIA.LINK && it.shareMedia != YD_SHARE_MEDIA.SAVE_IMG
        }.forEach {
            infoList.add(it)
        }
        rvShare?.adapter = ShareListAdapter(infoList)
        rvShare?.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the adapter's data, which is infoList, not dataList.
                val item = (adapter.data[position]) as YDSharePlatformsConfig

                var isInstall = true
                if (item.shareMedia != YD_SHARE_MEDIA.LINK) {
                    // circle / zone sharing relies on the same app as the base platform
                    val medias = when (item.shareMedia) {
                        YD_SHARE_MEDIA.WEIXIN_CIRCLE -> YD_SHARE_MEDIA.WEIXIN
                        YD_SHARE_MEDIA.QZONE -> YD_SHARE_MEDIA.QQ
                        else -> item.shareMedia
                    }

                    // The mapped media goes through covertUMMedia before the check, so a QZONE tap
                    // checks for QQ.
                    isInstall = ydShareHelper.checkInstallApk(mContext, covertUMMedia(medias))
                }

                notify(isInstall, item.shareMedia)
            }
        })
    }


    /**
     * Does nothing when listener is null, so taps are silently dropped.
     */
    private fun notify(install: Boolean, shareMedia: YD_SHARE_MEDIA) {
        listener?.also {
            it.selectSharePlatforms(install, shareMedia)
        }
    }

    /**
     * Registering ll_share as a child click view is what routes row taps to the
     * OnItemChildClickListener in initAdapter.
     */
    class ShareListAdapter(data: MutableList<YDSharePlatformsConfig>) : BaseQuickAdapter<YDSharePlatformsConfig, BaseViewHolder>(R.layout.dialog_list_share_item, data) {
        /**
         * Built once per adapter, with the same loading drawable for both placeholder and error.
         */
        private val optionsNoCache = RequestOptions().placeholder(com.td.framework.R.drawable.image_loading)
                .error(com.td.framework.R.drawable.image_loading)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 不进行本地缓存
        override fun convert(holder: BaseViewHolder, bean: YDSharePlatformsConfig) {
            holder.addOnClickListener(R.id.ll_share)
            holder.setText(R.id.tv_share_text, bean.shareName)
            // Loads shareImage as a bitmap into iv_share_img, with no disk cache.
            Glide.with(mContext)
                    .asBitmap()
                    .load(bean.shareImage)
                    .apply(optionsNoCache)
                    .into(holder.getView<ImageView>(R.id.iv_share_img))
        }
    }
}
