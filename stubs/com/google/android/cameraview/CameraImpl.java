// Stand-in for the CameraView copy bundled in SmartCamera (com.github.pqpo:SmartCamera, JitPack only): CameraImpl,
// only its Callback is used.
package com.google.android.cameraview;

public abstract class CameraImpl {
    /** Camera events; override the ones needed. */
    public abstract static class Callback {
        public void onCameraOpened(CameraImpl camera) {
        }

        public void onCameraClosed(CameraImpl camera) {
        }

        public void onPictureTaken(CameraImpl camera, byte[] data) {
        }

        public void onPicturePreview(CameraImpl camera, byte[] data) {
        }
    }
}
