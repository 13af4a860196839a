/*
 * Request parameters pairing a business type with subtitles, which the constructor turns into a
 * JSON string with fastjson.
 */
package com.taobao.taopai.business.request.kfc;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class KfcRequestParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String bizType;
    public String subtitles;

    public KfcRequestParams(String bizType, ArrayList<String> arrayList) {
        this.bizType = bizType;
        // A list holding "a" and "b" becomes the string ["a","b"].
        this.subtitles = JSON.toJSONString(arrayList);
    }
}
