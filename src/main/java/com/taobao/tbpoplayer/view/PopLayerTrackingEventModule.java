/*
 * Bridges a PopLayer Weex page to its native host view through methods the page calls with a
 * parameter map or string and two optional callbacks. Each method first resolves the hosting
 * PopLayerWeexView from the module's Weex instance and reports failure at once when there is none.
 * Otherwise it hands the parameters to the view, to the view's pop request or to a shared cache
 * and answers through the success or failure callback. Several calls record themselves with
 * JsBridgeTracker before acting, passing the request, the raw parameters and the view's displaying
 * flag. Apart from the inherited Weex instance the module holds no state, so the methods need no
 * particular call order.
 */
package com.taobao.tbpoplayer.view;

import android.text.TextUtils;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.info.g;
import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.h;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.alibaba.poplayer.utils.f;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

import app.core.JsBridgeTracker;
import app.core.PopLayerWeexInstance;

/**
 * Each bridge method calls findRootView afresh, so a call always acts on whatever view the
 * instance's viewRef yields at that moment. Either callback may be null, so every invoke is
 * guarded.
 */
public class PopLayerTrackingEventModule extends WXModule {
    /**
     * Passed as the first format argument, filling the leading %s of each "%s.method" message
     * string handed to c.a.
     */
    public static final String TAG = PopLayerTrackingEventModule.class.getSimpleName();

    public PopLayerTrackingEventModule() {
    }

