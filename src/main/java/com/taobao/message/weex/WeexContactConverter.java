package com.taobao.message.weex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.message.business.directory.imba.SubscribeAccount;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.List;

/**
 * The contacts as the Weex contacts page reads them: each friend or subscribed account with its fields.
 */
public class WeexContactConverter {

    public static JSONArray convertFriends(List<FriendMember> friends) {
        return (JSONArray) JSON.toJSON(friends);
    }

    public static JSONArray convertImbaSubs(List<SubscribeAccount> accounts) {
        return (JSONArray) JSON.toJSON(accounts);
    }
}
