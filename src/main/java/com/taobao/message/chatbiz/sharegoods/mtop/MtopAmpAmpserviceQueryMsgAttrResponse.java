/*
 * Holds the queryMsgAttr response body as a map from string keys to string values. getData and
 * setData use the same $ipChange hook check as the request classes.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop接口返回对象
 */
public class MtopAmpAmpserviceQueryMsgAttrResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    public MtopAmpAmpserviceQueryMsgAttrResponse() {}
    // 接口返回数据对象
    private Map<String, String> data;
    /**
     * Overrides the base class's getData with the return type narrowed to the string map; a Map
     * from ipc$dispatch is cast without checking its entries.
     */
    @Override
    public Map<String, String> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (Map)ipChange.ipc$dispatch("getData.()Ljava/util/Map;", objArray);
        }
        return this.data;
    }
    public void setData(Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, data};
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", objArray);
        } else {
            this.data = data;
        }
    }
}
