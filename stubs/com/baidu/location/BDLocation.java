// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): BDLocation, a located position.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private Address address = new Address();

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public BDLocation() {
    }

    /** Takes city, district, street and the full line of a geocoded address. */
    void setAddress(android.location.Address found) {
        address.city = found.getLocality();
        address.district = found.getSubLocality();
        address.street = found.getThoroughfare();
        address.address = found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getAddrStr() {
        return address.address;
    }

    public Address getAddress() {
        return address;
    }
}
