// Stand-in for the sign-in SDK's session store (com.taobao.login4android.session.SessionManager): nobody is signed in, so it holds no session or token.
package com.taobao.login4android.session;

import android.content.Context;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getLoginToken() { return null; }

    public String getSid() { return null; }

    public String getUserId() { return null; }

    public String getSessionDisastergrd() { return null; }
}
