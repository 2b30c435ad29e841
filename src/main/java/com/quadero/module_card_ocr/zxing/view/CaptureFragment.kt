/*
 * Shows a camera preview and scans it for a code, reporting at most one success until the page
 * resumes. Creating the surface opens the camera, points its preview at the surface and registers
 * this fragment for frames. Each frame goes to onFrame, which decodes it with CodeUtils.parseYuv.
 * The handled flag, shared by onFrame and analyze, blocks further results after the first and is
 * cleared in onResume. The camera is released when either the surface or the view is destroyed.
 */
package com.quadero.module_card_ocr.zxing.view

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.quadero.module_card_ocr.zxing.CodeUtils
import java.io.ByteArrayOutputStream

/**
 * 二维码扫描页：相机预览，逐帧用 ZXing 解析，解析成功后回调一次
 */
class CaptureFragment : Fragment(), SurfaceHolder.Callback, Camera.PreviewCallback {

    companion object {
        @JvmStatic
        fun newInstance() = CaptureFragment()
    }

    private var analyzeCallback: CodeUtils.AnalyzeCallback? = null
    /**
     * This callback is invoked only from surfaceCreated, so it must be set before the view's
     * surface exists: null on success, the exception on failure.
     */
    private var cameraInitCallBack: ((Exception?) -> Unit)? = null
    private var camera: Camera? = null
    private var handled = false

    fun setAnalyzeCallback(analyzeCallback: CodeUtils.AnalyzeCallback?) {
        this.analyzeCallback = analyzeCallback
    }

    fun setCameraInitCallBack(callBack: (Exception?) -> Unit) {
        this.cameraInitCallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val surfaceView = SurfaceView(inflater.context)
        surfaceView.holder.addCallback(this)
        return FrameLayout(inflater.context).apply { addView(surfaceView) }
    }

    override fun onResume() {
        super.onResume()
        handled = false
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera = Camera.open()
            camera?.apply {
                setPreviewDisplay(holder)
                // Rotates only the on-screen preview; the frame bytes passed to onFrame keep the
                // sensor's orientation.
                setDisplayOrientation(90)
                setPreviewCallback(this@CaptureFragment)
                startPreview()
            }
            cameraInitCallBack?.invoke(null)
        } catch (e: Exception) {
            // The partly set-up camera is released before the failure is reported.
            releaseCamera()
            cameraInitCallBack?.invoke(e)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        val size = camera?.parameters?.previewSize ?: return
        onFrame(data ?: return, size.width, size.height)
    }

    /**
     * 解析一帧预览（NV21）；无码时继续等下一帧
     */
    fun onFrame(data: ByteArray, width: Int, height: Int) {
        if (handled) return
        val result = CodeUtils.parseYuv(data, width, height) ?: return
        handled = true
        // The JPEG-rendered frame bitmap is built only once a code has been found.
        analyzeCallback?.onAnalyzeSuccess(frameBitmap(data, width, height), result)
    }

    /**
     * 解析一张图片（如相册选图），结果按回调返回
     */
    fun analyze(bitmap: Bitmap) {
        if (handled) return
        val result = CodeUtils.parseCode(bitmap)
        // Unlike a preview frame, a picked image with no code reports a failure, and handled stays
        // false so that another image can be tried.
        if (result.isNullOrEmpty()) {
            analyzeCallback?.onAnalyzeFailed()
        } else {
            handled = true
            analyzeCallback?.onAnalyzeSuccess(bitmap, result)
        }
    }

    private fun frameBitmap(data: ByteArray, width: Int, height: Int): Bitmap {
        val out = ByteArrayOutputStream()
        // The NV21 frame is compressed to JPEG at quality 80 and then decoded. If decoding fails,
        // a blank bitmap of the same size is returned instead, so the callback always gets a
        // bitmap.
        YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 80, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    private fun releaseCamera() {
        camera?.apply {
            // Clearing the callback first stops frame delivery before the camera is stopped and
            // released.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        // Nulling the field makes the second release, since both surfaceDestroyed and
        // onDestroyView call it, a no-op.
        camera = null
    }

    override fun onDestroyView() {
        releaseCamera()
        super.onDestroyView()
    }
}
