/*
 * Callback contract with one hook for login and one for logout.
 */
package com.taobao.message.init;

public interface LoginLifecycleCallback {
    void onLogin();

    void onLoginOut();
}
