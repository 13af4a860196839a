// Stand-in for the 2D map SDK's my-location look (com.amap.api.maps2d.model.MyLocationStyle): icon, circle stroke and fill, kept as given.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    private float strokeWidth = 1f;
    private int radiusFillColor;
    private int strokeColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }
}
