// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central): ShareAction. open() shows the board (a plain
// list dialog of the display platforms) and hands the picked one to the ShareBoardlistener. share() has
// no platform SDK to hand the content to: the callback hears onStart, then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private AlertDialog board;
    /** The latest share() call, so a run or test can see what would have been shared where. */
    private static ShareAction lastShared;

    public static ShareAction getLastShared() {
        return lastShared;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void share() {
        lastShared = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new IllegalStateException("share SDK unavailable"));
        }
    }

    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        board = new AlertDialog.Builder(activity)
                .setTitle(config == null ? null : config.getTitleText())
                .setItems(names, (dialog, which) -> {
                    if (boardListener != null) {
                        SnsPlatform sns = new SnsPlatform();
                        sns.mPlatform = displayList[which];
                        sns.mShowWord = names[which];
                        boardListener.onclick(sns, displayList[which]);
                    }
                })
                .setNegativeButton(config == null ? "取消" : config.getCancelText(), null)
                .create();
        board.show();
    }

    public void close() {
        if (board != null) {
            board.dismiss();
        }
    }
}
