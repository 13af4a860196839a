package com.taobao.android.detail.sdk.request.area;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

/**
 * The data of a supported-area query: the area to list and the item it is for.
 */
public class BasicQuerySupportedAreaListRequestParams extends DetailVRequestParams {
    public String areaId;
    public String itemId;
    /** Extra params of the query (a yxg item's), sent when set. */
    public String extParam;

    public BasicQuerySupportedAreaListRequestParams(String areaId, String itemId) {
        this.areaId = areaId;
        this.itemId = itemId;
    }
}
