/*
 * Request parameters for the relative notify info lookup of one mini-app; the constructor fixes
 * the api name and version 1.0, and MiniAppNameParser is built from it.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class RelativeNotifyRequest extends com.alibaba.triver.kit.api.model.RequestParams {

    public static transient volatile IpChange $ipChange;
    private String miniappId;

    public RelativeNotifyRequest(String miniappId) {
        this.miniappId = miniappId;
        this.api = "mtop.taobao.miniapp.relative.notify.info.get";
        this.version = "1.0";
    }

    @Override
    public Map<String, Object> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, Object>) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }

        // Only miniapp_id is sent, in a new map on each call.
        Map<String, Object> params = new HashMap<>();
        params.put("miniapp_id", miniappId);
        return params;
    }
}
