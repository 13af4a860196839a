/*
 * Holds an item id and an area id set by callers, and turns them into a request parameter map.
 */
package com.taobao.android.detail.sdk.request.area;

import com.taobao.android.detail.sdk.request.RequestParams;

import java.util.HashMap;

public class AreaQueryParams implements RequestParams {
    private String itemId;
    private String areaId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        // Null fields are left out of the map, so a new instance with nothing set gives an empty
        // map.
        if (itemId != null) {
            params.put("itemId", itemId);
        }
        if (areaId != null) {
            params.put("areaId", areaId);
        }
        return params;
    }
}
