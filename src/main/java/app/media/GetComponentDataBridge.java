/*
 * Bridge handler that answers a web call with the fields of the component it is given. When the
 * component or the callback is null it does nothing, so the caller receives no answer; the map
 * argument is not read.
 */
package app.media;

import com.alibaba.android.ultron.vfw.web.WebBridgeHandler;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

import app.core.TradeHost;

public class GetComponentDataBridge implements WebBridgeHandler {

    public static final String BRIDGE_TAG =  "getComponentData";

    public TradeHost presenter;

    public GetComponentDataBridge(TradeHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Map<String, Object> map, VesselCallback callback, IDMComponent component) {

        // 获取 component
        if (component != null && callback != null) {
            callback.invoke(component.getFields());
        }

    }
}
