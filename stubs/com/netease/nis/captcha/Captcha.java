// Stand-in for the Yidun captcha SDK (io.github.yidun:captcha, not served on this mirror): Captcha.
// The real one shows a hosted web puzzle; here Validate() cannot be answered, so the listener hears
// onError (no validation result is ever made up).
package com.netease.nis.captcha;

import android.content.Context;

public class Captcha {
    private String captchaId;
    private CaptchaListener caListener;
    private boolean debug;
    private int timeout;

    public Captcha(Context context) {
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.caListener = listener;
    }

    public CaptchaListener getCaListener() {
        return caListener;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void start() {
        if (caListener != null) {
            caListener.onReady(false);
        }
    }

    public boolean Validate() {
        if (caListener != null) {
            caListener.onError("captcha service unavailable");
        }
        return false;
    }
}
