// Stand-in for com.taobao.taopai.business.image.adaptive.network.ImageResponse, a class that the first commit uses and holds in no file of its package, written from its callers: A server response as the image editor reads it: its HTTP code, the server's return code and message, and the body text.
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
