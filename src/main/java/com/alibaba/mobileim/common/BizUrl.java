/*
 * Holds four mutable static URL strings that are not initialized here, so each is null until some
 * code assigns it.
 */
package com.alibaba.mobileim.common;

import com.android.alibaba.ip.runtime.IpChange;

public class BizUrl {
    public static transient volatile IpChange $ipChange;
    public static String chunkUploadUrl;
    public static String splitFlowUrlV2;
    public static String tcpAllotUrl;
    public static String tribeMediaUrl;
}
