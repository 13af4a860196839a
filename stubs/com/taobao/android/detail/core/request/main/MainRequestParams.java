// Stand-in for the detail SDK's com.taobao.android.detail.core.request.main.MainRequestParams: the detail page's main request's params, the item's id, the page's extra params and the API's data version.
package com.taobao.android.detail.core.request.main;

import com.taobao.android.detail.core.request.MtopRequestParams;

import java.util.HashMap;
import java.util.Map;

public class MainRequestParams implements MtopRequestParams {
    /** The detail API's data version, sent as detail_v; the detail screen sets it. */
    public static String detailVersion;
    public final String itemId;
    public final Map<String, String> exParams;

    public MainRequestParams(String itemId, Map<String, String> exParams) {
        this.itemId = itemId;
        this.exParams = exParams;
    }

    @Override
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>(exParams);
        map.put("itemNumId", itemId);
        if (detailVersion != null) {
            map.put("detail_v", detailVersion);
        }
        return map;
    }
}
