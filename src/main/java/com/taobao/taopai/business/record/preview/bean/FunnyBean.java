/*
 * Top-level bean pairing a name, type and version with the stage's resource set and a config
 * object; all fields are public with no logic.
 */
package com.taobao.taopai.business.record.preview.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FunnyBean implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String name;
    public String type;
    public String version;
    public FunnyResourceBean stage;
    public FunnyConfigBean config;

    public FunnyBean() {
    }

}
