package com.galmera.cloud.picture.config;

/**
 * Kind codes and MIME checks of the picker; the codes are those of the served PictureSelector.
 */
public final class PictureMimeType {

    public static int ofAll() { return com.luck.picture.lib.config.PictureMimeType.ofAll(); }

    public static int ofImage() { return com.luck.picture.lib.config.PictureMimeType.ofImage(); }

    public static int ofVideo() { return com.luck.picture.lib.config.PictureMimeType.ofVideo(); }

    public static int ofAudio() { return com.luck.picture.lib.config.PictureMimeType.ofAudio(); }

    /**
     * The kind of a MIME string such as "video/mp4": 2 video, 3 audio, else 1 image.
     */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) return ofImage();
        if (pictureType.startsWith("video")) return ofVideo();
        if (pictureType.startsWith("audio")) return ofAudio();
        return ofImage();
    }
}
