// Stand-in for Aliyun feedback (com.aliyun.ams:alicloud-android-feedback, not served on Maven Central):
// FeedbackAPI keeps the contact and icon; opening the feedback page (a hosted web page) does nothing here.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    private static String contactInfo;
    private static int backIcon;

    public static void init(Application application) {
    }

    public static void setDefaultUserContactInfo(String info) {
        contactInfo = info;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void openFeedbackActivity() {
    }
}
