// Stand-in for the sign-in SDK's session store (com.taobao.login4android.session.SessionManager): nobody is signed in, so it holds no session or token,
// unless a test's own call (Login.signInForTest) has put one in.
package com.taobao.login4android.session;

import android.content.Context;

public class SessionManager implements ISession {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    private volatile String sid;
    private volatile String userId;
    private volatile String nick;

    /** Only a test's own call (through Login.signInForTest) fills the session; logout empties it. */
    public void setSession(String sid, String userId, String nick) {
        this.sid = sid;
        this.userId = userId;
        this.nick = nick;
    }

    /** Signed in: a session id is held. */
    public boolean checkSessionValid() {
        return sid != null && sid.length() > 0;
    }

    public String getLoginToken() { return null; }

    public String getSid() { return sid; }

    public String getUserId() { return userId; }

    public String getNick() { return nick; }

    public String getSessionDisastergrd() { return null; }
}
