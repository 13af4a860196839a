package com.taobao.android.purchase.core.nativeview;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

/**
 * The line that the purchase page draws in front of a bundle's top corner: a component of its own
 * with the "bundleLine" tag, which the page draws with {@link BundleLineComponent2}.
 */
public class BundleLineComponent extends DMComponent {

    public static final String TAG = "bundleLine";

    public BundleLineComponent() {
        super(TAG, lineData());
    }

    private static JSONObject lineData() {
        JSONObject data = new JSONObject();
        data.put("tag", TAG);
        data.put("type", "native");
        return data;
    }
}
