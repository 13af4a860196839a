package com.ali.user.mobile.model;

/**
 * Told whether the phone-number service started.
 */
public interface NumAuthCallback {
    void onInit(boolean status);
}
