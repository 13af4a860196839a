package com.taobao.android.detail.core.request.area;

import com.taobao.android.detail.core.request.BaseRequestParams;

/**
 * The data of a supported-area query: the area to list and the item it is for.
 */
public class BasicQuerySupportedAreaListRequestParams extends BaseRequestParams {
    public String areaId;
    public String itemId;

    public BasicQuerySupportedAreaListRequestParams(String areaId, String itemId) {
        this.areaId = areaId;
        this.itemId = itemId;
    }
}
