package com.taobao.message.launcher;

/**
 * The signed-in account the message SDK starts for.
 */
public class UserParam {
    private final String userId;
    private final String nick;

    public UserParam(String userId, String nick) {
        this.userId = userId;
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }
}
