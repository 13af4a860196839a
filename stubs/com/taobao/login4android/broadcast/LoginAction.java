// Stand-in for the sign-in service's broadcast actions (com.taobao.login4android.broadcast): each constant's name is its broadcast action.
package com.taobao.login4android.broadcast;

/**
 * The app's receivers dispatch on the ordinal (success 0, failure 1, cancel 2, logout 4), so the
 * order is kept; the action at 3 is one that no caller names.
 */
public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS, NOTIFY_LOGIN_FAILED, NOTIFY_LOGIN_CANCEL, NOTIFY_RESERVED, NOTIFY_LOGOUT
}
