package com.taobao.contacts.common;

import com.taobao.contacts.data.member.ContactRawMember;

import java.util.ArrayList;

/**
 * Told the phone contacts once ContactsMgr has read them all.
 */
public interface GetContactsListener {
    void onGetContactsFinish(ArrayList<ContactRawMember> list);
}
