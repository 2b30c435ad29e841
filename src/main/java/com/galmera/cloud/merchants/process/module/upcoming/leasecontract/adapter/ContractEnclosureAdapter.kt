/*
 * Binds each attachment entry into a list row showing its name, with an optional light grey
 * background, and makes the row open the attachment when tapped. A tap first asks for storage
 * permission. With permission granted, the row's address is resolved from url or src. Photo
 * addresses open a gallery preview of every photo in the adapter, starting at the tapped one, with
 * a transition animation. Any other address is handed to a file display screen.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.global.helper.ImageHelper
import com.td.framework.tbsX5.FileDisplayActivity
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnclosureVO
import com.galmera.cloud.merchants.entity.bean.PicturePreviewBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.PicturePreviewActivity
import java.io.Serializable

/**
 * description 租赁合同附件适配器
 */
class ContractEnclosureAdapter(var activity: Activity, listDatas: List<EnclosureVO>?, var setBackground: Boolean) : BaseQuickAdapter<EnclosureVO, BaseViewHolder>(R.layout.list_contract_fujian, listDatas) {
    /**
     * A null item binds nothing and gets no click listener.
     */
    override fun convert(helper: BaseViewHolder, item: EnclosureVO?) {
        if (item != null) {
            helper.setText(R.id.mContractTitleTv, item.name)
            // The colour is opaque ARGB and does not fit in a signed Int, so it is written as a
            // Long and narrowed with toInt, which keeps the same 32 bits.
            if (setBackground) helper.setBackgroundColor(R.id.mEnclosureItemLL, 0xFFF8F8F8L.toInt())

            // The listener captures the item bound here, so a tap always acts on this row's entry.
            helper.itemView.setOnClickListener {
                // The callback's Boolean tells whether permission was granted; when it is false
                // the tap does nothing.
                activity.requestStoragePermissions {
                    if (it) {
                        // An empty address is logged and ignored.
                        val tempUrl = item.address()
                        if (TextUtils.isEmpty(tempUrl)) {
                            L.e("tempUrl == null")
                        } else {
                            // The branch depends only on ImageHelper.isPhoto for the resolved
                            // address.
                            if (ImageHelper.isPhoto(tempUrl)) {
                                // Only entries whose address is a photo go into the gallery, in
                                // adapter order.
                                val photoList = ArrayList(data.map { it.address() }.filter { ImageHelper.isPhoto(it) })
                                // Matches on the resolved address, and takes the last match if
                                // addresses repeat. An item with no match opens at position 0.
                                val clickPosition = photoList.indices.findLast { tempUrl == photoList[it] } ?: 0
                                // For example, if the data holds photo, pdf, photo and the third
                                // row is tapped, photoList has two entries and clickPosition is 1.
                                val picturePreviewDto = PicturePreviewBean(clickPosition, photoList)
                                // The tapped row is the shared view for the scene transition,
                                // under this transition name.
                                val pairs = arrayOf<Pair<View, String>>(Pair(helper.itemView, "party_dynamic_transition_image"))
                                val intent = Intent(activity, PicturePreviewActivity::class.java).apply {
                                    putExtra("intent_data_key", picturePreviewDto as Serializable)
                                }
                                // The check is strictly greater than, so only API levels above 21
                                // use the scene transition, and API 21 itself takes the scale-up
                                // branch.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                    val options = ActivityOptions.makeSceneTransitionAnimation(activity, *pairs)
                                    ActivityCompat.startActivity(activity, intent, options.toBundle())
                                } else {
                                    val transitionView = pairs[0].first
                                    // The animation scales up from the centre of the row from a
                                    // zero size. For example, a 200 by 100 row starts at (100,
                                    // 50).
                                    val makeScaleUpAnimation = ActivityOptionsCompat.makeScaleUpAnimation(transitionView, transitionView.width / 2, transitionView.height / 2,
                                            0, 0)
                                    ActivityCompat.startActivity(activity, intent, makeScaleUpAnimation.toBundle())
                                }
                            } else {
                                // The raw address is passed under the same extra key that the
                                // photo preview uses, and the jump animation is applied after the
                                // start call.
                                AnkoInternals.internalStartActivity(activity, FileDisplayActivity::class.java, arrayOf("intent_data_key" to tempUrl))
                                JumpAnimUtils.jumpTo(activity)
                            }
                        }
                    }
                }
            }
        }
    }

    /** url wins over src: an empty url gives src, and both null give "". */
    private fun EnclosureVO.address() = if (TextUtils.isEmpty(url)) src ?: "" else url ?: ""
}
