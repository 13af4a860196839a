/*
 * Response whose payload is a HashMap; getModel picks the most specific part of that map.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class MtopResponseData extends BaseResponse<HashMap> {
    public transient static volatile IpChange $ipChange;
    
    public void setData(HashMap data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/HashMap;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public Object getModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getModel.()Ljava/lang/Object;", new Object[]{this});
        }
        // Prefers the "result" entry, then "model", then the whole map: {"model": m} gives m, and
        // {"a": 1} gives the map itself. A null data fails the instanceof check, so null is
        // returned.
        if (data instanceof Map) {
            Object value = data.get("result");
            if (value == null) {
                value = data.get("model");
                return value == null ? data : value;
            }
            return value;
        }else {
            return data;
        }
    }
}
