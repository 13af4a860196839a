// the DingTalk IM SDK's login parameters (com.alibaba.wukong.auth.LoginParams): the app's user and the token it signs in with.
package com.alibaba.wukong.auth;

public class LoginParams {

    public String bizNickname;

    public String bizUserId;

    public String loginToken;
}
