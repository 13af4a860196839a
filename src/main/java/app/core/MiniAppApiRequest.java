/*
 * Request parameters keyed by one mini-app id; the constructor sets version 1.0 but leaves the api
 * name to callers such as RemoveFavoriteRequest.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class MiniAppApiRequest extends com.alibaba.triver.kit.api.model.RequestParams {

    public static transient volatile IpChange $ipChange;
    private String miniappId;

    public MiniAppApiRequest(String miniappId) {
        this.miniappId = miniappId;
        this.version = "1.0";
    }

    @Override
    public Map<String, Object> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, Object>) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }

        // Builds a fresh map on each call with the id and the same fixed container name under both
        // page_name and app_name.
        Map<String, Object> params = new HashMap<>();
        params.put("miniapp_id", miniappId);
        params.put("page_name", "miniapp_client_container");
        params.put("app_name", "miniapp_client_container");

        return params;
    }
}
