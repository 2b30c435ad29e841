/*
 * Adapts the picker's image-loading hook to Glide. Plain loads go straight into an ImageView, and
 * grid and folder thumbnails are centre-cropped and scaled by sizeMultiplier. The preview load
 * decodes a Bitmap, drives the loading callback, and sends the bitmap either to a long-image view
 * or to the ordinary ImageView.
 */
package com.galmera.cloud.picture.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picker's thumbnails and previews with Glide; sizeMultiplier scales the grid
 * thumbnails.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Fraction of the target view's size that thumbnails are decoded at; 0.5 loads a 200 px cell
     * at 100 px.
     */
    private final float sizeMultiplier;

    public GlideEngine(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The indicator is shown before the request starts and hidden on either outcome, in
        // onLoadFailed or in setResource.
        if (callback != null) callback.onShowLoading();
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(Bitmap resource) {
                // ImageViewTarget also calls setResource with null when a load starts or is
                // cleared. Returning early keeps those calls from hiding the indicator or blanking
                // the views.
                if (resource == null) return;
                if (callback != null) callback.onHideLoading();
                // A visible long-image view takes the bitmap through ImageSource; otherwise the
                // ordinary ImageView gets it.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().sizeMultiplier(sizeMultiplier).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().sizeMultiplier(sizeMultiplier).into(imageView);
    }
}
