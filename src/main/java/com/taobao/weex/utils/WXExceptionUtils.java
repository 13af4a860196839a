package com.taobao.weex.utils;

/**
 * The Weex container's error reports: the url of the page last degraded to a web page, which a
 * report names.
 */
public class WXExceptionUtils {
    public static volatile String degradeUrl;
}
