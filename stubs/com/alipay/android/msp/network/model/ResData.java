// Stand-in for the cashier SDK's response data (com.alipay.android.msp.network.model.ResData): a response's fields as a map.
package com.alipay.android.msp.network.model;

import java.util.HashMap;
import java.util.Map;

public class ResData {
    private final Map<String, String> data = new HashMap<String, String>();

    public Map<String, String> toMapData() {
        return data;
    }
}
