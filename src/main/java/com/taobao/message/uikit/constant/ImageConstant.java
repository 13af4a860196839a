/*
 * Holds the pixel limits and the width-to-height ratio used when sizing images for display; each
 * value is a compile-time constant.
 */
package com.taobao.message.uikit.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Declares only static final fields and no methods, so the values are read directly as
 * ImageConstant fields.
 */
public class ImageConstant {
    public static transient volatile IpChange $ipChange;

    /** 图宽/高>=3, 按原图宽/高>=60规则默认传高60px */
    public static final int IMAGE_WIDTH_LONGEST = 60;
    /** 图宽/高<=1, 按原图宽/高>=60规则默认传宽60px */
    public static final int IMAGE_HEIGHT_WIDEST = 60;
    /** 图片宽高比例 */
    public static final float IMAGE_RATIO = 2.5f;
    /** 对所有图片短边最小值 */
    public static final int IMAGE_MIN_SIZE = 60;
    /** 对所有图片最大显示尺寸(下限) */
    public static final int IMAGE_MAX_SIZE = 150;
    /** 对所有图片最大显示尺寸(上限) */
    public static final int NET_IMAGE_MAX_SIZE = 360;
    /** 默认图片显示尺寸用于网络图片读取失败时 */
    public static final int NET_IMAGE_DEFAULT = 100;
}
