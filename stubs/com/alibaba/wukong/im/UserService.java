// the DingTalk IM SDK's users (com.alibaba.wukong.im.UserService, an IM service not rebuilt): users come from the IM server, which is not here, so none is stored, none is found and none ever changes.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

public class UserService {

    /** No user ever changes here, so the listener is never told. */
    public void addUserListener(UserListener listener) {
    }

    /** The stored user: none. */
    public void getLocalUser(Callback<User> callback, long openId) {
        callback.onSuccess(null);
    }

    public void getUser(Callback<User> callback, long openId) {
        if (callback != null) {
            callback.onException("-1", "user " + openId + " not found: no IM server");
        }
    }

    /** The users found among openIds: none. */
    public void listUsers(Callback<List<User>> callback, List<Long> openIds) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<User>());
        }
    }
}
