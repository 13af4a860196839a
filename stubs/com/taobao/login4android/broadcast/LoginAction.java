// Stand-in for the sign-in service's broadcast actions (com.taobao.login4android.broadcast): each constant's name is its broadcast action.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS, NOTIFY_LOGIN_FAILED, NOTIFY_LOGIN_CANCEL, NOTIFY_LOGOUT
}
