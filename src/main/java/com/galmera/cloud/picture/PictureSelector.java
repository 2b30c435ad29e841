package com.galmera.cloud.picture;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galmera.cloud.picture.entity.LocalMedia;

import java.util.List;

/**
 * The app's entry to the picker: it builds a {@link PictureSelectionModel} on the served
 * PictureSelector 2.x and reads its result back as the app's {@link LocalMedia}.
 */
public final class PictureSelector {
    private final com.luck.picture.lib.PictureSelector selector;

    private PictureSelector(com.luck.picture.lib.PictureSelector selector) {
        this.selector = selector;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(com.luck.picture.lib.PictureSelector.create(activity));
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(com.luck.picture.lib.PictureSelector.create(fragment));
    }

    /** The gallery of one kind (PictureMimeType.ofImage() …). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(selector.openGallery(mimeType));
    }

    /** The camera straight away. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(selector.openCamera(mimeType));
    }

    /** A preview of given items in this theme (see {@link PictureSelectionModel#openExternalPreview}). */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(selector.themeStyle(themeStyleId));
    }

    /** The items picked, from the result intent of forResult. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return LocalMedia.from(com.luck.picture.lib.PictureSelector.obtainMultipleResult(data));
    }
}
