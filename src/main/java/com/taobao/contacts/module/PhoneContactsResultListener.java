package com.taobao.contacts.module;

import com.taobao.contacts.data.member.ContactMember;

import java.util.ArrayList;

/**
 * Told how reading the phone's contacts goes: started, a part read, all read (the list), failed
 * or canceled, and the numbers processed.
 */
public interface PhoneContactsResultListener {
    void onStarted();

    void onPartialFinished(ArrayList<ContactMember> list);

    void onSuccessed(ArrayList<ContactMember> list);

    void onFailed();

    void onCanceled();

    /** The numbers of the contacts that the account flags are asked for; a listener may leave it. */
    default void onFinished(String phones) {
    }
}
