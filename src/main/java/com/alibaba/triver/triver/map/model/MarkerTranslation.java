/*
 * Holds the values of a marker translation request: markerId selects a marker, destination is a
 * target Point, and autoRotate, rotate and duration travel alongside, each mapped to a JSON key by
 * its JSONField annotation. The class does no validation; every value is stored exactly as given.
 * Its accessors follow the same pattern as the sibling models: a non-null static $ipChange sends
 * the call through ipc$dispatch, otherwise the field is used directly.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MarkerTranslation implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * 标记点 ID
     */
    @JSONField(name = "markerId")
    private String markerId;

    /**
     * 标注点目的地
     */
    @JSONField(name = "destination")
    private Point destination;

    /**
     * marker 是否自动旋转方向
     */
    @JSONField(name = "autoRotate")
    private boolean autoRotate;

    /**
     * 旋转角度
     */
    @JSONField(name = "rotate")
    private float rotate;

    /**
     * 移动时间
     */
    @JSONField(name = "duration")
    private long duration;

    public String getMarkerId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getMarkerId.()Ljava/lang/String;", new Object[]{this});
        }
        return markerId;
    }

    public void setMarkerId(String markerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMarkerId.(Ljava/lang/String;)V", new Object[]{this, markerId});
            return;
        }
        this.markerId = markerId;
    }

    /**
     * Returns the stored Point object itself, whose coordinates can be turned into AMap types with
     * Point.toLatLng; null when the input has no "destination" key.
     */
    public Point getDestination() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Point)ipChange.ipc$dispatch("getDestination.()Lcom/alibaba/triver/triver/map/model/Point;", new Object[]{this});
        }
        return destination;
    }

    public void setDestination(Point destination) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDestination.(Lcom/alibaba/triver/triver/map/model/Point;)V", new Object[]{this, destination});
            return;
        }
        this.destination = destination;
    }

    /**
     * The dispatcher's result is cast to Boolean and unboxed; on the field path the value is false
     * when "autoRotate" is absent.
     */
    public boolean isAutoRotate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isAutoRotate.()Z", new Object[]{this})).booleanValue();
        }
        return autoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAutoRotate.(Z)V", new Object[]{this, new Boolean(autoRotate)});
            return;
        }
        this.autoRotate = autoRotate;
    }

    /**
     * rotate is a float here but a double in Marker, so this descriptor ends in F rather than D
     * and the result is narrowed with floatValue.
     */
    public float getRotate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getRotate.()F", new Object[]{this})).floatValue();
        }
        return rotate;
    }

    public void setRotate(float rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRotate.(F)V", new Object[]{this, new Float(rotate)});
            return;
        }
        this.rotate = rotate;
    }

    /**
     * Long value; the key "getDuration.()J" uses J, the JVM descriptor letter for long. Zero when
     * the input omits "duration".
     */
    public long getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getDuration.()J", new Object[]{this})).longValue();
        }
        return duration;
    }

    public void setDuration(long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDuration.(J)V", new Object[]{this, new Long(duration)});
            return;
        }
        this.duration = duration;
    }
}
