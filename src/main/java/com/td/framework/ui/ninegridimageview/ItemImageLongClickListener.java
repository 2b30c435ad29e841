/*
 * Generic long-click callback that receives a context, the ImageView, its index and the item list,
 * and returns a boolean result.
 */
package com.td.framework.ui.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageLongClickListener<T> {
    boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list);
}
