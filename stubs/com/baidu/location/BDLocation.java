// Stand-in for the Baidu location SDK's BDLocation: one fix; all zero when there was none.
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    float radius;
    String city;
    final Address address = new Address();

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public Address getAddress() {
        return address;
    }

    public static class Address {
        public String address;
    }
}
