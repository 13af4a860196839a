// Stand-in for the sign-in SDK's session type (com.taobao.login4android.session.ISession), which its SessionManager implements: whether a session is signed in, and its user.
package com.taobao.login4android.session;

public interface ISession {
    boolean checkSessionValid();

    String getUserId();
}
