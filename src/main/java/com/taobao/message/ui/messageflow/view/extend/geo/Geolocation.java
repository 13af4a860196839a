/*
 * Holds a location's coordinates, description and optional picture URL in public mutable fields.
 * The three-argument constructor leaves locationPicUrl null. The geo view and presenter read
 * latitude, longitude and locationText.
 */
package com.taobao.message.ui.messageflow.view.extend.geo;

public class Geolocation {
    public double latitude;
    public double longitude;
    public String locationText;
    public String locationPicUrl;

    public Geolocation(double latitude, double longitude, String locationText) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationText = locationText;
    }

    public Geolocation(double latitude, double longitude, String locationText, String locationPicUrl) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationText = locationText;
        this.locationPicUrl = locationPicUrl;
    }
}
