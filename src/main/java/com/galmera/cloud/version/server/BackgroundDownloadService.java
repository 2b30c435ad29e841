/*
 * Runs an app-update download as a started Android service and shows its progress in a
 * notification. onStartCommand reads a VersionInfo from the start intent. startNotification then
 * builds the notification and its channel, and startDownload enqueues an asynchronous Retrofit
 * call. A response progress listener and the call's callbacks share the builder, manager and
 * notification id that startNotification sets up. On success the downloaded File goes to
 * DownloadManager.install and the notification is cancelled; on failure the notification shows an
 * error instead.
 */
package com.galmera.cloud.version.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.td.framework.utils.FileUtil;
import com.td.framework.utils.L;
import com.galmera.cloud.version.DownloadManager;
import com.galmera.cloud.version.R;
import com.galmera.cloud.version.biz.service.DownloadService;
import com.galmera.cloud.version.conf.VersionConfig;
import com.galmera.cloud.version.converter.body.ProgressResponseListener;
import com.galmera.cloud.version.model.VersionInfo;
import com.galmera.cloud.version.retrofit.DownloadRetrofitClient;

import java.io.File;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackgroundDownloadService extends Service
{
    /**
     * Latches the listener's done flag; while it is true, the next progress callback cancels the
     * notification instead of updating it. Cleared at each download start.
     */
    boolean isRealDone = false;

    private NotificationManager mNotifyManager;

    private NotificationCompat.Builder mBuilder;

    /**
     * Same id for every notify and cancel of one download, so updates replace a single
     * notification.
     */
    private int mNotificationId;

    private int mStartType;

    /**
     * Taken from the start intent; its update URL is what gets downloaded.
     */
    private VersionInfo mVersionInfo;

    @Override
    public IBinder onBind(Intent intent)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android may pass a null intent when it restarts the service; then no work is done.
        if (null != intent) {
            mVersionInfo = (VersionInfo) intent.getSerializableExtra("intent_data_key");
            if (null != mVersionInfo) {
                mStartType = mVersionInfo.getPageType();

                // Order matters: startDownload's listener and callbacks use mBuilder,
                // mNotifyManager and mNotificationId, which startNotification assigns.
                startNotification();
                startDownload();
            } else {
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startNotification() {
        // A fresh id from 0 to 199 each start; two starts drawing the same id post to one
        // notification.
        mNotificationId = new Random().nextInt(200);

        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 (API 26); older versions ignore the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This channel id must match the one passed to the builder below.
            String id = "易达云图";
            String name = "示例应用";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("示例应用");
            mNotifyManager.createNotificationChannel(mChannel);
        }

        mBuilder = new NotificationCompat.Builder(this,"易达云图");

        // 101 及其它类型使用默认标题
        String contentTitle = "易资管";
        switch (VersionConfig.INSTANCE.getAPP_TYPE())
        {
            case "102":
                contentTitle = "智慧党建";
                break;
            case "103":
                contentTitle = "物业";
                break;
            case "104":
                contentTitle = "易次方";
                break;
        }

        mBuilder.setContentTitle(contentTitle)
                .setContentText("正在为您下载，请稍后...")// 设置通知栏显示的内容
                .setAutoCancel(true) // 使用完成就自动消失
                .setSmallIcon(R.drawable.anim_loading_view);// 设置通知显示的图标

        // Determinate bar at 0 of 100 until the listener replaces the bounds with kilobyte counts.
        mBuilder.setProgress(100, 0, false);

        mNotifyManager.notify(mNotificationId, mBuilder.build());
    }

    private void startDownload()
    {
        isRealDone = false;

        //获取响应服务,传入下载进度监听
        DownloadService downloadService = DownloadRetrofitClient.createResponseService(DownloadService.class,
                new ProgressResponseListener()
                {
                    @Override
                    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done)
                    {
                        // Sizes are truncated to whole kilobytes: 5,242,880 bytes total with
                        // 1,048,576 read gives max 5120, current 1024. An unknown length (-1) or
                        // one under 1 KB makes maxSize 0.
                        int maxSize = (int) (contentLength / 1024);
                        int currentSize = (int) (bytesRead / 1024);
                        mBuilder.setProgress(maxSize, currentSize, false);

                        if (!done && !isRealDone) {
                            // Casting to float avoids integer division: 1024/5120*100 gives 20.0,
                            // shown as "20.00". With maxSize 0 this yields NaN or Infinity instead
                            // of throwing.
                            float progress = (float)currentSize/(float)maxSize * 100;

                            String downloadProgress="0.00";
                            try {
                                // String.format uses the default locale, so the decimal separator
                                // may be a comma; on any exception the text stays "0.00".
                                downloadProgress = String.format("%.2f", progress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            L.e("正在为您下载更新("+downloadProgress+"%)");
                            mBuilder.setContentText("正在为您下载更新("+downloadProgress+"%)");// 设置通知栏显示的内容

                            mNotifyManager.notify(mNotificationId, mBuilder.build());
                        } else {
                            // Reached when done arrives or when the latch is already set; the
                            // notification is removed either way.
                            isRealDone = done;
                            L.e("下载完成,正在安装.");
                            mNotifyManager.cancel(mNotificationId);
                        }
                    }
                });

        //创建新的Call对象
        Call<File> fileCall = downloadService.download(mVersionInfo.getUpdateUrl(), FileUtil.getFileDownloadDir());
        //开始下载并且设置回调
        fileCall.enqueue(new Callback<File>()
        {
            @Override
            public void onResponse(Call<File> call, Response<File> response)
            {
                // A non-2xx status or an empty body falls through with no change to the
                // notification here.
                if (response.isSuccessful() && response.body() != null)
                {
                    L.e("onResponse", "file path:" + response.body().getPath());
                    //已在后台下载完成，通知install
                    DownloadManager.install(BackgroundDownloadService.this, response.body(), mNotifyManager, mNotificationId);

                    mNotifyManager.cancel(mNotificationId);
                }
            }

            @Override
            public void onFailure(Call<File> call, Throwable t)
            {
                // setProgress(0, 0, false) removes the bar, and reusing the id replaces the
                // progress notification with the error text.
                mBuilder.setContentText("下载失败，请重试!")
                        .setProgress(0,0,false);
                mNotifyManager.notify(mNotificationId, mBuilder.build());
            }
        });

    }
}
