/*
 * View contract: failures arrive as NetError, completion as a message string.
 */
package com.td.framework.mvp.view;

import com.td.framework.biz.NetError;

public interface BaseView {
    void onFail(NetError error);
    void complete(String msg);
}
