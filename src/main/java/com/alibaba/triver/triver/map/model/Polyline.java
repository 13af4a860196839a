/*
 * Holds an open line for the map: an ordered Point list, a color string, an int width and a
 * dottedLine flag, bound to JSON keys by JSONField. Its fields mirror Polygon, except that
 * fillColor is replaced by dottedLine. Accessors use the class's static $ipChange the same way:
 * dispatch when it is set, the field when it is null.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class Polyline implements Serializable {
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
     * 线的宽度
     */
    @JSONField(name = "width")
    private int width;
    /**
     * 是否是虚线
     */
    @JSONField(name = "dottedLine")
    private boolean dottedLine;

    /**
     * The list is returned as stored, so callers share it with this object; null when the input
     * has no "points".
     */
    public List<Point> getPoints() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("getPoints.()Ljava/util/List;", new Object[]{this});
        }
        return points;
    }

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

    public boolean isDottedLine() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's result is cast to Boolean, so it must return a Boolean; null would
            // throw on unboxing. On the field path the value is false unless "dottedLine" is true
            // in the input.
            return ((Boolean)ipChange.ipc$dispatch("isDottedLine.()Z", new Object[]{this})).booleanValue();
        }
        return dottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // new Boolean boxes the flag into the Object array; "(Z)V" marks one boolean parameter
            // and a void return.
            ipChange.ipc$dispatch("setDottedLine.(Z)V", new Object[]{this, new Boolean(dottedLine)});
            return;
        }
        this.dottedLine = dottedLine;
    }
}
