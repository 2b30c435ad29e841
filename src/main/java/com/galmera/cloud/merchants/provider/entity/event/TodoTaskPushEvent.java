/*
 * Event object carrying one flag for whether a badge should show; the constructor sets it and the
 * setter can change it afterwards.
 */
package com.galmera.cloud.merchants.provider.entity.event;

/**
 * Description: 待办推送消息
 */
public class TodoTaskPushEvent {
    private boolean isShowBadge = false;

    public TodoTaskPushEvent(boolean isShowBadge) {
        this.isShowBadge = isShowBadge;
    }

    public boolean isShowBadge() {
        return isShowBadge;
    }

    public void setShowBadge(boolean showBadge) {
        isShowBadge = showBadge;
    }
}
