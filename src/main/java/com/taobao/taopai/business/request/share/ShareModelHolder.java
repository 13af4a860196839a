/*
 * Wraps one string that fastjson reads or writes under the JSON key "model".
 */
package com.taobao.taopai.business.request.share;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

public class ShareModelHolder {
    public static transient volatile IpChange $ipChange;
    @JSONField(name = "model")
    public String model;
}
