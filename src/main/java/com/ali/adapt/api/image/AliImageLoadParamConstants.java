/*
 * Holds the string key under which an image load request passes its URL.
 */
package com.ali.adapt.api.image;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 图片加载参数常量
 */
public class AliImageLoadParamConstants {

    public static transient volatile IpChange $ipChange;
    public static final String URL = "url";

}
