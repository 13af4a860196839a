// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam: a profile request to the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class ProfileParam {

    private final Target target;
    private String bizType;

    public ProfileParam(Target target) {
        this.target = target;
    }

    public ProfileParam(Target target, String bizType) {
        this.target = target;
        this.bizType = bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public Target getTarget() {
        return target;
    }

    public String getBizType() {
        return bizType;
    }
}
