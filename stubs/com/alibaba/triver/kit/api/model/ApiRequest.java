// Stand-in for the mini-app kit's older mtop request (com.alibaba.triver.kit.api.model.ApiRequest): a RequestParams whose data map is a(), sent by POST when usePost is set.
package com.alibaba.triver.kit.api.model;

import java.util.Map;

public abstract class ApiRequest extends RequestParams {
    public boolean usePost;

    public abstract Map<String, Object> a();

    @Override
    public Map<String, Object> toMap() {
        return a();
    }
}
