// Stand-in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central): UMWeb, a link.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
