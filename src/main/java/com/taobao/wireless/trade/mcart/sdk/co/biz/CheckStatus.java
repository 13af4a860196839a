package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

/**
 * A cart item's tick state, its "checkStatus" object.
 */
public class CheckStatus {

    private final JSONObject data;

    public CheckStatus(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public boolean isChecked() {
        return data.getBooleanValue("checked");
    }
}
