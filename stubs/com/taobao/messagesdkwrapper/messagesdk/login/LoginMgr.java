// Stand-in for com.taobao.messagesdkwrapper.messagesdk.login.LoginMgr: the native IM engine's per-account login managers
package com.taobao.messagesdkwrapper.messagesdk.login;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginMgr {
    private static final Map<String, LoginMgr> MANAGERS = new ConcurrentHashMap<>();

    private LoginService loginService;

    public static LoginMgr getInstance(String parentId, String identifier) {
        return MANAGERS.computeIfAbsent(parentId + "|" + identifier, k -> new LoginMgr());
    }

    public void initLoginMgr(Object config) {
        if (loginService == null) {
            loginService = new LoginService();
        }
    }

    public LoginService getLoginService() {
        return loginService;
    }
}
