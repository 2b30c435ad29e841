/*
 * Binds business card attachments into thumbnails and decides from each URL whether it is shown as
 * a video or an image.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.merchants.provider.util.UrlTypeUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean

class MySpaceShowAdapter(datas: List<BusinessCardBean.Attachment>) :
    BaseQuickAdapter<BusinessCardBean.Attachment, BaseViewHolder>(R.layout.item_my_space_show, datas) {
    override fun convert(helper: BaseViewHolder, media: BusinessCardBean.Attachment) {
        // Videos show the play icon and backdrop, load the URL with a vframe query suffix and are
        // fitted whole; images hide both and fill by center crop.
        if (UrlTypeUtil.isVideo(media.url)) {
            helper.setGone(R.id.mImagePlay, true)
            helper.setGone(R.id.mViewVideoBg, true)
            val view = helper.getView<ImageView>(R.id.mImageSnapshot)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.loadImage("${media.url}?vframe/jpg/offset/0")
        } else {
            // Both branches set visibility and scale type because recycled holders keep the
            // previous item's state.
            helper.setGone(R.id.mImagePlay, false)
            helper.setGone(R.id.mViewVideoBg, false)
            val view = helper.getView<ImageView>(R.id.mImageSnapshot)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            view.loadImage(media.url)
        }
    }
}
