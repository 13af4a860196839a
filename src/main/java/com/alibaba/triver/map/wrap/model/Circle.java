/*
 * Serializable fastjson model of a circle overlay, bound to same-named JSON keys. It holds a
 * centre latitude and longitude, stroke and fill colour strings, a radius and a stroke width.
 * getCenter turns the stored centre into the LatLng type used by the map wrapper.
 */
package com.alibaba.triver.map.wrap.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Circle implements Serializable {

    /**
     * Coordinates are kept as float, so values read from JSON are rounded to float precision
     * before getCenter widens them to double.
     */
    @JSONField(name = "latitude")
    private float latitude;

    @JSONField(name = "longitude")
    private float longitude;

    @JSONField(name = "color")
    private String color;

    @JSONField(name = "fillColor")
    private String fillColor;

    /**
     * Only the radius is held as double; an omitted radius stays 0.
     */
    @JSONField(name = "radius")
    private double radius;

    @JSONField(name = "strokeWidth")
    private float strokeWidth;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Builds a new LatLng on every call from the current latitude and longitude, so later setter
     * calls do not change a centre already returned.
     */
    public LatLng getCenter() {
        return new LatLng(latitude, longitude);
    }
}
