// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java, not served on Maven Central; its player is native ijkplayer): VideoAllCallBack.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
