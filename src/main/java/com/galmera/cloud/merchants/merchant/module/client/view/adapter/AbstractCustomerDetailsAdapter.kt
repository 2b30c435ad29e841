/*
 * Base for multi-type customer-detail list adapters whose items expose a keyId and a mutable
 * value. Subclasses get three helpers. One rewrites values by key. One binds an EditText so typed
 * text flows back into its item. One loads an image into a row with Glide.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.text.Editable
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.base.listener.BaseTextWatcher
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R

abstract class AbstractCustomerDetailsAdapter<T : ICustomerItemModel> : BaseMultiItemQuickAdapter<T, BaseViewHolder>(
    null
) {

    /**
     * run returns what error returns, so the property holds the options with both drawables set.
     */
    var options: RequestOptions = RequestOptions().run {
        placeholder(R.drawable.image_loading)
        error(R.drawable.image_loading)
    }

    /**
     * Every item whose keyId matches gets the value, and two null keys also count as a match. map
     * serves only as a loop here. The whole list is redrawn afterwards.
     */
    fun updateItemByKey(key: String, value: String) {
        data.map {
            if (TextUtils.equals(it.keyId, key)) {
                it.value = value
            }
        }
        notifyDataSetChanged()
    }

    protected fun EditText.bingData(item: T) {
        // The tag records which item this recycled field currently shows. A watcher left from an
        // earlier binding sees a different tag on its next text change and removes itself, so only
        // the current item is written.
        tag = item.keyId
        addTextChangedListener(object : BaseTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                if (tag == item.keyId) {
                    item.value = s.toString()
                } else {
                    removeTextChangedListener(this)
                }
            }

        })
    }

    protected fun BaseViewHolder.loadImage(
            @IdRes id: Int,
            url: String?,
            @DrawableRes defaultPlaceImg: Int = R.drawable.image_loading
    ): BaseViewHolder {
        val view = getView<ImageView>(id)
        // Throws if the adapter has no context yet.
        Glide.with(mContext!!)
            .load(url)
                .apply(options.apply {
                    placeholder(defaultPlaceImg)
                    error(defaultPlaceImg)
                })
                .into(view)
        return this
    }
}
