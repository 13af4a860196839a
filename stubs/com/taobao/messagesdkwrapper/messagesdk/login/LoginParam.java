// Stand-in for the native IM engine's login parameters: the account that signs in
package com.taobao.messagesdkwrapper.messagesdk.login;

public class LoginParam {
    public final String userId;

    public LoginParam(String userId) {
        this.userId = userId;
    }
}
