/*
 * Fluent wrapper around the PictureSelector library's selection model: each setter forwards one
 * option unchanged and returns this, so options can be chained in any order. sizeMultiplier is the
 * one option held locally, because it belongs to the image engine rather than the model. Both
 * forResult and openExternalPreview end the chain and build the Glide engine from that value at
 * that moment. Lists of the app's LocalMedia are converted with LocalMedia.toLuck before they
 * reach the library.
 */
package com.galmera.cloud.picture;

import com.galmera.cloud.picture.engine.GlideEngine;
import com.galmera.cloud.picture.entity.LocalMedia;

import java.util.List;

/**
 * The picker's options, passed on to the served PictureSelector's model; forResult opens it.
 */
public final class PictureSelectionModel {
    /**
     * The library model that every setter writes to; it is received from PictureSelector.
     */
    private final com.luck.picture.lib.PictureSelectionModel model;
    /**
     * Defaults to full size and is read only when a terminal call builds the engine.
     */
    private float sizeMultiplier = 1f;

    /**
     * Package-private, so chains start from PictureSelector's openGallery, openCamera or
     * themeStyle.
     */
    PictureSelectionModel(com.luck.picture.lib.PictureSelectionModel model) {
        this.model = model;
    }

    public PictureSelectionModel theme(int themeStyleId) { model.theme(themeStyleId); return this; }

    public PictureSelectionModel maxSelectNum(int n) { model.maxSelectNum(n); return this; }

    public PictureSelectionModel minSelectNum(int n) { model.minSelectNum(n); return this; }

    public PictureSelectionModel imageSpanCount(int n) { model.imageSpanCount(n); return this; }

    /** 1 single, 2 multiple. */
    public PictureSelectionModel selectionMode(int mode) { model.selectionMode(mode); return this; }

    public PictureSelectionModel previewImage(boolean b) { model.previewImage(b); return this; }

    public PictureSelectionModel previewVideo(boolean b) { model.previewVideo(b); return this; }

    public PictureSelectionModel enablePreviewAudio(boolean b) { model.enablePreviewAudio(b); return this; }

    public PictureSelectionModel isCamera(boolean b) { model.isCamera(b); return this; }

    public PictureSelectionModel imageFormat(String suffix) { model.imageFormat(suffix); return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { model.isZoomAnim(b); return this; }

    /** Scale of the grid thumbnails (0..1), applied by the image engine. */
    public PictureSelectionModel sizeMultiplier(float multiplier) { sizeMultiplier = multiplier; return this; }

    /**
     * Converts the app's items to the library's type; the library keeps the converted list, not
     * the one passed in.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectList) {
        model.selectionMedia(LocalMedia.toLuck(selectList));
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) { model.setOutputCameraPath(path); return this; }

    public PictureSelectionModel enableCrop(boolean b) { model.enableCrop(b); return this; }

    public PictureSelectionModel compress(boolean b) { model.compress(b); return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { model.freeStyleCropEnabled(b); return this; }

    public PictureSelectionModel showCropFrame(boolean b) { model.showCropFrame(b); return this; }

    public PictureSelectionModel showCropGrid(boolean b) { model.showCropGrid(b); return this; }

    public PictureSelectionModel openClickSound(boolean b) { model.openClickSound(b); return this; }

    public PictureSelectionModel previewEggs(boolean b) { model.previewEggs(b); return this; }

    public PictureSelectionModel cropCompressQuality(int q) { model.cropCompressQuality(q); return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { model.minimumCompressSize(kb); return this; }

    public PictureSelectionModel synOrAsy(boolean b) { model.synOrAsy(b); return this; }

    public PictureSelectionModel rotateEnabled(boolean b) { model.rotateEnabled(b); return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { model.scaleEnabled(b); return this; }

    public PictureSelectionModel videoMaxSecond(int s) { model.videoMaxSecond(s); return this; }

    public PictureSelectionModel videoMinSecond(int s) { model.videoMinSecond(s); return this; }

    public PictureSelectionModel recordVideoSecond(int s) { model.recordVideoSecond(s); return this; }

    /** Opens the picker; the result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        // The engine is created here, not in sizeMultiplier(), so a multiplier set anywhere
        // earlier in the chain still applies.
        model.imageEngine(new GlideEngine(sizeMultiplier));
        model.forResult(requestCode);
    }

    /** Shows the given items full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Same engine set-up as forResult, because a preview chain may never call forResult.
        model.imageEngine(new GlideEngine(sizeMultiplier));
        model.openExternalPreview(position, LocalMedia.toLuck(medias));
    }
}
