/*
 * Holds an access token with its expiry; isFailure reports it expired once expirationTime is at or
 * before TimeUtils.now(), so a token expiring exactly now already counts as failed.
 */
package com.taobao.wopccore.auth.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import app.media.TimeUtils;

public class WopcAccessToken implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String accessToken;
    public String appKeyAndUserId;
    public long expirationTime;

    public boolean isFailure() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.expirationTime <= TimeUtils.now() : ((Boolean) ipChange.ipc$dispatch("isFailure.()Z", new Object[]{this})).booleanValue();
    }
}
