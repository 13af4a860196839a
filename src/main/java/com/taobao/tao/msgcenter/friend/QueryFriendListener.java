package com.taobao.tao.msgcenter.friend;

/**
 * Told the answers of FriendsOperation.queryFriend: first the local cache's (found or not, with
 * the member it holds), then, unless only the cache was asked, the server's (whether the user is a
 * friend, with the relation's member), or the error text with the user asked for.
 */
public interface QueryFriendListener {

    void onLocalReturn(boolean isLocalFounded, FriendMember friendMember);

    void onServerSuccess(boolean isFriend, FriendMember friendMember);

    void onError(String errorInfo, String userId);
}
