/*
 * Carries a tag and a top count; the constructor stores the given tag and fixes top at the string
 * "10".
 */
package com.taobao.taopai.business.request.inputRecommendTag;

import com.android.alibaba.ip.runtime.IpChange;

public class InputRecommendTagRequestParams {
    public static transient volatile IpChange $ipChange;
    public String tag;
    public String top;

    public InputRecommendTagRequestParams(String tag) {
        this.top = "10";
        this.tag = tag;
    }
}
