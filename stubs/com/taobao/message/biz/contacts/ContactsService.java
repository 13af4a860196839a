// Stand-in for com.taobao.message.biz.contacts.ContactsService: the IM SDK's recent-contacts service interface, which the app's ContactsServiceImpl implements
package com.taobao.message.biz.contacts;

import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface ContactsService {
    /** Hands the recent contacts of the given biz types to listener, newest first. */
    void getRecentContacts(List<String> bizTypes, DataCallback<List<Contacts>> listener);
}
