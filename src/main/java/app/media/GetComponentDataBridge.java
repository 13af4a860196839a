package app.media;

import com.alibaba.android.ultron.vfw.web.BasePublishController;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

public class GetComponentDataBridge implements BasePublishController {

    public static final String BRIDGE_TAG =  "getComponentData";

    public TradeBasePresenter presenter;

    public GetComponentDataBridge(TradeBasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replies with the component's fields. When the component or callback is null, nothing is
     * sent, and map is never read.
     */
    @Override
    public void handle(Map<String, Object> map, VesselCallback callback, IDMComponent component) {

        // 获取 component
        if (component != null && callback != null) {
            callback.invoke(component.getFields());
        }

    }
}
