/*
 * Serializable sync item carrying a sync id, a namespace and a data type. Each field is bound by
 * JSONField to a JSON key of the same name, and @Keep keeps the class through code shrinking.
 */
package com.taobao.message.ripple.base.procotol.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Keep
public class SyncRebaseItemModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    @JSONField(name = "syncId")
    public long syncId;
    @JSONField(name = "syncNamespace")
    public int syncNamespace;
    @JSONField(name = "syncDataType")
    public String syncDataType;
}
