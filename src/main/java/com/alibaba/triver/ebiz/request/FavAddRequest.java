/*
 * Describes the add-to-favourites call for one item: the constructor stores the item id and sets
 * the api name, the version and the inherited flags, and a() returns the id with favType as
 * parameters.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class FavAddRequest extends ApiRequest {

    public transient static volatile IpChange $ipChange;

    private String itemId;
    /**
     * Fixed at 1 with no setter; a() turns it into the string "1".
     */
    private int favType = 1;

    public FavAddRequest(String itemId) {
        this.itemId = itemId;
        this.usePost = true;
        this.needLogin = true;
        this.api = "com.taobao.mcl.fav.addCollect";
        this.version = "2.0";
    }

    @Override
    public Map<String, Object> a() {
        if ($ipChange != null) {
            return (Map)$ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        HashMap map = new HashMap();
        map.put("itemId", this.itemId);
        map.put("favType", String.valueOf(this.favType));
        return map;
    }
}
