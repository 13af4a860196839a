package com.taobao.tao.msgcenter.friend;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told the friend list once FriendListData has loaded it, or the server's answer when the load
 * failed.
 */
public interface FriendListResultListener {
    void onFinish(ArrayList<FriendMember> result);

    void onFailed(MtopResponse response);
}
