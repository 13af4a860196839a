// Stand-in for the image picker SDK's network reply (com.taobao.android.pissarro.adaptive.network.NetworkResponse): the reply's codes, message and data text.
package com.taobao.android.pissarro.adaptive.network;

public class NetworkResponse {
    private int responseCode;
    private String retCode;
    private String retMsg;
    private String data;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
