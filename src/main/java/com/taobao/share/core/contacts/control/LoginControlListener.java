/*
 * Callback interface with a single no-argument method, onLoginControlSuccessed, for implementers
 * to handle.
 */
package com.taobao.share.core.contacts.control;

public interface LoginControlListener {

    void onLoginControlSuccessed();
}
