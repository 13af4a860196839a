package com.taobao.tao.msgcenter.friend;

import org.json.JSONObject;

/**
 * Told how a friend operation of FriendsOperation ended: onSuccess with the operation's type
 * (ADD, DELETE, ACCEPT, ...) and the server's data, or onFailure with the type and the error text.
 */
public interface FriendsOperationListener {

    void onSuccess(int type, JSONObject data);

    void onFailure(int type, String reason);
}
