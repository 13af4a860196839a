// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate: where the native IM engine finds a message (its code and its conversation's code)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class MsgLocate {
    private MsgCode code;
    private String cid;

    public MsgCode getCode() {
        return code;
    }

    public void setCode(MsgCode code) {
        this.code = code;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
