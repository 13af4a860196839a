/*
 * Groups a filter, decorations and an audio track into the stage set held by FunnyBean.
 */
package com.taobao.taopai.business.record.preview.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class FunnyResourceBean implements Serializable {

    public static transient volatile IpChange $ipChange;
    public FunnyFilterBean filter;
    /**
     * Maps the JSON key decors onto this field when parsed with fastjson.
     */
    @JSONField(name = "decors")
    public List<FunnyDecorationBean> decorators;
    public FunnyAudioBean audio;

    public FunnyResourceBean() {
    }

}
