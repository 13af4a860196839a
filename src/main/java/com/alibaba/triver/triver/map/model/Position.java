/*
 * Stores a rectangle given by left and top offsets plus width and height, all doubles read from
 * JSON keys of the same names. The setters come before the getters, but each accessor touches only
 * its own field, so the order of calls does not matter. Like the other models, every accessor goes
 * to ipc$dispatch when the static $ipChange holds an IpChange, and to the field otherwise.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Position implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * 距左边界的距离
     */
    @JSONField(name = "left")
    private double left;

    /**
     * 距上边界的距离
     */
    @JSONField(name = "top")
    private double top;

    /**
     * 宽度
     */
    @JSONField(name = "width")
    private double width;

    /**
     * 高度
     */
    @JSONField(name = "height")
    private double height;

    /**
     * Values are stored as given; negative or zero sizes are not rejected.
     */
    public void setLeft(double left) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLeft.(D)V", new Object[]{this, new Double(left)});
            return;
        }
        this.left = left;
    }

    public void setTop(double top) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTop.(D)V", new Object[]{this, new Double(top)});
            return;
        }
        this.top = top;
    }

    public void setWidth(double width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWidth.(D)V", new Object[]{this, new Double(width)});
            return;
        }
        this.width = width;
    }

    public void setHeight(double height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeight.(D)V", new Object[]{this, new Double(height)});
            return;
        }
        this.height = height;
    }

    /**
     * The four getters return 0.0 for any key missing from the input, since the fields have no
     * initializers.
     */
    public double getLeft() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLeft.()D", new Object[]{this})).doubleValue();
        }
        return left;
    }

    public double getTop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getTop.()D", new Object[]{this})).doubleValue();
        }
        return top;
    }

    /**
     * width here is a double, while Polygon and Polyline use int; the descriptor "()D" reflects
     * that.
     */
    public double getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getWidth.()D", new Object[]{this})).doubleValue();
        }
        return width;
    }

    public double getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getHeight.()D", new Object[]{this})).doubleValue();
        }
        return height;
    }
}
