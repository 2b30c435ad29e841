// Stand-in for SmartCamera (com.github.pqpo:SmartCamera, JitPack only; its scanner is native): SmartScanner,
// the edge detector's settings (no detection runs here).
package me.pqpo.smartcameralib;

public class SmartScanner {
    public static boolean DEBUG = false;
    public static int cannyThreshold1 = 20;
    public static int cannyThreshold2 = 50;
    public static int houghLinesThreshold = 130;
    public static int houghLinesMinLineLength = 80;
    public static int houghLinesMaxLineGap = 10;
    public static int gaussianBlurRadius = 3;
    public static float detectionRatio = 0.1f;
    public static float checkMinLengthRatio = 0.8f;
    public static float maxSize = 300f;
    public static float angleThreshold = 5f;

    private boolean preview;

    public static void reloadParams() {
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }
}
