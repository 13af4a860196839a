package com.alipay.android.msp.ui.webview.jsbridge;

import com.alibaba.fastjson.JSONObject;

/**
 * Told the page's answer to a call made into it.
 */
public interface H5CallBack {
    void onCallBack(JSONObject param);
}
