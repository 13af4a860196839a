// Stand-in for the launch framework's login state (com.taobao.android.launcher.common).
package com.taobao.android.launcher.common;

/**
 * The login state that the launch jobs read and note.
 */
public class LoginState {
    public volatile boolean isLogin;
    public volatile boolean checked;
    public volatile boolean checkSessionInvalid;
}
