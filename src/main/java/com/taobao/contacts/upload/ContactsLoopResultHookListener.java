package com.taobao.contacts.upload;

import com.taobao.contacts.data.member.ContactRawMember;

/**
 * Told each phone contact as it is read: the contact, how many there are, its place, and whether
 * the reading was canceled.
 */
public interface ContactsLoopResultHookListener {
    void onLoopResult(ContactRawMember rawmember, int count, int order, boolean isCanceled);
}
