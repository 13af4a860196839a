/*
 * Holds one map marker as parsed from JSON, where each field's JSONField annotation names the key
 * it is read from and written to, and getLatLng combines the two coordinates into an AMap LatLng
 * for drawing. Every accessor first reads the shared static $ipChange. When it holds an IpChange,
 * the call is handed to ipc$dispatch with a key made of the method name and its JVM descriptor,
 * plus an argument array starting with this, and the stored field is neither read nor written.
 * Only when $ipChange is null does the accessor touch its own field. Nested Callout and FixedPoint
 * objects are stored and returned by reference.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Marker implements Serializable {
    /**
     * Shared by all Marker instances and checked at the start of every accessor; a null value
     * fails the instanceof test, so the plain field path runs. Being static, it is never part of a
     * serialized Marker.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 标记点 ID
     */
    @JSONField(name = "id")
    private String id;

    /**
     * 纬度
     */
    @JSONField(name = "latitude")
    private double latitude;
    /**
     * 经度
     */
    @JSONField(name = "longitude")
    private double longitude;

    /**
     * 标注点名
     */
    @JSONField(name = "title")
    private String title;

    /**
     * 标注图片的路径
     */
    @JSONField(name = "iconPath")
    private String iconPath;

    /**
     * 旋转角度
     */
    @JSONField(name = "rotate")
    private double rotate;

    /**
     * 透明度
     */
    @JSONField(name = "alpha")
    private float alpha = 1.0f;

    /**
     * 图片宽度
     */
    @JSONField(name = "width")
    private double width;

    /**
     * 图片高度
     */
    @JSONField(name = "height")
    private double height;

    /**
     * 标记点的气泡窗口
     */
    @JSONField(name = "callout")
    private Callout callout;

    /**
     * 图标锚点
     */
    @JSONField(name = "anchorX")
    private float anchorX;

    /**
     * Vertical counterpart of anchorX, read from the "anchorY" key; like anchorX it stays 0 when
     * the key is absent, since the field has no initializer.
     */
    @JSONField(name = "anchorY")
    private float anchorY;

    /**
     * 固定点位置
     */
    @JSONField(name = "fixedPoint")
    private FixedPoint fixedPoint;

    /**
     * Returns null for a marker whose input had no "id" key, since the field has no initializer.
     */
    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    /**
     * The dispatcher's answer is cast to Number and unboxed, so a dispatcher returning null here
     * would throw NullPointerException; the field path simply returns latitude, 0.0 if never set.
     */
    public double getLatitude() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLatitude.()D", new Object[]{this})).doubleValue();
        }
        return latitude;
    }

    public void setLatitude(double latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitive arguments are boxed with new Double because ipc$dispatch takes an Object
            // array; the key "setLatitude.(D)V" names the method, one double parameter and a void
            // return.
            ipChange.ipc$dispatch("setLatitude.(D)V", new Object[]{this, new Double(latitude)});
            return;
        }
        this.latitude = latitude;
    }

    public double getLongitude() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLongitude.()D", new Object[]{this})).doubleValue();
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLongitude.(D)V", new Object[]{this, new Double(longitude)});
            return;
        }
        this.longitude = longitude;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getIconPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getIconPath.()Ljava/lang/String;", new Object[]{this});
        }
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIconPath.(Ljava/lang/String;)V", new Object[]{this, iconPath});
            return;
        }
        this.iconPath = iconPath;
    }

    public double getRotate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getRotate.()D", new Object[]{this})).doubleValue();
        }
        return rotate;
    }

    public void setRotate(double rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRotate.(D)V", new Object[]{this, new Double(rotate)});
            return;
        }
        this.rotate = rotate;
    }

    /**
     * Unlike the other numeric fields, alpha starts at 1.0f, so a marker parsed without an "alpha"
     * key returns 1.0 here rather than 0.
     */
    public float getAlpha() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getAlpha.()F", new Object[]{this})).floatValue();
        }
        return alpha;
    }

    public void setAlpha(float alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAlpha.(F)V", new Object[]{this, new Float(alpha)});
            return;
        }
        this.alpha = alpha;
    }

    public double getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getWidth.()D", new Object[]{this})).doubleValue();
        }
        return width;
    }

    public void setWidth(double width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWidth.(D)V", new Object[]{this, new Double(width)});
            return;
        }
        this.width = width;
    }

    public double getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getHeight.()D", new Object[]{this})).doubleValue();
        }
        return height;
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
     * Returns the stored Callout object itself, so changes the caller makes to it are seen by this
     * marker.
     */
    public Callout getCallout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Callout)ipChange.ipc$dispatch("getCallout.()Lcom/alibaba/triver/triver/map/model/Callout;", new Object[]{this});
        }
        return callout;
    }

    public void setCallout(Callout callout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCallout.(Lcom/alibaba/triver/triver/map/model/Callout;)V", new Object[]{this, callout});
            return;
        }
        this.callout = callout;
    }

    public float getAnchorX() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getAnchorX.()F", new Object[]{this})).floatValue();
        }
        return anchorX;
    }

    /**
     * anchorX and anchorY are float while width and height are double; the dispatch keys record
     * this with F versus D, so a type change must also change the descriptor text.
     */
    public void setAnchorX(float anchorX) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAnchorX.(F)V", new Object[]{this, new Float(anchorX)});
            return;
        }
        this.anchorX = anchorX;
    }

    public float getAnchorY() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getAnchorY.()F", new Object[]{this})).floatValue();
        }
        return anchorY;
    }

    public void setAnchorY(float anchorY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAnchorY.(F)V", new Object[]{this, new Float(anchorY)});
            return;
        }
        this.anchorY = anchorY;
    }

    /**
     * Builds a new LatLng on each call, latitude first then longitude, e.g. latitude 30.27 and
     * longitude 120.15 give LatLng(30.27, 120.15). It reads through getLatitude and getLongitude
     * rather than the fields, so those two values also pass the dispatch check; nothing is cached,
     * so later setter calls show up in the next result.
     */
    public LatLng getLatLng() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LatLng)ipChange.ipc$dispatch("getLatLng.()Lcom/amap/api/maps/model/LatLng;", new Object[]{this});
        }
        return new LatLng(getLatitude(), getLongitude());
    }

    public FixedPoint getFixedPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FixedPoint)ipChange.ipc$dispatch("getFixedPoint.()Lcom/alibaba/triver/triver/map/model/Marker$a;", new Object[]{this});
        }
        return fixedPoint;
    }

    /**
     * Replaces the fixed point by reference; passing null clears it, and getFixedPoint then
     * returns null.
     */
    public void setFixedPoint(FixedPoint fixedPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFixedPoint.(Lcom/alibaba/triver/triver/map/model/Marker$a;)V", new Object[]{this, fixedPoint});
            return;
        }
        this.fixedPoint = fixedPoint;
    }

    /**
     * Pair of x and y values with getters only; with no setters in this class, both are 0 on a new
     * instance. Its own static $ipChange is separate from Marker's, so the two classes are
     * dispatched independently.
     */
    public static class FixedPoint {
        public static transient volatile IpChange $ipChange;
        private double x;
        private double y;

        public double getX() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("a.()D", new Object[]{this})).doubleValue();
            }
            return x;
        }

        public double getY() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("b.()D", new Object[]{this})).doubleValue();
            }
            return y;
        }
    }
}
