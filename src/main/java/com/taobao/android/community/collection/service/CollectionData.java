/*
 * Response body of collect calls: isSuccess reports the server's "result" flag directly, and
 * toastMsg holds a message that can be shown to the user.
 */
package com.taobao.android.community.collection.service;

import com.taobao.android.community.core.network.ResponseData;

/**
 * 收藏请求返回数据
 */
public class CollectionData extends ResponseData{

    public boolean result;
    public String toastMsg;

    @Override
    public boolean isSuccess() {
        return result;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
