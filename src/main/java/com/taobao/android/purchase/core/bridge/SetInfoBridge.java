/*
 * Merges a web bridge call's params into a component's fields, then either re-dispatches the last
 * plugin event as a "confirmPopupWindow" event when a popup is showing, or sends a request for the
 * component; the callback is never invoked.
 */
package com.taobao.android.purchase.core.bridge;

import com.alibaba.android.ultron.vfw.web.WebBridgeHandler;
import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

import app.core.Event3;

public class SetInfoBridge implements WebBridgeHandler {

    public static final String BRIDGE_TAG = "setInfo";

    public static final String KEY_PARAMS = "params";

    public PurchasePage purchaseCore;

    public SetInfoBridge(PurchasePage purchaseCore) {
        this.purchaseCore = purchaseCore;
    }

    @Override
    public void handle(Map<String, Object> params, VesselCallback callback, IDMComponent component) {
        // Nothing is merged or sent when either argument is missing.
        if (params == null || component == null) {
            return;
        }
        // Keys already in the fields are overwritten by the incoming values.
        component.getFields().putAll(params);
        if (purchaseCore.getViewManager().isPopupShowing()) {
            // A popup is showing: re-fire the latest event as a confirm-popup event
            Event3 event = purchaseCore.getPluginManager().getLastEvent();
            // With no earlier event, or one lacking a component, nothing is dispatched and the
            // merged fields are not requested.
            if (event != null && event.getComponent() != null) {
                Event3 popUpWindowA = purchaseCore.getPluginManager().newEvent()
                        .setEventType("confirmPopupWindow")
                        .setComponent(event.getComponent())
                        .setExtraData(event.getExtraData());
                purchaseCore.getPluginManager().dispatch(popUpWindowA);
            }
        } else {
            // The merged fields travel with this request.
            purchaseCore.getRequestManager().request(component, null);
        }
    }

}
