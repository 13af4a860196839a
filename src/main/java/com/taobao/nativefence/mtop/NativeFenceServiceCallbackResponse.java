package com.taobao.nativefence.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/** Reply type passed to startRequest for REQUEST_FENCE_SERVICE_CALLBACK; the server's answer as text. */
public class NativeFenceServiceCallbackResponse extends BaseOutDo {
    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
