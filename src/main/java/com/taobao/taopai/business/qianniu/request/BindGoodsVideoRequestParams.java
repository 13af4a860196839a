/*
 * Wraps an already serialized video JSON string with a fixed bizType of "qn_seller", and logs that
 * JSON when constructed.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;

import app.core.LogUtils2;

public class BindGoodsVideoRequestParams implements Serializable {
    public String bizType = "qn_seller";
    public String videoJson;

    public BindGoodsVideoRequestParams(String json){
        this.videoJson = json;
        LogUtils2.logInfo("BindGoodsVideo", "BindGoodsVideoRequestParams: " + json);
    }
}
