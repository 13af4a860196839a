/*
 * Describes one animated property: a from-to time span, typed start and end values, an
 * interpolator and an anchor point.
 */
package com.taobao.ugcvision.core.script.models.animators;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

import java.io.Serializable;

public abstract class BaseAnimatorModel<T> implements Serializable {
    public String name;
    public String valueType;
    public long from;
    public long to;
    public T fromValue;
    public T toValue;
    public TimeInterpolator interpolator;
    public PointF anchorPoint;
    //-1:无限
    public int repeatCount;
}
