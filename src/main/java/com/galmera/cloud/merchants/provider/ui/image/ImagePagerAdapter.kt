/*
 * Pager adapter that inflates one zoomable image page per path. Paths that do not start with
 * "http" go straight to Glide. For http URLs it downloads the file into saveRootFile through a
 * Retrofit download service with a progress listener. A CircleProgressView on the page shows the
 * download progress, and Glide then shows the saved file, or the URL if the download fails. Each
 * page view is its own key object, added in instantiateItem and removed in destroyItem.
 */
package com.galmera.cloud.merchants.provider.ui.image

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.ui.CircleProgressView
import com.galmera.cloud.version.biz.service.DownloadService
import com.galmera.cloud.version.converter.body.ProgressResponseListener
import com.galmera.cloud.version.retrofit.DownloadRetrofitClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * @description:  图片预览Adapter
 */
class ImagePagerAdapter(
    val context: Context,
    private val paths: List<String>,
    private val defaultImgRes: Int,
    private val saveRootFile: File,
    private val bgColor: Int? = Color.BLACK,
    private val processColor: Int? = Color.WHITE
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself, so it is matched by identity.
        return view == obj
    }

    override fun getCount(): Int {
        return paths.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(
            R.layout.simple_pinch_imageview,
            container, false
        )
        // A null bgColor falls back to black; processColor is handled the same way in loadImg.
        view.setBackgroundColor(bgColor ?: Color.BLACK)
        val imageView = view.findViewById<ImageView>(R.id.ivPinImage)
        val processView = view.findViewById<CircleProgressView>(R.id.progressView)
        paths[position]?.apply { loadImg(this, processView, imageView) }
        container.addView(view)
        return view
    }


    private fun loadImg(url: String, processView: CircleProgressView, imageView: ImageView) {
        processView.reachBarColor = processColor ?: Color.WHITE
        // defaultImgRes is shown while loading and when loading fails.
        val options = RequestOptions().error(defaultImgRes).placeholder(defaultImgRes).dontAnimate()
        if (url.startsWith("http")) {
            if (!saveRootFile.exists()) {
                saveRootFile.mkdirs()
            }
            // Shows the progress ring at 1 of 100 before any byte arrives.
            processView.updateProcess(true, 100, 1)
            // The full URL is appended to the folder path as it stands. The resolved path must lie
            // inside saveRootFile, or the download is skipped.
            val savePath = "${saveRootFile.absolutePath}${File.separator}${url}"
            // Paths that resolve outside the folder, for example through ".." segments, make the
            // page load the URL straight through Glide.
            if (!isInSaveRoot(savePath)) {
                processView.updateProcess(false)
                Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView)
                return
            }
            var service =
                DownloadRetrofitClient.createResponseService(DownloadService::class.java,
                    object : ProgressResponseListener {
                        override fun onResponseProgress(
                            bytesRead: Long,
                            contentLength: Long,
                            done: Boolean
                        ) {
                            // Progress callbacks can arrive off the main thread, so each update is
                            // moved to the main thread before it touches the view. When done is
                            // true the ring is hidden.
                            Observable.just(done)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    processView.updateProcess(
                                        !it, contentLength.toInt(),
                                        bytesRead.toInt()
                                    )
                                })
                        }
                    })
            service.download(url, savePath).enqueue(object : Callback<File> {
                override fun onFailure(call: Call<File>, t: Throwable) {
                    processView.updateProcess(false)
                    // A finished or destroyed Activity gets no Glide load after the network
                    // callback.
                    if (!isContextAlive()) return
                    Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(imageView)
                }

                override fun onResponse(call: Call<File>, response: Response<File>) {
                    processView.updateProcess(false)
                    if (!isContextAlive()) return
                    // Loads the saved file's path for a successful response with a body, else the URL directly.
                    val file = if (response.isSuccessful) response.body() else null
                    Glide.with(context)
                        .load(file?.path ?: url)
                        .apply(options)
                        .into(imageView)
                }
            })
        } else {
            processView.updateProcess(false)
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
        }
    }

    private fun isContextAlive(): Boolean {
        // A context that is not an Activity always counts as alive.
        val activity = context as? Activity ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    private fun isInSaveRoot(path: String): Boolean {
        return try {
            // Canonical paths resolve ".." and symbolic links before the prefix check. The
            // separator is added so that a sibling folder such as "YdGallery2" does not match. An
            // IOException counts as outside.
            val root = saveRootFile.canonicalPath
            File(path).canonicalPath.startsWith(root + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    /**
     * With show false, only the visibility changes in effect; max and progress fall back to 100
     * and 0.
     */
    fun CircleProgressView.updateProcess(show: Boolean, max: Int = 100, process: Int = 0) {
        visibilityOrGone(show)
        this.max = max
        progress = process
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
