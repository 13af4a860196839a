/*
 * Carries the coordinates and address id for the nearby delivery-address lookup. The constructor
 * sets the API name, the version and the login and ecode flags. Callers fill the three public
 * fields, and toMap copies them into the parameter map. When $ipChange is set, toMap returns its
 * dispatch result instead.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class NearbyDeliverAddrRequest extends RequestParams {
    
    public static transient volatile IpChange $ipChange;
    // Longitude
    public Double longitude = null;

    // Latitude
    public Double latitude = null;

    // Address ID
    public Long addressId = null;

    /**
     * Constructor
     */
    public NearbyDeliverAddrRequest() {
        api = "mtop.taobao.life.getNearbyDeliverAddrByUserId";
        version = "2.0";
        needEcode = true;
        needLogin = true;
    }

    @Override
    public Map<String, Object> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map)ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }

        // Unset fields stay null and are still put into the map, since HashMap accepts null
        // values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("longitude", this.longitude);
        params.put("latitude", this.latitude);
        // The key is the all-lower-case "addressid", not the field's camel-case name.
        params.put("addressid", addressId);
        return params;
    }
}
