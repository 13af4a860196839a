/*
 * Holds the string keys for browser parameters: the page URL and a default title.
 */
package com.ali.adapt.api.browser;

import com.android.alibaba.ip.runtime.IpChange;

public class AliBrowserParam {

    public static transient volatile IpChange $ipChange;
    public static final String LONG_DEFAULT_TITLE = "defaultTitle";
    //参数列表
    public static final String LONG_URL = "url";

}
