// Stand-in for the detail SDK's com.taobao.android.detail.core.request.main.MainRequestParams: the detail page's main request's params, the item's id and the page's extra params.
package com.taobao.android.detail.core.request.main;

import com.taobao.android.detail.core.request.MtopRequestParams;

import java.util.HashMap;
import java.util.Map;

public class MainRequestParams implements MtopRequestParams {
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
        return map;
    }
}
