/*
 * Shows business card attachments at large size, with one layout for videos and one for pictures.
 * getViewType maps an attachment to 1 when UrlTypeUtil treats its URL as video and to 0 otherwise.
 * The two inner providers claim those numbers through viewType, so a change on one side needs the
 * same change on the other. Both providers load the attachment URL directly with Glide and use the
 * loading drawable as placeholder and on error.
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
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean

class MySpaceShowBigAdapter(datas: List<BusinessCardBean.Attachment>) : MultipleItemRvAdapter<BusinessCardBean.Attachment, BaseViewHolder>(datas) {

    /**
     * Must run in init so the providers are registered before any item is bound.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(VideoProvider())
        mProviderDelegate.registerProvider(PictureProvider())
    }

    /**
     * For example, a URL that UrlTypeUtil reports as video gives 1 and is drawn by VideoProvider
     * with item_my_space_show_big_video.
     */
    override fun getViewType(attach: BusinessCardBean.Attachment?): Int {
        return if (UrlTypeUtil.isVideo(attach?.url)) {
            1
        } else {
            0
        }
    }

    private inner class PictureProvider : BaseItemProvider<BusinessCardBean.Attachment, BaseViewHolder>() {

        override fun layout(): Int = R.layout.item_my_space_show_big_image

        override fun viewType(): Int = 0

        override fun convert(helper: BaseViewHolder, data: BusinessCardBean.Attachment, position: Int) {
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
            Glide.with(mContext).load(data.url).apply(options).into(helper.getView<ImageView>(R.id.mImageSnapshot)!!)
        }
    }

    private inner class VideoProvider : BaseItemProvider<BusinessCardBean.Attachment, BaseViewHolder>() {

        override fun layout(): Int = R.layout.item_my_space_show_big_video

        override fun viewType(): Int = 1

        override fun convert(helper: BaseViewHolder, data: BusinessCardBean.Attachment, position: Int) {
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
            // Unlike MySpaceShowAdapter, no frame query is appended here; the raw URL is handed to
            // Glide.
            Glide.with(mContext).load(data.url).apply(options).into(helper.getView<ImageView>(R.id.mImageSnapshot)!!)
        }
    }
}
