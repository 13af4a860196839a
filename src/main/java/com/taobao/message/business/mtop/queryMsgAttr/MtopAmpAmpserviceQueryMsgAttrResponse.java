/*
 * Carries the result of the queryMsgAttr call as a string-to-string map, overriding BaseOutDo's
 * getData so the map type is exposed to callers. Both accessors defer to the static $ipChange hook
 * when it is set.
 */
package com.taobao.message.business.mtop.queryMsgAttr;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAmpAmpserviceQueryMsgAttrResponse extends BaseOutDo {
	
    public static transient volatile IpChange $ipChange;
    
    private Map<String, String> data;

    @Override
    public Map<String, String> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this};
            // The unchecked cast only checks for a Map at runtime; the key and value types are not
            // verified.
            return (Map<String, String>)ipChange.ipc$dispatch("getData.()Ljava/util/Map;", objArray1);
        }
    	return this.data;
    }
    public void setData(Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, data};
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", objArray1);
            return;
        }
    	this.data = data;
    }
}
