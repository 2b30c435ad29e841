// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): Address (location SDK), a located address.
package com.baidu.location;

public final class Address {
    public String city;
    public String district;
    public String street;
    public String address;
}
