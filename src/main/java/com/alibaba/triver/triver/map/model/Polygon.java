/*
 * Holds a filled shape for the map: an ordered list of Point vertices, an outline color, a fill
 * color and an integer outline width, each bound to its JSON key through JSONField. Color values
 * are kept as strings exactly as received; nothing here parses or checks them. Every accessor
 * defers to ipc$dispatch when the static $ipChange is set and otherwise uses the field.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class Polygon implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * 经纬度数组
     */
    @JSONField(name = "points")
    private List<Point> points;
    /**
     * 线的颜色
     */
    @JSONField(name = "color")
    private String color;
    /**
     * 填充颜色
     */
    @JSONField(name = "fillColor")
    private String fillColor;
    /**
     * 线的宽度
     */
    @JSONField(name = "width")
    private int width;

    /**
     * Returns the stored list itself, not a copy, so adding or removing points through it changes
     * this polygon; null if "points" was absent.
     */
    public List<Point> getPoints() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("getPoints.()Ljava/util/List;", new Object[]{this});
        }
        return points;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list show up
     * here too.
     */
    public void setPoints(List<Point> points) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPoints.(Ljava/util/List;)V", new Object[]{this, points});
            return;
        }
        this.points = points;
    }

    public String getColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getColor.()Ljava/lang/String;", new Object[]{this});
        }
        return color;
    }

    public void setColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        this.color = color;
    }

    public String getFillColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getFillColor.()Ljava/lang/String;", new Object[]{this});
        }
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFillColor.(Ljava/lang/String;)V", new Object[]{this, fillColor});
            return;
        }
        this.fillColor = fillColor;
    }

    /**
     * width is an int, unlike Marker's double width, so the descriptor is "()I" and the
     * dispatcher's Number is narrowed with intValue.
     */
    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }
        return width;
    }

    public void setWidth(int width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
            return;
        }
        this.width = width;
    }
}
