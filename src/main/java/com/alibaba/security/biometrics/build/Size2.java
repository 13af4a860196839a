/*
 * Immutable camera size with equality on width and height and a natural order by area, largest
 * area first.
 */
package com.alibaba.security.biometrics.build;

/**
 * description：相机尺寸实体类
 */
public class Size2 implements Comparable {

    /**
     * 相机宽度
     */
    public final int width;
    /**
     * 相机高度
     */
    public final int height;

    /**
     * 构造方法
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 获取相机高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取相机宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * The argument is cast to Size2, so comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return this.compareArea((Size2) obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof Size2) {
            Size2 other = (Size2) obj;
            return this.width == other.width && this.height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The width's two 16-bit halves are swapped before the XOR with height, e.g. 1280x720
        // gives (1280 << 16) ^ 720 = 83886800, so swapped sizes such as 720x1280 get different
        // hashes.
        return this.height ^ (this.width << 16 | this.width >>> 16);
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }

    /**
     * 比较相机面积大小
     */
    public int compareArea(Size2 em) {
        // Returns the other area minus this area, so a larger size sorts first: 1920x1080 against
        // 1280x720 gives 921600 - 2073600 = -1152000. Equal areas such as 1600x900 and 1200x1200
        // give 0, so sorted sets treat them as the same element.
        return em.width * em.height - this.width * this.height;
    }
}
