/*
 * Describes the delivery-address list lookup, with usePost false and needLogin true; a() exposes
 * storeId, maxCount and business as parameters.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class DeliverAddrListRequest extends ApiRequest {

    public transient static volatile IpChange $ipChange;

    /**
     * All three default to 0, and a() puts them unchanged if the caller sets nothing.
     */
    public long storeId = 0;
    public long maxCount = 0;
    public int business = 0;

    public DeliverAddrListRequest() {
        this.api = "mtop.taobao.life.getDeliverAddrListByUserIdAndStoreId";
        this.version = "2.0";
        this.usePost = false;
        this.needLogin = true;
    }

    @Override
    public Map<String, Object> a() {
        if ($ipChange != null) {
            return (Map)$ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        HashMap map = new HashMap();
        // The key is spelled storeid, and the values go in as a boxed Long and Integer, not
        // strings.
        map.put("storeid", this.storeId);
        map.put("maxCount", this.maxCount);
        map.put("business", this.business);
        return map;
    }
}
