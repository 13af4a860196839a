package com.taobao.contacts.upload;

/**
 * Told when the phone contacts have been processed, with their encoded numbers.
 */
public interface ContactsProcessResultListener {
    void onFinished(String phones);
}
