/*
 * Turns views and activity windows into bitmaps and writes them out as image files. The main path
 * is shotsImage. It captures the view with getViewBitmap, optionally cropped by cropBitmap, and
 * saveImage writes that bitmap as a PNG. Luban then compresses the file on an IO thread, and on
 * the main thread the result is placed under luban_disk_cache and shrunk by loopCompress before
 * its path reaches the callback. Without an explicit file, saveImage always reuses the name
 * shareImage.png in the download directory, so each capture replaces the one before it.
 * mergeBitmap, createBitmapFromView and activityScreenShot stand alone.
 */
package com.galmera.cloud.merchants.provider.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.td.framework.global.app.App
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import top.zibin.luban.Luban

object ViewUtils {

    /**
     * 将View转换为Bitmap对象返回
     * @param isCrop 是否按比例裁剪
     */
    private fun getViewBitmap(v: View?, isCrop: Boolean = false): Bitmap? {
        // A null view yields null, which shotsImage turns into an empty path for its callback.
        if (v==null){
            return null
        }
        v.run {
            isDrawingCacheEnabled = true
            buildDrawingCache()
        }
        // On API 11 and later the view is re-measured at its current size and laid out at its
        // current x/y. Older versions measure it unconstrained and lay it out at the origin. Both
        // branches copy measuredWidth × measuredHeight from the cache's top-left corner.
        val drawingCache = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(
                    v.width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.makeMeasureSpec(
                    v.height,
                    View.MeasureSpec.EXACTLY
                )
            )
            v.layout(
                v.x.toInt(), v.y.toInt(), v.x.toInt() + v.measuredWidth,
                v.y.toInt() + v.measuredHeight
            )

            Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
        } else {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)

            Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
        }

         var bitmap =  drawingCache

        // Cropping runs before the cache is destroyed below.
        if (isCrop){

            bitmap = cropBitmap(bitmap)
        }

        v.run {
            isDrawingCacheEnabled = false
            destroyDrawingCache()
        }
        return bitmap
    }

    /**
     * 设置 背景色
     */
    fun setBitmapBGColor(bitmap: Bitmap, color: Int) {
        // Sets every pixel one setPixel call at a time, so the cost grows with width × height. The
        // bitmap must be mutable, or setPixel throws IllegalStateException.
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                bitmap.setPixel(x, y, color)
            }
        }

    }
    /**
     * Keeps the top part of the bitmap at full width, with the height computed as width/5*4 by
     * integer division first. For width 1080 that is 1080/5 = 216, then 216 × 4 = 864 rows. That
     * height must not exceed the bitmap's height, or createBitmap throws IllegalArgumentException.
     */
    fun cropBitmap(bitmap: Bitmap):Bitmap{
        val width = bitmap.width

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            width,
            (width) / 5 * 4,
            null,
            false
        )
    }
    /**
     * 指定路径，保存图片
     *
     */
    fun saveImage(bitmap: Bitmap?, mSaveFile: File? = null,activity: Activity? = null): String {
        // For an explicit file, only the parent directories are created when the file is missing,
        // and an existing file is overwritten by the stream. On the default path the old
        // shareImage.png is deleted first.
        val saveFile = if (mSaveFile != null) {
            if (!mSaveFile.exists())
                mSaveFile.parentFile.mkdirs()
            mSaveFile
        } else {
            val path = FileUtil.getImageDownloadDir()
            val file = File(path, "shareImage.png")
            if (file.exists()){
                file.delete()
            }

            file
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(saveFile)

            // PNG is lossless, so the quality value 50 is ignored. A null bitmap leaves an empty
            // file behind.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 50, fos)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            fos?.flush()
            fos?.close()
        }

        L.i("保存路径" + saveFile.absolutePath)

        // The path is returned even if opening or writing failed, since those exceptions are only
        // printed.
        return saveFile.absolutePath
    }


    /**
     * Captures the whole decor view and drops the top frame.top rows. Width and height come from
     * the default display: a 1080×1920 display with frame.top 63 gives a 1080×1857 bitmap starting
     * at row 63.
     */
    fun activityScreenShot(activity: Activity) : Bitmap{
        val view = activity.window.decorView

        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()

        val cache = view.drawingCache

        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)

        val statusHeight = frame.top

        val result = Bitmap.createBitmap(
            cache, 0, statusHeight, activity.windowManager.defaultDisplay.width,
            activity.windowManager.defaultDisplay.height - statusHeight
        )

        view.destroyDrawingCache()

        return result
    }


    /**
     * This a simple rx utils to shots screen of a view in android.
     * 这是一个rx的截图view的方法
     *
     * Process: 过程
     *      shot view, and composite bitmap, cropping the required
     *          截图出来，然后按比例截取到合适的尺寸
     *
     *      shot bitmap, and save as png
     *          截图并保存为png
     *
     *      comp image
     *          压缩图片到指定的尺寸
     *
     *
     * Finally, the comp image file path is passed to shotSuccess
     *          最后，将压缩结果回调回来
     */
    fun shotsImage(view: View, saveFile: File? = null,isCrop: Boolean = false, shotSuccess: (String) -> Unit): Disposable {

        // The capture runs synchronously on the calling thread, before any scheduler switch.
        val result = getViewBitmap(view,isCrop)
        if (result == null){
            // With no bitmap the callback receives "" at once, and nothing is saved.
            return Flowable.just("").subscribe {
                shotSuccess(it)
            }
        }

        return Flowable.just(result)
            .map { bitmap ->
                val path = saveImage(bitmap, saveFile)
                path
            }
            .map {
                // Luban compresses the saved PNG, and the first file in its result list is used.
                // This step and saveImage run on the IO scheduler.
                val result = Luban.with(App.newInstance()).load(it).get().get(0)

                return@map result.absolutePath
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                var path = it
                // A result outside luban_disk_cache is replaced by a copy of the saved file in that
                // folder, so the path always points there.
                if (!path.contains("luban_disk_cache")) {
                    // The copy keeps the source file's name, and only this one directory level is
                    // created, with mkdir.
                    val dirPath = Environment.getExternalStorageDirectory().toString() + "/luban_disk_cache"
                    val disk = File(dirPath)
                    if (!disk.exists())
                        disk.mkdir()
                    val sourceFile = File(it)
                    path = Environment.getExternalStorageDirectory().toString() + "/luban_disk_cache/" + sourceFile.name
                    val targetFile = File(path)
                    FileUtil.fileChannelCopy(sourceFile,targetFile)
                }

                // Quality compression of the final file runs on the main thread, after observeOn.
                loopCompress(File(path))
                shotSuccess(path)
            }, { e -> e.printStackTrace() })
    }

    /**
     * 将View转换为 Bitmap 并返回
     */
    fun createBitmapFromView(view: View): Bitmap? {
        // For an ImageView holding a BitmapDrawable, the drawable's own bitmap object is returned
        // at its own size, without drawing the view.
        if (view is ImageView) {
            val drawable = view.drawable
            if (drawable != null && drawable is BitmapDrawable) {
                val bd = drawable
                return bd.bitmap
            }
        }

        view.clearFocus()
        // Otherwise the view is drawn into a new ARGB_8888 bitmap at its current size.
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        var bitmap =  Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        if (null != bitmap) {
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            canvas.setBitmap(null)
        }

        return bitmap
    }

    /**
     * 合并bitmap为一张
     */
    fun mergeBitmap(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {

        // The result takes bitmap1's width, and bitmap2 is stacked underneath at x = 0. For
        // example, 720×400 over 600×300 gives 720×700, with the uncovered strip showing the
        // #F7F7F7 fill and any wider part of bitmap2 clipped.
        val result = Bitmap.createBitmap(
            bitmap1.width,
            bitmap1.height + bitmap2.height,
            Bitmap.Config.ARGB_8888
        )
        val cs = android.graphics.Canvas(result)

        // 合并两个bitmap
        // 背景色
        cs.drawColor(Color.parseColor("#F7F7F7"))
        cs.drawBitmap(bitmap1, 0f, 0f, null)
        cs.drawBitmap(bitmap2, 0f, bitmap1.height.toFloat(), null)
        return result
    }

    /**
     * 压缩照片大小 (质量压缩)
     */
    private fun loopCompress(sourceFile: File, limitSize: Int = 512 * 256) {
        // Files smaller than 131072 bytes are left untouched.
        if (sourceFile.length() < limitSize)
            return

        val oldSize = sourceFile.length()

        val bitmap = BitmapFactory.decodeFile(sourceFile.absolutePath)
        val bos = ByteArrayOutputStream()

        // The quality-100 encode is the baseline size checked before the loop lowers quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)

        // 把压缩后的数据存放到bos中(质量压缩方法)
        var option = 90

        // Quality starts at 100, then drops by 10 on each pass (90, 80, …) until the output fits
        // the limit or quality 0 has been tried.
        while (bos.size() > limitSize && option >= 0) {
            // 清空bos
            bos.reset()
            // 这里压缩option%，把压缩后的数据存放到bos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, option, bos)
            // The sequence runs 100, 90, …, 0, which is at most eleven encodes.
            option -= 10
        }

        // The file is rewritten only when the byte count changed, and it then holds JPEG data even
        // if its name ends in .png.
        if (oldSize != bos.size().toLong()) {
            FileOutputStream(sourceFile).use { bos.writeTo(it) }
        }

        bos.flush()
        bos.close()
    }

}
