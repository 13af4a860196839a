// the DingTalk IM SDK's signed-in user (com.alibaba.wukong.auth.AuthInfo): the IM open id and nickname a login gives.
package com.alibaba.wukong.auth;

public class AuthInfo {

    private final long mOpenId;

    private final String mNickname;

    public AuthInfo(long openId, String nickname) {
        mOpenId = openId;
        mNickname = nickname;
    }

    public long getOpenId() {
        return mOpenId;
    }

    public String getNickname() {
        return mNickname;
    }
}
