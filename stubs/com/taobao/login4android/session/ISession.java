// Stand-in for the sign-in SDK's session type (com.taobao.login4android.session.ISession), which its SessionManager implements; no caller reads it through this type.
package com.taobao.login4android.session;

public interface ISession {
}
