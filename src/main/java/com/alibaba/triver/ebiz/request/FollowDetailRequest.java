/*
 * Describes the query for one public account's follow detail: the constructor stores the account
 * id and sets the api name, the version and the inherited flags, and a() returns pubAccountId and
 * accountType as parameters.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class FollowDetailRequest extends ApiRequest {

    public transient static volatile IpChange $ipChange;

    private String pubAccountId;
    /**
     * Already held as the string "1", so a() puts it without conversion, unlike the add and remove
     * requests.
     */
    private String accountType = "1";

    public FollowDetailRequest(String pubAccountId) {
        this.pubAccountId = pubAccountId;
        this.usePost = true;
        this.needLogin = true;
        this.api = "mtop.cybertron.follow.detail";
        this.version = "2.0";
    }

    @Override
    public Map<String, Object> a() {
        if ($ipChange != null) {
            return (Map)$ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        HashMap map = new HashMap();
        map.put("pubAccountId", this.pubAccountId);
        map.put("accountType", this.accountType);
        return map;
    }
}
