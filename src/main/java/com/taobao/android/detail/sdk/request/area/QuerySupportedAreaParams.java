/*
 * Holds an item ID and an area ID and turns them into the string map sent as the supported-area
 * query parameters. The setters only store values, and toMap reads both fields when the request is
 * built.
 */
package com.taobao.android.detail.sdk.request.area;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.request.RequestParams;

import java.util.HashMap;

/**
 * 查询支持的送货城市请求参数。
 */
public class QuerySupportedAreaParams implements RequestParams {
    /**
     * When this is set, toMap hands its work to it through ipc$dispatch and returns that result
     * instead of running the local body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 商品ID。
     */
    private String itemId;

    /**
     * 区域ID。
     */
    private String areaId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public HashMap<String, String> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
        } else {
            // A null ID is left out of the map rather than stored as a null value, so with neither
            // ID set the map is empty.
            HashMap<String, String> result = new HashMap<String, String>();
            if(itemId!=null)
                result.put("itemId", itemId);
            if(areaId!=null)
                result.put("areaId", areaId);
            return result;
        }
    }
}
