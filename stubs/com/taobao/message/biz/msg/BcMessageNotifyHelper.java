// Stand-in for com.taobao.message.biz.msg.BcMessageNotifyHelper: binds the shop chat's message notices of one identity and type; no file says what it does with a notice, so init binds nothing
package com.taobao.message.biz.msg;

public class BcMessageNotifyHelper {
    private final String mIdentity;
    private final String mType;

    public BcMessageNotifyHelper(String identity, String type) {
        this.mIdentity = identity;
        this.mType = type;
    }

    public void init() {
    }
}
