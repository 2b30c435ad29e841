/*
 * Generic click callback that receives a context, the tapped ImageView, its index and the whole
 * item list.
 */
package com.td.framework.ui.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
