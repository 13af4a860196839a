package com.taobao.message.login;

/**
 * Where the token of the Wangxin login under way came from: the token kept on the device, the
 * sign-in's (havana) token or the one the mtop login request gives, and the steps of getting one.
 * default_type while no login is under way.
 */
public enum WxLoginPwdType {
    default_type,
    local_token_login,
    havana_token_get,
    havana_token_login,
    mtop_token_get,
    mtop_token_login
}
