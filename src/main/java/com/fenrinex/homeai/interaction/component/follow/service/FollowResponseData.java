/*
 * Holds the follow call's response, where isSuccess reports the boolean result field unless an
 * IpChange object is installed, in which case the call is forwarded to it.
 */
package com.fenrinex.homeai.interaction.component.follow.service;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.network.ResponseData;

public class FollowResponseData extends ResponseData {
    /**
     * When non-null, isSuccess forwards its call through ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public boolean result;
    public String mutualType;

    @Override
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this})).booleanValue();
        }
        return result;
    }

    /**
     * Has no cases, so any method name that reaches it throws InstantReloadException naming the
     * method, its hash code and this class path.
     */
    public static Object ipc$super(FollowResponseData obj, String method, Object... data) throws InstantReloadException {
        switch (method) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, method.hashCode(), "com/fenrinex/homeai/interaction/component/follow/service/FollowResponseData"));
        }
    }
}
