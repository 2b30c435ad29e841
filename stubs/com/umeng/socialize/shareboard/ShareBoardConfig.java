// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central): ShareBoardConfig, the share board's title and cancel text.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    String titleText;
    String cancelText = "取消";

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelText = text;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
