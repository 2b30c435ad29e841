// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central): SnsPlatform, an entry of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public SHARE_MEDIA mPlatform;
}
