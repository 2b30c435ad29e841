package com.galmera.cloud.merchants.provider.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.galmera.cloud.merchants.provider.R;
import com.galmera.cloud.picture.PictureSelector;
import com.galmera.cloud.picture.config.PictureMimeType;
import com.galmera.cloud.picture.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;

import java.util.List;

/**
 * PictureSelector构建类
 */
public class PictureSelectorHelper {

    /**
     * Multi-select gallery of images only, with no camera button. selectList is passed so items
     * already chosen show as checked. maxSelectNum caps the total, and at least one item must be
     * picked.
     */
    public static void createNinePictureSelector(Activity activity,
                                                 int maxSelectNum,
                                                 List<LocalMedia> selectList) {
        // Request code 188 is shared by every gallery builder in this class, so onActivityResult
        // gets the same code whichever one opened it.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.PartyPictureStyle)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(80)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * mimeType goes straight to openGallery, so the caller decides whether images, video, audio or
     * all are listed. Unlike the nine-picture builder, this one turns on video and audio preview
     * and the camera button.
     */
    public static void createMediaSelector(Activity activity,
                                           int mimeType,
                                           int maxSelectNum,
                                           List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .theme(R.style.PartyPictureStyle)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .recordVideoSecond(60)//录制视频秒数 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * =======================================
     * ## 单选图片选择器
     * ## maxSelectNum 最大选择数量
     * =======================================
     */
    public static void createSinglePictureSelector(Activity activity, int maxSelectNum, boolean enableCrop) {
        // Single-select image gallery with a camera button. Photos taken are saved under
        // "/CustomPath". The enableCrop argument switches cropping and its free-style, frame and
        // grid options.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.PartyPictureStyle)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true) //是否开启图片选择缩放效果
                .sizeMultiplier(0.5f)   // glide 加载图片大小 0~1之间 如设置 .glideOverride() 无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(enableCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(enableCrop)// 裁剪框是否可拖拽 true or false
                .showCropFrame(enableCrop)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(enableCrop)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)//显示多少秒以上的视频or音频也可适用
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }
    /**
     * =======================================
     * ## 单选图片选择器
     * ## maxSelectNum 最大选择数量
     * =======================================
     */
    public static void createSinglePictureSelector(Fragment fragment, int maxSelectNum, boolean enableCrop) {
        // Same single-select gallery, but hosted by a Fragment instead of an Activity. Here
        // enableCrop also switches cropping itself on or off.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.PartyPictureStyle)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true) //是否开启图片选择缩放效果
                .sizeMultiplier(0.5f)   // glide 加载图片大小 0~1之间 如设置 .glideOverride() 无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(enableCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(enableCrop)// 裁剪框是否可拖拽 true or false
                .showCropFrame(enableCrop)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(enableCrop)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)//显示多少秒以上的视频or音频也可适用
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    //=========================================拍照===========================================================

    /**
     * ==========================================
     * #######  调用系统相机拍照 ############
     * #######
     * ##########################################
     */
    public static void openCameraTakePhoto(Activity activity, boolean enableCrop) {
        // Opens the camera directly, with no gallery. When enableCrop is false, the frame, grid
        // and free-style options are all off as well. Request code 909 keeps camera results apart
        // from the gallery code 188.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(enableCrop)	// 是否裁剪 true or false
                .compress(true)	// 是否压缩 true or false
                .freeStyleCropEnabled(enableCrop)// 裁剪框是否可拖拽 true or false
                .showCropFrame(enableCrop)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(enableCrop)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)	// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)//显示多少秒以上的视频or音频也可适用
                .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code
    }
    /**
     * ==========================================
     * #######  调用系统相机拍照 ############
     * #######
     * ##########################################
     */
    public static void openCameraTakePhoto(Fragment fragment, boolean enableCrop) {
        // Fragment-hosted version of the camera call. It uses the same 909 request code and the
        // same crop switches.
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(enableCrop)	// 是否裁剪 true or false
                .compress(true)	// 是否压缩 true or false
                .freeStyleCropEnabled(enableCrop)// 裁剪框是否可拖拽 true or false
                .showCropFrame(enableCrop)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(enableCrop)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)	// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(10)//显示多少秒以上的视频or音频也可适用
                .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code
    }

}
