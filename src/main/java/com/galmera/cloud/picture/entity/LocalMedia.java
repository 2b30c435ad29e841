/*
 * Holds one media item in the app's own shape and converts it field by field to and from the
 * picker library's LocalMedia. The two classes store the type differently: the library keeps a
 * single MIME string, while this class keeps that string in pictureType and a numeric kind,
 * derived by kindOf, in mimeType. Converting back prefers the stored string and falls back to a
 * generic MIME constant chosen from the kind, so an item built without a string still gets a type.
 */
package com.galmera.cloud.picture.entity;

import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picked or preset media item as the app keeps it: mimeType is the kind code of
 * {@link com.galmera.cloud.picture.config.PictureMimeType} (image 1, video 2, audio 3) and
 * pictureType the MIME string ("image/jpeg"). The picker itself is the served PictureSelector;
 * {@link #from} and {@link #toLuck} carry an item across.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private long duration;
    private boolean isChecked;
    private boolean isCut;
    private int position;
    private int num;
    /**
     * Numeric kind from the library's ofImage, ofVideo and ofAudio, not a MIME string; toLuck
     * reads it only when pictureType is empty.
     */
    private int mimeType;
    private String pictureType;
    private boolean compressed;
    private int width;
    private int height;

    public LocalMedia() {
    }

    /**
     * The path variants, flags, counters and sizes stay at their defaults: null, false or 0.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    /** An item the served picker returned. */
    public static LocalMedia from(com.luck.picture.lib.entity.LocalMedia m) {
        LocalMedia media = new LocalMedia();
        media.path = m.getPath();
        media.compressPath = m.getCompressPath();
        media.cutPath = m.getCutPath();
        media.duration = m.getDuration();
        media.isChecked = m.isChecked();
        media.isCut = m.isCut();
        media.position = m.getPosition();
        media.num = m.getNum();
        // The picker's string is kept as is and also reduced to a kind, so a video/mp4 item gets
        // pictureType video/mp4 and the video kind.
        media.pictureType = m.getMimeType();
        media.mimeType = kindOf(m.getMimeType());
        media.compressed = m.isCompressed();
        media.width = m.getWidth();
        media.height = m.getHeight();
        return media;
    }

    public static List<LocalMedia> from(List<com.luck.picture.lib.entity.LocalMedia> list) {
        // Always returns a new list; a null input gives an empty list rather than null.
        List<LocalMedia> result = new ArrayList<>();
        if (list != null) {
            for (com.luck.picture.lib.entity.LocalMedia m : list) {
                result.add(from(m));
            }
        }
        return result;
    }

    /** This item as the served picker takes it (preselection, preview). */
    public com.luck.picture.lib.entity.LocalMedia toLuck() {
        com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
        m.setPath(path);
        m.setCompressPath(compressPath);
        m.setCutPath(cutPath);
        m.setDuration(duration);
        m.setChecked(isChecked);
        m.setCut(isCut);
        m.setPosition(position);
        m.setNum(num);
        // A non-empty stored MIME string wins. Otherwise the kind picks a constant: an item
        // created with the audio kind and a null pictureType goes out as MIME_TYPE_AUDIO. Any
        // other kind, including 0 from the no-argument constructor, goes out as the image
        // constant.
        m.setMimeType(!TextUtils.isEmpty(pictureType) ? pictureType
                : mimeType == PictureMimeType.ofVideo() ? PictureMimeType.MIME_TYPE_VIDEO
                : mimeType == PictureMimeType.ofAudio() ? PictureMimeType.MIME_TYPE_AUDIO
                : PictureMimeType.MIME_TYPE_IMAGE);
        m.setCompressed(compressed);
        m.setWidth(width);
        m.setHeight(height);
        return m;
    }

    public static List<com.luck.picture.lib.entity.LocalMedia> toLuck(List<LocalMedia> list) {
        // Like the other list conversion, this returns a new list, and an empty one for null
        // input.
        List<com.luck.picture.lib.entity.LocalMedia> result = new ArrayList<>();
        if (list != null) {
            for (LocalMedia m : list) {
                result.add(m.toLuck());
            }
        }
        return result;
    }

    private static int kindOf(String mime) {
        // Video is tested before audio; a string that neither test recognises counts as an image.
        if (PictureMimeType.isHasVideo(mime)) return PictureMimeType.ofVideo();
        if (PictureMimeType.isHasAudio(mime)) return PictureMimeType.ofAudio();
        return PictureMimeType.ofImage();
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }
    public boolean isCut() { return isCut; }
    public void setCut(boolean cut) { isCut = cut; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getMimeType() { return mimeType; }
    public void setMimeType(int mimeType) { this.mimeType = mimeType; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
