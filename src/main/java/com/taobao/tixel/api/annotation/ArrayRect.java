package com.taobao.tixel.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 长度为4的数组，每2个为一组，出现在其位置 2N, 2N+1 上，表示了一个矩形
 * e.g.
 * [location_x, location_y], [size_w, size_h]
 * 即：
 * 矩形的左边缘（X较小的边）X坐标
 * 矩形的上边缘（Y较小的边）Y坐标
 * 矩形的宽度
 * 矩形的高度
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ArrayRect {
    /**
     * Origin comes before size, so the right edge is array[X] + array[WIDTH].
     */
    int LENGTH = 4;
    int X = 0;
    int WIDTH = 2;
    int Y = 1;
    int HEIGHT = 3;
}
