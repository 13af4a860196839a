// Stand-in for the open-platform SDK's page rules (com.taobao.wopccore.common.UrlWhitelist): whether a page's url is an open-platform page (matches a JAE, mini-app or custom rule, as b checks them), whose bridge calls must pass the auth.
package com.taobao.wopccore.common;

public class UrlWhitelist {

    public static boolean matches(String url) {
        return b.a(url) || b.b(url) || b.c(url);
    }
}
