// the DingTalk IM SDK's user (com.alibaba.wukong.im.User): an IM open id with its nickname and avatar.
package com.alibaba.wukong.im;

public class User {

    private final long mOpenId;

    private final String mNickname;

    private final String mAvatar;

    public User(long openId, String nickname, String avatar) {
        mOpenId = openId;
        mNickname = nickname;
        mAvatar = avatar;
    }

    public long getOpenId() {
        return mOpenId;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
