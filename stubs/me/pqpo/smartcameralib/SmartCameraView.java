// Stand-in for SmartCamera (com.github.pqpo:SmartCamera, JitPack only; its scanner is native): SmartCameraView,
// the camera preview with its mask; no camera opens here, so no picture or scan result ever arrives.
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.cameraview.CameraImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one MaskView, which setMaskView swaps, and only stores the callbacks, the scan
 * listener and the scanning flag. cropJpegImage never calls back here, whereas the library hands
 * the cropped bitmap to the callback.
 */
public class SmartCameraView extends FrameLayout {

    public interface OnScanResultListener {
        boolean onScanResult(SmartCameraView smartCameraView, int result, byte[] yuvData);
    }

    public interface CropCallback {
        void onCropped(Bitmap cropBitmap);
    }

    private final SmartScanner smartScanner = new SmartScanner();
    private final List<CameraImpl.Callback> callbacks = new ArrayList<>();
    private MaskView maskView;
    private OnScanResultListener onScanResultListener;
    private boolean scanning;

    public SmartCameraView(Context context) {
        this(context, null);
    }

    public SmartCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskView(MaskView view) {
        if (maskView != null) {
            removeView(maskView);
        }
        maskView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MaskView getMaskView() {
        return maskView;
    }

    public SmartScanner getSmartScanner() {
        return smartScanner;
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        onScanResultListener = listener;
    }

    public void addCallback(CameraImpl.Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
    }

    public void stop() {
        scanning = false;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    public void takePicture() {
    }

    public void cropJpegImage(byte[] data, CropCallback callback) {
    }
}
