// Stand-in for com.taobao.message.biz.contacts.ContactBiz: the message center's contacts (fetched from the contacts server); that server is not here, so the contacts are never available, a refresh fetches nothing and the friend and subscription lists end in their error
package com.taobao.message.biz.contacts;

import com.taobao.message.business.directory.imba.SubscribeAccount;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.ArrayList;
import java.util.List;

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

    public void markReaded(String identifier, String targetId) {
    }

    public void markPlayBubble(String identifier, int bubbleCategory, long bubbleId) {
    }

    /** The user's friends: the contacts server is not here, so the list ends in its error. */
    public void getTaoFriendsList(String identifier, DataCallback<Result<ArrayList<FriendMember>>> callback) {
        callback.onError(NOT_AVAILABLE, "no contacts server", null);
    }

    /** The subscribed accounts: the contacts server is not here, so the list ends in its error. */
    public void getSubscibeList(DataCallback<Result<List<SubscribeAccount>>> callback) {
        callback.onError(NOT_AVAILABLE, "no contacts server", null);
    }

    /** A contacts change pushed over ACCS: with no contacts server here there is no list to change. */
    public void onPushData(String data) {
    }

    private static final String NOT_AVAILABLE = "CONTACTS_NOT_AVAILABLE";
}
