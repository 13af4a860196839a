/*
 * Common fields for the audio, filter and decoration beans that extend it, naming a resource, its
 * path, type and a from/to range.
 */
package com.taobao.taopai.business.record.preview.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FunnyBaseBean implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String id;
    public String autoId;
    public String type;
    public String vendorType;
    public String resourceId;
    public long from;
    public long to;
    public String resourcePath;
    public String name;
    public boolean editable;

    public FunnyBaseBean() {
    }
}
