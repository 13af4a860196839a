/*
 * Holds the query for the input-tips place search. The constructor sets the API name and version,
 * asks for ecode and marks the call as not needing login. Callers set the public fields, and toMap
 * puts them into a parameter map under fixed keys. When $ipChange is set, toMap returns its
 * dispatch result instead.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * Input tip
 *
 */
public class PoiInputTipsRequest extends RequestParams {
    
    public static transient volatile IpChange $ipChange;
    // Search key
    public String apiKey = null;

    // Search city
    public String city = null;

    // Longitude
    public Double longitude = null;

    // Latitude
    public Double latitude = null;

    /**
     * Constructor
     */
    public PoiInputTipsRequest() {
        api = "mtop.taobao.life.poi.inputTipsSearch";
        version = "2.0";
        needEcode = true;
        // Unlike the delivery-address request, this search is sent without requiring a logged-in
        // user.
        needLogin = false;
    }

    @Override
    public Map<String, Object> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map)ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }

        // Fields left unset go into the map as null values rather than being left out.
        Map<String, Object> params = new HashMap<String, Object>();
        // The field apiKey is sent under the key "key", so renaming either side breaks the
        // request.
        params.put("key", this.apiKey);
        params.put("city", this.city);
        params.put("longitude", this.longitude);
        params.put("latitude", this.latitude);
        return params;
    }
}
