/*
 * Wraps the getSwitch reply by narrowing BaseOutDo.getData to a map from string keys to string
 * values; data stays null until it is set.
 */
package com.taobao.message.privacy.business.privateSetting;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoRelationGetSwitchResponse extends BaseOutDo {

    @Override
    public Map<String, String> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's Object result is cast without checking the map's contents, so non-String
            // entries would fail only where they are read.
            return (Map<String, String>) ipChange.ipc$dispatch("getData.()Ljava/util/Map;", new Object[]{this});
        }
        return data;
    }

    public void setData(Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public ComTaobaoRelationGetSwitchResponse() {}

    private Map<String, String> data;
    public static transient volatile IpChange $ipChange;
}
