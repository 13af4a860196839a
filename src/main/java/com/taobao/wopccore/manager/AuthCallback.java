package com.taobao.wopccore.manager;

/**
 * The user's answer to the authorization dialog: granted or cancelled.
 */
public interface AuthCallback {
    void onConfirm();

    void onCancel();
}
