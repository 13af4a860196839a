/*
 * Serializable model of a circle overlay bound by fastjson: center coordinates, radius, outline
 * color and width, and fill color. Plain getters and setters keep the fields, and getCenter
 * combines the two coordinates into an AMap LatLng for drawing. Each method forwards to
 * ipc$dispatch when the static IpChange hook is set.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Circle implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Colors are kept as raw strings; this class does not parse or check them.
     */
    @JSONField(name = "color")
    private String color;
    @JSONField(name = "fillColor")
    private String fillColor;
    /**
     * Coordinates are stored as float, which holds only about seven significant decimal digits, so
     * a longitude like 120.1234567 can lose its last digits when bound from JSON.
     */
    @JSONField(name = "latitude")
    private float latitude;
    @JSONField(name = "longitude")
    private float longitude;
    /**
     * Radius is a double and, unlike the coordinates, keeps full precision; no sign or range check
     * is made.
     */
    @JSONField(name = "radius")
    private double radius;
    @JSONField(name = "strokeWidth")
    private float strokeWidth;

    public float getLatitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLatitude.()F", new Object[]{this})).floatValue();
        }
        return this.latitude;
    }

    public void setLatitude(float latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Setters use if/else rather than an early return, with the same effect: the field is
            // written only when the hook is null.
            ipChange.ipc$dispatch("setLatitude.(F)V", new Object[]{this, new Float(latitude)});
        } else {
            this.latitude = latitude;
        }
    }

    public float getLongitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLongitude.()F", new Object[]{this})).floatValue();
        }
        return this.longitude;
    }

    public void setLongitude(float longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLongitude.(F)V", new Object[]{this, new Float(longitude)});
        } else {
            this.longitude = longitude;
        }
    }

    public String getColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getColor.()Ljava/lang/String;", new Object[]{this});
        }
        return this.color;
    }

    public void setColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColor.(Ljava/lang/String;)V", new Object[]{this, color});
        } else {
            this.color = color;
        }
    }

    public String getFillColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFillColor.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fillColor;
    }

    public void setFillColor(String fillColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFillColor.(Ljava/lang/String;)V", new Object[]{this, fillColor});
        } else {
            this.fillColor = fillColor;
        }
    }

    public double getRadius() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRadius.()D", new Object[]{this})).doubleValue();
        }
        return this.radius;
    }

    public void setRadius(double radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The double is boxed for the dispatch argument array, as the float setters box
            // through Float.
            ipChange.ipc$dispatch("setRadius.(D)V", new Object[]{this, new Double(radius)});
        } else {
            this.radius = radius;
        }
    }

    public float getStrokeWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStrokeWidth.()F", new Object[]{this})).floatValue();
        }
        return this.strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStrokeWidth.(F)V", new Object[]{this, new Float(strokeWidth)});
        } else {
            this.strokeWidth = strokeWidth;
        }
    }

    public LatLng getCenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LatLng) ipChange.ipc$dispatch("getCenter.()Lcom/amap/api/maps/model/LatLng;", new Object[]{this});
        }
        // Builds a new LatLng on each call, widening the float fields to double; the widening does
        // not restore digits lost when they were stored as float. Latitude comes first, matching
        // the LatLng constructor order, and an unbound circle gives (0.0, 0.0).
        return new LatLng(this.latitude, this.longitude);
    }
}
