package app.core;

import com.alibaba.android.ultron.vfw.web.WebBridgeHandler;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

/**
 * The web popup's "closePopup": closes the trade page's popup.
 */
public class ClosePopupHandler implements WebBridgeHandler {

    private final TradeHost host;

    public ClosePopupHandler(TradeHost host) {
        this.host = host;
    }

    @Override
    public void handle(Map<String, Object> params, VesselCallback callback, IDMComponent component) {
        host.getPopupView().dismiss();
    }
}
