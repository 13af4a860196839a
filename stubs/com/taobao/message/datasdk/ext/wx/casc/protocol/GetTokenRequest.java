// The data SDK's token request (com.taobao.message.datasdk.ext.wx.casc.protocol.GetTokenRequest): type and user data, as NewCascRequestManager sets them
package com.taobao.message.datasdk.ext.wx.casc.protocol;

/**
 * A token request: the token's type and the caller's data.
 */
public class GetTokenRequest {

    private byte type;
    private String userData;

    public void setType(byte type) {
        this.type = type;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
