package com.taobao.contacts.common;

import android.app.Activity;

/**
 * Loads the contacts the share list shows: the phone's contacts after the user agrees to it (the
 * agreement kept under uploadKey), or at once.
 */
public interface IContactsDataControl {
    void getPhoneContactsWithPermission(String uploadKey, Activity activity);

    void getPhoneContacts(Activity activity);
}
