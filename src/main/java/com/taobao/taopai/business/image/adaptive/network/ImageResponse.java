package com.taobao.taopai.business.image.adaptive.network;

/**
 * A server response as the image editor reads it: its HTTP code, the server's return code and
 * message, and the body text.
 */
public class ImageResponse {
    private int responseCode;
    private String retCode;
    private String retMsg;
    private String body;

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
