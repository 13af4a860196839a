// Stand-in for the relationship SDK's "is followed" request (outside code): there is no server
// here, so every request fails and the caller takes its failure path.
package com.taobao.relationship.mtop.isfollow;

import com.taobao.relationship.mtop.FollowBusinessCallBack;
import com.taobao.relationship.mtop.FollowReqContext;

import java.util.HashMap;

public class IsFollowBusiness {
    public static final String API_NAME = "mtop.taobao.social.follow.isfollow";
    private final FollowBusinessCallBack callBack;

    public IsFollowBusiness(FollowBusinessCallBack callBack) {
        this.callBack = callBack;
    }

    public void execute(FollowReqContext context) {
        if (callBack != null) {
            callBack.onBusFail(API_NAME, 0, 0, new HashMap<String, Object>());
        }
    }
}
