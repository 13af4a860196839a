/*
 * Describes unfollowing a public account: the constructor stores the account id and sets the api
 * name, the version and the inherited flags, and a() returns the id with accountType and originBiz
 * as parameters.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class FollowRemoveRequest extends ApiRequest {

    public transient static volatile IpChange $ipChange;

    private String pubAccountId;
    /**
     * accountType and originBiz are fixed per instance; a() converts accountType to a string and
     * puts originBiz as it is.
     */
    private int accountType = 1;
    private String originBiz = "shoutao_miniapp";

    public FollowRemoveRequest(String pubAccountId) {
        this.pubAccountId = pubAccountId;
        this.usePost = true;
        this.needLogin = true;
        this.api = "mtop.taobao.weitao.follow.remove";
        this.version = "3.0";
    }

    @Override
    public Map<String, Object> a() {
        if ($ipChange != null) {
            return (Map)$ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        HashMap map = new HashMap();
        map.put("pubAccountId", this.pubAccountId);
        map.put("accountType", String.valueOf(this.accountType));
        map.put("originBiz", this.originBiz);
        return map;
    }
}
