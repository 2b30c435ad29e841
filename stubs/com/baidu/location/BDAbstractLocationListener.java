// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): BDAbstractLocationListener.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
