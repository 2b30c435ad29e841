// Stand-in for the Yidun captcha SDK (io.github.yidun:captcha, not served on this mirror): CaptchaListener.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady(boolean ret);

    void onValidate(String result, String validate, String message);

    void onError(String errormsg);

    void onCancel();

    void closeWindow();
}
