// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central): ShareBoardlistener, a platform picked on the board.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
