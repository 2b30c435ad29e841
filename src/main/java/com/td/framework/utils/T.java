/*
 * Shows short custom toasts built from R.layout.layout_toast, placed at the bottom with a vertical
 * offset. Direct showToast calls inflate and show the toast right away on the calling thread. The
 * showToastInThread variants instead store the text in a Bundle under "TEXT" and send a SHOW_TOAST
 * message to baseHandler, whose handleMessage calls showToast on the main looper. Every entry
 * point first writes a context into the static mContext, and the handler reads that field only
 * when the message is processed, so a later call can replace it before an earlier message runs.
 */
package com.td.framework.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.td.framework.R;
import com.td.framework.global.app.App;

/**
 * 提示信息类
 */
public class T {

    private static Context mContext;

    public static final int SHOW_TOAST = 0;

    /**
     * The Handler binds to the main looper, whichever thread first loads this class.
     */
    private static Handler baseHandler = new Handler(Looper.getMainLooper()) {
        // Messages whose what is not SHOW_TOAST are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TOAST:
                    showToast(mContext, msg.getData().getString("TEXT"));
            }
        }
    };

    /**
     * 显示提示信息
     *
     * @param text 要显示的文本
     */
    public static void showToast(Context context, String text) {
        mContext = context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated and filled in even when the text is empty, but the toast is only
        // built and shown when the text is non-empty.
        View view = inflater.inflate(R.layout.layout_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        tv.setText(text);
        if (!TextUtils.isEmpty(text)) {
            Toast myToast = new Toast(mContext);
            // The offset of 150 is in pixels above the bottom edge, so its visual height varies
            // with screen density.
            myToast.setGravity(Gravity.BOTTOM, 0, 150);
            myToast.setDuration(Toast.LENGTH_SHORT);
            myToast.setView(view);
            myToast.show();
        }
    }

    /**
     * 显示提示信息，type 不影响显示
     *
     * @param text 要显示的文本
     */
    public static void showToast(Context context, String text, int type) {
        mContext = context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        tv.setText(text);
        if (!TextUtils.isEmpty(text)) {
            Toast myToast = new Toast(mContext);
            myToast.setGravity(Gravity.BOTTOM, 0, 150);
            myToast.setDuration(Toast.LENGTH_SHORT);
            myToast.setView(view);
            myToast.show();
        }
    }

    /**
     * 通过 Handler 显示提示信息
     *
     * @param resId 要显示的文本
     */
    public static void showToastInThread(Context context, int resId) {
        mContext = context.getApplicationContext();
        // obtainMessage takes a pooled Message whose target is already baseHandler.
        Message mes = baseHandler.obtainMessage(SHOW_TOAST);
        Bundle data = new Bundle();
        // The string resource is resolved on the calling thread before posting, so only plain text
        // crosses to the main looper.
        data.putString("TEXT", context.getResources().getString(resId));
        mes.setData(data);
        baseHandler.sendMessage(mes);
    }

    /**
     * 通过 Handler 显示提示信息
     *
     * @param msg 要显示的文本
     */
    public static void showToastInThread(String msg) {
        // No caller context is given, so whatever App.newInstance() returns becomes the context
        // the handler will use.
        mContext = App.newInstance();
        Message mes = baseHandler.obtainMessage(SHOW_TOAST);
        Bundle data = new Bundle();
        data.putString("TEXT", msg);
        mes.setData(data);
        baseHandler.sendMessage(mes);
    }

    /**
     * 显示提示信息
     *
     * @param text 要显示的文本
     */
    public static void showToast( String text) {
        // Delegates with App.newInstance() as the context.
        showToast(App.newInstance(), text);
    }

    /**
     * 显示提示信息
     *
     * @param resId 要显示的文本
     */
    public static void showToast( Context context, int resId) {
        // An unknown resId throws Resources.NotFoundException here, before any toast work starts.
        Context con = context.getApplicationContext();
        showToast(con, con.getResources().getString(resId));
    }
}
