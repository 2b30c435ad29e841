// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java, not served on Maven Central; its player is native ijkplayer): GSYVideoManager.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
    }
}
