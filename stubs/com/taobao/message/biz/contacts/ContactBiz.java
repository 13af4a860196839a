// Stand-in for com.taobao.message.biz.contacts.ContactBiz: the message center's contacts (fetched from the contacts server); that server is not here, so the contacts are never available and a refresh fetches nothing
package com.taobao.message.biz.contacts;

import com.taobao.message.service.inter.FetchStrategy;

public class ContactBiz {
    private static final ContactBiz INSTANCE = new ContactBiz();

    public static ContactBiz getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isPageEnterAvailable() {
        return false;
    }

    public void refresh(String identifier, FetchStrategy strategy) {
    }
}
