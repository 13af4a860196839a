// Stand-in for the Ultron view framework's web bridge handler (com.alibaba.android.ultron.vfw.web.WebBridgeHandler, short name a): answers a call that a trade page's web popup makes by name, with the component it was opened for.
package com.alibaba.android.ultron.vfw.web;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

public interface WebBridgeHandler {

    void handle(Map<String, Object> params, VesselCallback callback, IDMComponent component);
}
