// Stand-in for com.taobao.message.model.profile.ProfileParam, a class that the first commit uses and holds in no file of its package, written from its callers: Which profile to fetch or change: the account (target) and, where the same account has one profile a business, the bizType.
package com.taobao.message.model.profile;

import com.taobao.message.service.inter.Target;

import java.io.Serializable;

/**
 * Which profile to fetch or change: the account (target) and, where the same account has one
 * profile a business, the bizType.
 */
public class ProfileParam implements Serializable {

    private Target target;
    private String bizType;

    public ProfileParam(Target target) {
        this.target = target;
    }

    public ProfileParam(Target target, String bizType) {
        this.target = target;
        this.bizType = bizType;
    }

    public Target getTarget() {
        return target;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public String toString() {
        return "ProfileParam{target=" + target + ", bizType='" + bizType + "'}";
    }
}
