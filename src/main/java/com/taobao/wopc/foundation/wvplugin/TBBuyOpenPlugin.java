/*
 * A WindVane bridge plugin that lets page script start a purchase through the single action
 * buildOrder. buildOrder wraps buildOrderImpl so that anything thrown becomes an error callback.
 * buildOrderImpl parses the JSON params, finds an EventBus by the page's tradeToken and posts a
 * PlaceholderEvent on it. The bus callback takes the extras Bundle, replaces its buildOrderParams
 * map with a merge of the native and page parameters, and navigates to the purchase page with that
 * bundle. Each failure goes through handleError with the same user message and a reason string
 * naming the step that failed.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.trade.event.Callback;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;

import java.util.HashMap;
import java.util.Map;

public class TBBuyOpenPlugin extends WVApiPlugin {
    /**
     * Target of the navigation made once the order parameters are merged.
     */
    public static final String NAV_URL_PURCHASE = "http://h5.m.store.example/awp/base/buy.htm";
    public static final String WV_API_NAME = "TBBuyOpenHandler";
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only buildOrder is handled. Any other action returns false so the bridge reports it
            // as unhandled.
            if (TextUtils.equals(action, "buildOrder")) {
                buildOrder(params, callBackContext);
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callBackContext})).booleanValue();
    }

    private void buildOrder(String params, WVCallBackContext callBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                buildOrderImpl(params, callBackContext);
            } catch (Throwable e) {
                // Covers JSON parse errors and anything thrown while the event is being posted;
                // the page only sees the reason "parse data exception".
                handleError("系统异常,数据错误", "parse data exception", callBackContext);
            }
        } else {
            ipChange.ipc$dispatch("buildOrder.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callBackContext});
        }
    }

    private void buildOrderImpl(String params, WVCallBackContext callBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject parseObject = JSON.parseObject(params);
            // Unparseable params end with an error before any bus lookup.
            if (parseObject == null) {
                handleError("系统异常,数据错误", "isv params covert to json fail", callBackContext);
                return;
            }
            String string = parseObject.getString("tradeToken");
            if (TextUtils.isEmpty(string)) {
                handleError("系统异常,数据错误", "tradeToken is null", callBackContext);
                return;
            }
            // The tradeToken chooses which bus receives the event; with no bus registered for it,
            // the page gets an error and nothing is posted.
            EventBus bus = EventCenter.getBus(string);
            if (bus == null) {
                handleError("系统异常,数据错误", "event center is null", callBackContext);
            } else {
                // Final copy of the page's raw params, captured by the callback, which merges them
                // only after the event completes.
                final String isvParams = params;
                bus.post(new PlaceholderEvent(), new Callback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onEventComplete(EventResult eventResult, Subscriber2 subscriber) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            Bundle bundle = null;
                            // Extras are read only from a successful result, so a failed result
                            // takes the same error path as a missing bundle.
                            if (eventResult.isSuccess()) {
                                bundle = eventResult.getExtras();
                            }
                            if (bundle == null) {
                                handleError("系统异常,数据错误", "get detailContext fail", callBackContext);
                                return;
                            }
                            Map map = (Map) bundle.getSerializable("buildOrderParams");
                            if (map == null) {
                                handleError("系统异常,数据错误", "get detailContext fail", callBackContext);
                                return;
                            }
                            // The merged map replaces the entry in the same bundle, so any other
                            // extras reach the purchase page unchanged.
                            bundle.putSerializable("buildOrderParams", mergeISVParamsAndNativeParams(map, isvParams));
                            Nav.from(mContext).withExtras(bundle).toUri(TBBuyOpenPlugin.NAV_URL_PURCHASE);
                            return;
                        }
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/trade/event/i;Lcom/taobao/android/trade/event/j;)V", new Object[]{this, eventResult, subscriber});
                    }

                    @Override
                    public void onEventException(Subscriber2 subscriber) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // An exception in the subscriber reports an error, so the page always
                            // gets an answer on this path.
                            handleError("系统异常,数据错误", "get detailContext exception", callBackContext);
                        } else {
                            ipChange.ipc$dispatch("onEventException.(Lcom/taobao/android/trade/event/j;)V", new Object[]{this, subscriber});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("buildOrderImpl.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callBackContext});
        }
    }

    /**
     * Page keys other than the four removed below are nested under "customization" inside the
     * exParams JSON string. For example, page {"tradeToken":"t","color":"red"} with native
     * {"itemId":"1","exParams":"{\"a\":1}"} gives itemId "1" and exParams holding a:1 and
     * customization {"color":"red"}.
     */
    private HashMap<String, String> mergeISVParamsAndNativeParams(Map<String, String> nativeParams, String isvParams) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject parseObject = JSON.parseObject(isvParams);
            parseObject.remove("tradeToken");
            parseObject.remove("WopcApiContext");
            parseObject.remove("methodParam");
            parseObject.remove("methodName");
            HashMap<String, String> merged = new HashMap<>();
            merged.putAll(nativeParams);
            String exParams = merged.get("exParams");
            // A missing or empty exParams starts from a new object; an existing "customization"
            // key is overwritten.
            JSONObject exParamsJson = TextUtils.isEmpty(exParams) ? new JSONObject() : JSON.parseObject(exParams);
            exParamsJson.put("customization", parseObject);
            merged.put("exParams", exParamsJson.toString());
            return merged;
        }
        return (HashMap) ipChange.ipc$dispatch("mergeISVParamsAndNativeParams.(Ljava/util/Map;Ljava/lang/String;)Ljava/util/HashMap;", new Object[]{this, nativeParams, isvParams});
    }

    /**
     * Sends msg and reason as data fields of an error result to the page's callback.
     */
    private void handleError(String msg, String reason, WVCallBackContext callBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WVResult result = new WVResult();
            result.addData("msg", msg);
            result.addData("reason", reason);
            callBackContext.error(result);
            return;
        }
        ipChange.ipc$dispatch("handleError.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, msg, reason, callBackContext});
    }

    /**
     * Posted only to trigger the subscriber's callback: it carries no parameter, and its id is
     * always 9999. The private constructor limits creation to TBBuyOpenPlugin.
     */
    public static class PlaceholderEvent implements Event {
        public static transient volatile IpChange $ipChange;
        private final int eventId;

        private PlaceholderEvent() {
            this.eventId = 9999;
        }

        @Override
        public int getEventId() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? 9999 : ((Number) ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }

        @Override
        public Object getParam() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return null;
            }
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
    }
}
