/*
 * Shows picked media as thumbnails with a delete icon, choosing a picture or video layout for each
 * item. getViewType derives the type from the path getRealPath picks, and each inner provider's
 * viewType must match that number for its layout to be used. Both providers load the same chosen
 * path with Glide and route delete taps to the adapter's child click listener.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.provider.util.UrlTypeUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.picture.entity.LocalMedia

class MediaListShowDeleteAdapter(datas: List<LocalMedia>) : MultipleItemRvAdapter<LocalMedia, BaseViewHolder>(datas) {

    /**
     * Registers the providers; the multi-type adapter needs this call before it can bind any item.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(VideoProvider())
        mProviderDelegate.registerProvider(PictureProvider())
    }

    override fun getViewType(media: LocalMedia): Int {
        return getMediaType(media)
    }

    private inner class PictureProvider : BaseItemProvider<LocalMedia, BaseViewHolder>() {

        override fun layout(): Int = R.layout.item_media_picture_delete

        override fun viewType(): Int = 4096

        override fun convert(helper: BaseViewHolder, data: LocalMedia, position: Int) {
            // Taps on iv_del go to the adapter's item-child click listener.
            helper.addOnClickListener(R.id.iv_del)
            val realPath = getRealPath(data)
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
            Glide.with(mContext).load(realPath).apply(options).into(helper.getView<ImageView>(R.id.mImageSnapshot)!!)
        }
    }

    private inner class VideoProvider : BaseItemProvider<LocalMedia, BaseViewHolder>() {

        override fun layout(): Int = R.layout.item_media_video_delete

        override fun viewType(): Int = 4097

        override fun convert(helper: BaseViewHolder, data: LocalMedia, position: Int) {
            helper.addOnClickListener(R.id.iv_del)
            val realPath = getRealPath(data)
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
            Glide.with(mContext).load(realPath).apply(options).into(helper.getView<ImageView>(R.id.mImageSnapshot)!!)
        }
    }

    /**
     * Picks the file that holds the final image: cut but not compressed gives cutPath, any
     * compressed item gives compressPath, and otherwise the original path is used; for example,
     * isCut=true with isCompressed=true yields compressPath.
     */
    private fun getRealPath(localMedia: LocalMedia): String {
        return if (localMedia.isCut && !localMedia.isCompressed) {
            // 裁剪过
            localMedia.cutPath
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            if (localMedia.isCompressed || localMedia.isCut && localMedia.isCompressed) {
                localMedia.compressPath
            } else {
                localMedia.path
            }
        }
    }

    // 4096: picture, 4097: video
    private fun getMediaType(localMedia: LocalMedia): Int {

        var type = 4096

        // The type follows the resolved path, so a compressed or cut copy is classified by its own
        // URL.
        if (UrlTypeUtil.isVideo(getRealPath(localMedia))) {
            type = 4097
        }

        return type
    }
}
