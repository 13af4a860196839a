/*
 * Builds the parameters for a call that deletes favourites. The constructor fixes the API name,
 * the version and the login and ecode flags. toMap turns the id string and the favourite type into
 * a string-keyed map. When the static $ipChange is set, toMap returns the result of its dispatch
 * instead of running its own body.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class DelCollectsRequest extends RequestParams {
    
    public static transient volatile IpChange $ipChange;
    private String itemIds;

    /**
     * Nothing in the class assigns this field again, so every request sends a type of 1.
     */
    private int favType = 1;

    public DelCollectsRequest(String itemIds) {
        super();
        this.itemIds = itemIds;
        this.needLogin = true;
        this.needEcode = true;
        this.api = "com.taobao.mcl.fav.delCollects";
        this.version = "1.0";
    }

    @Override
    public Map<String, Object> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map)ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }

        Map<String, Object> params = new HashMap<>();
        params.put("itemIds", itemIds);
        // Sent as text, so the value 1 goes out as "1" and not as a number.
        params.put("favType", String.valueOf(favType));
        return params;
    }
}
