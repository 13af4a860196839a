/*
 * Adapts a caller-supplied parameter map to the DataHandler interface; toMap returns that same map
 * after putting one common key and value into it. The map is changed in place, so the caller's map
 * gains the entry too. Repeated calls just overwrite the same entry.
 */
package com.taobao.android.detail.core.request.isv;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.RequestConstants;
import com.taobao.android.trade.boost.request.mtop.DataHandler;

import java.util.HashMap;
import java.util.Map;

public class IsvRequestParamsMap implements DataHandler {

    public static transient volatile IpChange $ipChange;
    private HashMap params;

    public IsvRequestParamsMap(Map map) {
        // The cast needs a HashMap or null; any other Map type throws ClassCastException here.
        this.params = (HashMap) map;
    }

    @Override
    public Map toMap() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? addCommonParams() : (Map) ipChange.ipc$dispatch("toMap.()Ljava/util/Map;", new Object[]{this});
    }

    public HashMap<String, String> addCommonParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
        }
        HashMap hashMap = this.params;
        // A null map is passed through: nothing is added and null is returned.
        if (hashMap != null) {
            hashMap.put(RequestConstants.COMMON_PARAM_KEY, RequestConstants.COMMON_PARAM_VALUE);
        }
        return this.params;
    }
}
