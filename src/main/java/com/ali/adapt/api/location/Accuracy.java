/*
 * Lists location precision levels, each with an index and a metre range from min to max. DEFAULT
 * and HEKTOMETER share the range 100 to 999. Accessors use the per-constant fields unless the
 * static $ipChange is set, in which case each call goes to ipc$dispatch with the constant as first
 * argument.
 */
package com.ali.adapt.api.location;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 定位精度选项，最大粒度为米
 */
public enum Accuracy {
    /**
     * 默认值，忽略空间精度，
     */
    DEFAULT(0, 100, 999),
    /**
     * 精度，十米以下不可分辨
     */
    TENMETER(1, 10, 99),
    /**
     * 精度，百米以下不可分辨
     */
    HEKTOMETER(2, 100, 999),
    /**
     * 精度，千米以下不可分辨
     */
    KILOMETER(3, 1000, 9999);

    public static transient volatile IpChange $ipChange;

    /**
     * The int bounds are widened into long fields. Indexes run from 0 for DEFAULT to 3 for
     * KILOMETER, and each max is ten times min minus one, e.g. min 10 gives max 99.
     */
    Accuracy(int index, int min, int max) {
        this.index = index;
        this.min = min;
        this.max = max;
    }

    /**
     * 用于序列化的标记位
     */
    private int index;

    /**
     * 精度对应米的范围最小值
     */
    private long min;

    /**
     * 精度对应米的范围最大值
     */
    private long max;

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch result is cast to Number and unboxed, so a null result throws
            // NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the value that every
     * holder of the constant sees from then on.
     */
    public void setIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        } else {
            this.index = index;
        }
    }

    public long getMin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMin.()J", new Object[]{this})).longValue();
        }
        return min;
    }

    public void setMin(long min) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMin.(J)V", new Object[]{this, new Long(min)});
        } else {
            this.min = min;
        }
    }

    public long getMax() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMax.()J", new Object[]{this})).longValue();
        }
        return max;
    }

    public void setMax(long max) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMax.(J)V", new Object[]{this, new Long(max)});
        } else {
            this.max = max;
        }
    }
}
