/*
 * Builds the parameters of an ApiRequest for the shareinfo API. The constructor fixes the API name
 * and version and stores the two strings, and a() later puts them into a fresh map.
 */
package com.taobao.homeai.ariver;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ShareInfoRequest
        extends ApiRequest
{
    public static transient volatile IpChange $ipChange;
    private String appId;
    private String shareType;

    public ShareInfoRequest(String paramString1, String paramString2)
    {
        this.appId = paramString1;
        this.shareType = paramString2;
        this.api = "mtop.taobao.miniapp.shareinfo.get";
        this.version = "1.0";
    }

    @Override
    public Map<String, Object> a() {
        IpChange ipChange = $ipChange;

        if (ipChange!=null) {
           return (Map<String, Object>) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        // Each call builds a new map under the keys "appId" and "type"; null fields are stored as
        // null values, since HashMap allows them.
        HashMap data = new HashMap();
        data.put("appId", this.appId);
        data.put("type", this.shareType);
        return data;
    }
}
