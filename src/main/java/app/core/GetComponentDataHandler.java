package app.core;

import com.alibaba.android.ultron.vfw.web.WebBridgeHandler;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

/**
 * The web popup's "getComponentData": answers with the data of the component the popup was opened
 * for (an empty object without one).
 */
public class GetComponentDataHandler implements WebBridgeHandler {

    private final TradeHost host;

    public GetComponentDataHandler(TradeHost host) {
        this.host = host;
    }

    @Override
    public void handle(Map<String, Object> params, VesselCallback callback, IDMComponent component) {
        if (callback != null) {
            callback.invoke(component != null && component.getData() != null ? component.getData() : new JSONObject());
        }
    }
}
