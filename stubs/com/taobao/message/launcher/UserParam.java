// Stand-in for com.taobao.message.launcher.UserParam, a class that the first commit uses and holds in no file of its package, written from its callers: The signed-in account the message SDK starts for.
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
