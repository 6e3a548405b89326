/*
 * Mutable point holder: latitude and longitude default to 0.0 and name and city to null until a
 * setter runs, and only the coordinates can be read back.
 */
package com.dralenor.xcflkjdf.bean;

/** A place on the map: the user's current point. */
public class PoiBean {
    private double latitude, longitude;
    private String name, city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