    /**
     * The optional keys "reason", "errorMessage" and "errorInfo" are read from the map, and a null
     * map leaves all three unset. For example {"reason":"", "errorMessage":"x"} closes with reason
     * "commonJsClose", errorMessage "x" and errorInfo null.
     */
    @WXModuleAnno
    public void close(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.jsClose", TAG);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                String tagId = weexView.getUUID();
                // The call is recorded before weexView.close runs, so the displaying flag in the
                // record reflects the view's state just before closing.
                JsBridgeTracker.trackCall(weexView.getPopRequest(), "close", data, weexView.isDisplaying(), tagId);

                String reason = null;
                String errorMessage = null;
                String errorInfo = null;
                if (data != null) {
                    reason = data.get("reason");
                    errorMessage = data.get("errorMessage");
                    errorInfo = data.get("errorInfo");
                }
                // Empty and missing values are treated alike: reason falls back to a fixed
                // default, and the two error fields become null rather than empty strings.
                if (TextUtils.isEmpty(reason)) {
                    reason = "commonJsClose";
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = null;
                }
                if (TextUtils.isEmpty(errorInfo)) {
                    errorInfo = null;
                }

                // The lose-reason code is always OnViewJSClose for closes from script; only the
                // text fields vary with the input.
                weexView.close(OnePopModule.OnePopLoseReasonCode.OnViewJSClose, reason, errorMessage, errorInfo);
                if (jsCallBackSuccess != null) {
                    jsCallBackSuccess.invoke(null);
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", tagId, "%s.jsClose.success", TAG);
            }
        } catch (Throwable ex) {
            // Reached also when the success callback itself throws, so in that case the page can
            // receive both callbacks. The nested try keeps an exception from the failure callback
            // from leaving the method.
            com.alibaba.poplayer.utils.c.a("close error.", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    @WXModuleAnno
    public void navToUrl(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.NavToUrl?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                String tagId = weexView.getUUID();
                // A null map, or a missing or empty "url" value, is answered with "urlEmpty" and
                // nothing is passed on to navToUrl.
                if (data != null && !TextUtils.isEmpty(data.get("url"))) {
                    // Only calls that carry a non-empty url are recorded; a rejected call leaves
                    // no tracking entry.
                    JsBridgeTracker.trackCall(weexView.getPopRequest(), "navToUrl", data, weexView.isDisplaying(), tagId);
                    String url = data.get("url");
                    weexView.navToUrl(url);
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }
                } else if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke("urlEmpty");
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", tagId, "%s.navToUrl.success", TAG);
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("navToUrl error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * Requires both a view and its pop request. A missing request is reported with the string
     * "request is null", while a missing view is reported with a null argument.
     */
    @WXModuleAnno
    public void increaseReadTimes(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.increaseReadTimes", TAG);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                h request = weexView.getPopRequest();
                if (request == null) {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke("request is null");
                    }
                } else {
                    String tagId = weexView.getUUID();
                    // The parameter map goes only to the tracker; nothing from it is passed to
                    // request.u().
                    JsBridgeTracker.trackCall(weexView.getPopRequest(), "increaseReadTimes", data, weexView.isDisplaying(), tagId);
                    request.u();
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }

                    com.alibaba.poplayer.utils.c.a("weexJSBridge", tagId, "%s.increaseReadTimes.success", TAG);
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("increaseReadTimes error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * Same guards and callback pattern as increaseReadTimes, ending in request.v() instead of u().
     */
    @WXModuleAnno
    public void finishPop(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.finishPop", TAG);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                h request = weexView.getPopRequest();
                if (request == null) {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke("request is null");
                    }
                } else {
                    String tagId = weexView.getUUID();
                    JsBridgeTracker.trackCall(weexView.getPopRequest(), "finishPop", data, weexView.isDisplaying(), tagId);
                    request.v();
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", tagId, "%s.finishPop.success", TAG);
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("finishPop error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * Converts the "modalThreshold" fraction to a 0 to 255 scale for setPenetrateAlpha. Unlike
     * most methods here it makes no JsBridgeTracker record, and the request is fetched only to
     * require that one exists.
     */
    @WXModuleAnno
    public void setModalThreshold(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.setModalThreshold?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                h request = weexView.getPopRequest();
                if (request == null) {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke("request is null");
                    }
                } else {
                    try {
                        // A null map or a missing key makes the lookup or the parse throw, which
                        // lands in the inner catch and reaches the failure callback. Non-numeric
                        // text fails the same way.
                        double threshold = Double.parseDouble(data.get("modalThreshold"));
                        // The product is truncated, not rounded: "0.5" gives 127.5 and then 127.
                        // No clamping happens here, so "2" passes 510 and "-1" passes -255.
                        weexView.setPenetrateAlpha((int)(255.0D * threshold));
                        if (jsCallBackSuccess != null) {
                            jsCallBackSuccess.invoke(null);
                        }
                        com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.setModalThreshold.success", TAG);
                    } catch (Throwable t) {
                        com.alibaba.poplayer.utils.c.a("setModalThreshold error", t);
                        if (jsCallBackFailure != null) {
                            jsCallBackFailure.invoke(null);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("setModalThreshold error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    @WXModuleAnno
    public void display(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.displayMe.", TAG);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                String tagId = weexView.getUUID();
                JsBridgeTracker.trackCall(weexView.getPopRequest(), "display", data, weexView.isDisplaying(), tagId);
                weexView.displayMe();
                if (jsCallBackSuccess != null) {
                    jsCallBackSuccess.invoke(null);
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", tagId, "%s.displayMe.success", TAG);
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("display error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * Applies up to three settings ("modalThreshold", "embed", "showCloseBtn") independently. Each
     * applied setting also sends a "PopLayer.Configure.*" event back into the view.
     */
    @WXModuleAnno
    public void updateMetaConfig(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.updateMetaConfig", TAG);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.updateMetaConfig.params{%s}", TAG, data);
                // number of recognized configuration keys that were applied
                int appliedCount = 0;
                // An empty map stands in for null so the JSONObject below can be built; with no
                // keys the call then ends in the error branch.
                if (data == null) {
                    data = new HashMap<>();
                }

                JSONObject objMetaConfig = new JSONObject(data);
                // optString yields "" for an absent key, so the isEmpty test below skips settings
                // the page did not send.
                String modalThreshold = objMetaConfig.optString("modalThreshold");
                if (!TextUtils.isEmpty(modalThreshold)) {
                    // A value that does not parse is only logged and not counted, and processing
                    // still goes on to the remaining keys.
                    try {
                        double threshold = Double.parseDouble(modalThreshold);
                        weexView.setPenetrateAlpha((int)(255.0D * threshold));
                        // The event payload carries the parsed double, not the scaled alpha: "0.5"
                        // sends {"modalThreshold":0.5}.
                        weexView.onReceiveEvent("PopLayer.Configure.modalThresholdChange", (new JSONObject()).put("modalThreshold", threshold).toString());
                        ++appliedCount;
                    } catch (Throwable t) {
                        com.alibaba.poplayer.utils.c.a("PopLayerWVPlugin.jsUpdateMetaConfig{modalThreshold}.error", t);
                    }
                }

                String embedValue = objMetaConfig.optString("embed");
                if (!TextUtils.isEmpty(embedValue)) {
                    // Only "false" (in any letter case) and "0" mean false; every other non-empty
                    // value means true. For example "FALSE" gives false, while "no" gives true.
                    boolean embed = !"false".equalsIgnoreCase(embedValue) && !"0".equals(embedValue);
                    // Writes the flag straight into the embed field of the object returned by the
                    // request's x(). The event name then becomes "PopLayer.Configure.embed" or
                    // "PopLayer.Configure.unembed".
                    weexView.getPopRequest().x().embed = embed;
                    weexView.onReceiveEvent(String.format("PopLayer.Configure.%s", new Object[]{embed?"embed":"unembed"}), "");
                    ++appliedCount;
                }

                String showCloseBtnValue = objMetaConfig.optString("showCloseBtn");
                if (!TextUtils.isEmpty(showCloseBtnValue)) {
                    // Same truthiness rule as for "embed"; the event becomes "closeBtnShow" or
                    // "closeBtnRemove".
                    boolean showCloseBtn = !"false".equalsIgnoreCase(showCloseBtnValue) && !"0".equals(showCloseBtnValue);
                    weexView.showCloseButton(showCloseBtn);
                    weexView.onReceiveEvent(String.format("PopLayer.Configure.%s", new Object[]{showCloseBtn?"closeBtnShow":"closeBtnRemove"}), "");
                    ++appliedCount;
                }

                // One applied key is enough for success, and unknown keys are then ignored. A map
                // such as {"foo":"1"}, or one whose only modalThreshold fails to parse, instead
                // raises PopLayer.Configure.Error with code -1 and calls the failure callback.
                if (appliedCount > 0) {
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }
                } else {
                    try {
                        weexView.onReceiveEvent("PopLayer.Configure.Error", (new JSONObject()).put("name", "unknownKey").put("message", "Unsupported configure name !").put("code", -1).toString());
                    } catch (Throwable t) {
                        com.alibaba.poplayer.utils.c.a("PopLayerWVPlugin.jsUpdateMetaConfig.error", t);
                    }

                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("updateMetaConfig error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * Unlike the other methods this takes the raw JSON text rather than a map. If the outer try
     * catches an exception, it does not call the failure callback.
     */
    @WXModuleAnno
    public void selectAndOperate(String data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.selectAndOperate?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                try {
                    JSONTokener tokener = new JSONTokener(data);
                    // The cast requires a JSON object at the top level. An array, a bare value or
                    // malformed text throws, and the inner catch reports it through the failure
                    // callback.
                    JSONObject msg = (JSONObject)tokener.nextValue();
                    weexView.selectAndOperate(msg);
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.selectAndOperate.success", TAG);
                } catch (Throwable t) {
                    com.alibaba.poplayer.utils.c.a("selectAndOperate.error.", t);
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("selectAndOperate error", ex);
        }

    }

    /**
     * Builds a JSON string from four fields of the object returned by the request's w(). The names
     * curPage and curPageUrl are exposed to the page as "nativeUri" and "nativeUrl".
     */
    @WXModuleAnno
    public void getTriggerEventInfo(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getTriggerEventInfo?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                try {
                    JSONObject eventInfo = new JSONObject();
                    // In org.json, putting a null value removes the key, so a null field is simply
                    // absent from the result rather than present as null.
                    eventInfo.put("uri", weexView.getPopRequest().w().uri);
                    eventInfo.put("param", weexView.getPopRequest().w().param);
                    eventInfo.put("nativeUri", weexView.getPopRequest().w().curPage);
                    eventInfo.put("nativeUrl", weexView.getPopRequest().w().curPageUrl);
                    String msg = eventInfo.toString();
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(msg);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.jsGetTriggerEventInfo.success?nativeInfo=%s", TAG, msg);
                } catch (Throwable t) {
                    com.alibaba.poplayer.utils.c.a("getTriggerEventInfo.error.", t);
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("getTriggerEventInfo error", ex);
        }

    }

    @WXModuleAnno
    public void getPopLayerVersion(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getPopLayerVersion?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                try {
                    // The format wraps the version in literal double quotes, so the value stored
                    // under "version" itself contains quote characters, which toString escapes in
                    // the JSON text.
                    String version = String.format("\"PopLayer/%s\"", new Object[]{PopLayer.getReference().getVersion()});
                    JSONObject versionInfo = new JSONObject();
                    versionInfo.put("version", version);
                    String msg = versionInfo.toString();
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(msg);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.PopLayerVersion?version=%s", TAG, version);
                } catch (Throwable t) {
                    com.alibaba.poplayer.utils.c.a("getTriggerEventInfo.error.", t);
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("getPopLayerVersion error", ex);
        }

    }

    /**
     * Requires a non-empty "operationName" and forwards it, with the optional "params" string, to
     * fireEventToMasterIfExist. Because optString is given a null fallback, a missing params key
     * is forwarded as null rather than "".
     */
    @WXModuleAnno
    public void fireEvent(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.fireEvent?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                JSONObject eventData = new JSONObject(data);
                String operationName = eventData.optString("operationName", null);
                if (TextUtils.isEmpty(operationName)) {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } else {
                    String params = eventData.optString("params", null);
                    weexView.fireEventToMasterIfExist(operationName, params);
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.fireEvent.success", TAG);
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("fireEvent error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * Both "groupId" and "operationName" must be non-empty; missing either one calls the failure
     * callback with no argument. The optional "params" goes along to fireEventToTracks.
     */
    @WXModuleAnno
    public void operateTrackingView(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        try {
            com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.operateTrackingView?params=%s", TAG, data);
            PopLayerWeexView weexView = this.findRootView();
            if (weexView == null) {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } else {
                JSONObject operation = new JSONObject(data);
                String groupId = operation.optString("groupId", null);
                String operationName = operation.optString("operationName", null);
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(operationName)) {
                    String params = operation.optString("params", null);
                    weexView.fireEventToTracks(groupId, operationName, params);
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(null);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.operateTrackingView.success", TAG);
                } else if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            }
        } catch (Throwable ex) {
            com.alibaba.poplayer.utils.c.a("operateTrackingView error", ex);
            try {
                if (jsCallBackFailure != null) {
                    jsCallBackFailure.invoke(null);
                }
            } catch (Throwable t) {}
        }
    }

    /**
     * The outer part has no try, so an exception from findRootView or from the first c.a call
     * propagates to the caller instead of reaching the failure callback.
     */
    @WXModuleAnno
    public void getTimeTravelSec(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getTimeTravelSec?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                JSONObject result = new JSONObject();
                // The result sent is a JSON string with a single "timeTravelSec" field holding the
                // value of g.a().c().
                result.put("timeTravelSec", g.a().c());
                if (jsCallBackSuccess != null) {
                    jsCallBackSuccess.invoke(result.toString());
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getTimeTravelSec.success", TAG);
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("getTimeTravelSec.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    /**
     * Stores the map's "value" entry in the PopRequestCache singleton under the current pop
     * request. The success callback runs whether or not putData reports storage, and only the
     * message text differs.
     */
    @WXModuleAnno
    public void bindValueToNative(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.bindValueToNative?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                h request = weexView.getPopRequest();
                // A null map throws here, and the catch turns that into the failure callback.
                String value = data.get("value");
                boolean isOk = PopRequestCache.getInstance().putData(request, value);
                JSONObject msg = new JSONObject();
                // The result key is spelled "massage", and the page must read that exact key. The
                // text is one of two fixed strings chosen by putData's boolean result.
                msg.put("massage", isOk?"\u7ed1\u5b9a\u6210\u529f":"\u7ed1\u5b9a\u5931\u8d25");
                if (jsCallBackSuccess != null) {
                    jsCallBackSuccess.invoke(msg.toString());
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.bindValueToNative.success", TAG);
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("bindValueToNative.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    /**
     * Looks up the map's "key" entry in PopRequestCache for the current request and returns it as
     * {"value": ...}.
     */
    @WXModuleAnno
    public void readValueFromNative(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.readValueFromNative?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                h request = weexView.getPopRequest();
                String key = data.get("key");
                String value = PopRequestCache.getInstance().getData(request, key);
                JSONObject msg = new JSONObject();
                // A null lookup result removes the key, so the page then receives "{}" rather than
                // a null value.
                msg.put("value", value);
                if (jsCallBackSuccess != null) {
                    jsCallBackSuccess.invoke(msg.toString());
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.readValueFromNative.success", TAG);
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("readValueFromNative.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    /**
     * Passes the map from the request's l() to the page unchanged. A null map is reported as "data
     * is null" and is not treated as an empty success.
     */
    @WXModuleAnno
    public void getPopCheckReturn(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getPopCheckReturn?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                h request = weexView.getPopRequest();
                Map<String, Object> result = request.l();
                if (result != null) {
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(result);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getPopCheckReturn.success", TAG);
                } else {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke("data is null");
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getPopCheckReturn.error", TAG);
                }
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("getPopCheckReturn.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    @WXModuleAnno
    public void getPopConfigInfo(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getPopConfigInfo?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                // The final local lets the anonymous map below capture the config text.
                final String configJson = weexView.getPopRequest().d.json;
                if (jsCallBackSuccess != null) {
                    // The answer is a one-entry map under "result", built as an anonymous HashMap
                    // subclass whose instance initializer does the put.
                    jsCallBackSuccess.invoke(new HashMap<String, String>() {
                        {
                            this.put("result", configJson);
                        }
                    });
                }
                com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getPopConfigInfo.success", TAG);
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("getPopConfigInfo.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    /**
     * Reports the counts for the current period from the frequency record picked by the request's
     * d() value. Only the values 2 and 3 select a source, and any other value ends in the "data is
     * null" failure.
     */
    @WXModuleAnno
    public void getFrequencyInfo(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getFrequencyInfo?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                h request = weexView.getPopRequest();

                FrequencyManager.FrequencyInfo frequencyInfos = null;
                if(request.d() == 2){
                    frequencyInfos = com.alibaba.poplayer.info.frequency.a.c().c(request.x());
                } else if(request.d() == 3){
                    frequencyInfos = com.alibaba.poplayer.info.frequency.a.d().c(request.x());
                }

                if (frequencyInfos == null) {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke("data is null");
                    }
                } else {
                    Map<String, Object> result = new HashMap<>();
                    // The count stays 0 when popInfoMap has no entry for curFIndex.
                    long curFrequencyPopTimes = 0L;
                    if(frequencyInfos.popInfoMap.containsKey(frequencyInfos.curFIndex)) {
                        curFrequencyPopTimes = frequencyInfos.popInfoMap.get(frequencyInfos.curFIndex).intValue();
                    }
                    result.put("curFrequencyIndex", frequencyInfos.curFIndex);
                    result.put("curFrequencyPopTimes", curFrequencyPopTimes);
                    if(request.x().freq != null){
                        // Only present when the freq section exists. For example freqMaxCount 3
                        // with 1 pop so far gives 2, and the difference is not floored at zero.
                        result.put("curFrequencyRemainPopTimes", request.x().freq.freqMaxCount - curFrequencyPopTimes);
                    }
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(result);
                    }
                }

                com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getFrequencyInfo.success", TAG);
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("getFrequencyInfo.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    /**
     * Same shape as getPopCheckReturn, but reads the request's m() map instead of l().
     */
    @WXModuleAnno
    public void getLocalCrowdReturn(Map<String, String> data, JSCallback jsCallBackSuccess, JSCallback jsCallBackFailure) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.getLocalCrowdReturn?params=%s", TAG, data);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView == null) {
            if (jsCallBackFailure != null) {
                jsCallBackFailure.invoke(null);
            }
        } else {
            try {
                h request = weexView.getPopRequest();
                Map<String, Object> result = request.m();
                if (result != null) {
                    if (jsCallBackSuccess != null) {
                        jsCallBackSuccess.invoke(result);
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getLocalCrowdReturn.success", TAG);
                } else {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke("data is null");
                    }
                    com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.getLocalCrowdReturn.error", TAG);
                }
            } catch (Throwable t) {
                com.alibaba.poplayer.utils.c.a("getLocalCrowdReturn.error.", t);
                try {
                    if (jsCallBackFailure != null) {
                        jsCallBackFailure.invoke(null);
                    }
                } catch (Throwable t1) {}
            }
        }

    }

    /**
     * Has no callbacks, so the page gets no answer. When no view is found the message goes only to
     * the c.a call; otherwise it is forwarded at level I.
     */
    @WXModuleAnno
    public void consoleLog(String msg) {
        com.alibaba.poplayer.utils.c.a("weexJSBridge", "", "%s.consolelog?log=%s", TAG, msg);
        PopLayerWeexView weexView = this.findRootView();
        if (weexView != null) {
            weexView.consoleLog(msg, ConsoleLogger.Level.I);
            com.alibaba.poplayer.utils.c.a("weexJSBridge", weexView.getUUID(), "%s.consoleLog.success", TAG);
        }
    }

    /**
     * Returns null when the module has no Weex instance or the instance is not a
     * PopLayerWeexInstance. Otherwise it returns f.a applied to that instance's viewRef, which
     * callers still null-check.
     */
    private PopLayerWeexView findRootView() {
        return mWXSDKInstance == null?null: (mWXSDKInstance instanceof PopLayerWeexInstance?f.a(((PopLayerWeexInstance)mWXSDKInstance).viewRef):null);
    }
}
