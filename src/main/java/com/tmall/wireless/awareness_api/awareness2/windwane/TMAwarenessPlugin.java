/*
 * Lets WindVane H5 pages drive the awareness engine through a JS bridge. A page calls registerRule
 * or unregisterRule with a JSON params string, and every outcome is sent back as an event fired on
 * the stored callback context. initialize creates the engine and marks the plugin as connecting.
 * Registrations that arrive before the connection result are queued and replayed by the status
 * listener. Registered rules are kept by rule id, so unregisterRule and onDestroy can hand the
 * same rule objects back to the engine. A triggered rule fires an EXECUTE event, and failures and
 * triggers are also sent to UT analytics.
 */
package com.tmall.wireless.awareness_api.awareness2.windwane;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.tmall.awareness_sdk.rule.BaseRule;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tb.AwarenessEngine2;

public class TMAwarenessPlugin extends WVApiPlugin {
    private static final String KEY_MINSK_MODULE_NAME = "awareness";
    private static final String KEY_PAGE_NAME = "AWARENESS";
    private static final String TAG = "TMAwarenessPlugin";
    private static final String ACTION_REGISTER_RULE = "registerRule";
    private static final String ACTION_UNREGISTER = "unregisterRule";
    private static final String SUCCESS = "1";
    private static final String ERROR = "-1";
    private static final String EVENT_REGISTER = "AWARENESS.Event.REGISTER";
    private static final String EVENT_EXECUTE = "AWARENESS.Event.EXECUTE";
    private static final String EVENT_UNREGISTER = "AWARENESS.Event.UNREGISTER";

    private AwarenessEngine2 mAwareness;
    private ArrayMap<String, AwarenessRule> mRuleMap;
    /**
     * Replaced on every execute call whose params parse as JSON, so all events go to the most
     * recent caller's context, including EXECUTE events from rules registered through an earlier
     * context; fireEvent drops events while this is null.
     */
    private WVCallBackContext mCallback;
    /**
     * Holds registerRule work that arrived while mIsConnecting was true; the status listener runs
     * each entry once and then clears the list.
     */
    private List<Runnable> mPendingRunnable;
    /**
     * These two flags pick one of three registerRule paths: register now, queue, or report an
     * error at once.
     */
    private boolean mIsConnected = false;
    private boolean mIsConnecting = false;

    public TMAwarenessPlugin() {
    }

    @Override
    public void initialize(Context context, IWVWebView webView, Object param) {
        super.initialize(context, webView, param);
        this.mPendingRunnable = new ArrayList();
        this.mRuleMap = new ArrayMap();
        this.mAwareness = new AwarenessEngine2(context, new AwarenessEngine2.StatusListener() {
            @Override
            public void onConnectResult(int errorCode) {
                // Clearing the connecting flag and setting mIsConnected before draining the queue
                // means each queued runnable sees the final result: on a failed connect each one
                // fires a register error carrying its own type.
                TMAwarenessPlugin.this.mIsConnecting = false;
                if(errorCode == 0) {
                    TMAwarenessPlugin.this.mIsConnected = true;
                } else {
                    TMAwarenessPlugin.this.mIsConnected = false;
                }

                // run the registrations that were queued while connecting
                if(TMAwarenessPlugin.this.mPendingRunnable != null && !TMAwarenessPlugin.this.mPendingRunnable.isEmpty()) {
                    Iterator iterator = TMAwarenessPlugin.this.mPendingRunnable.iterator();

                    while(iterator.hasNext()) {
                        Runnable pendingRunnable = (Runnable)iterator.next();
                        pendingRunnable.run();
                    }

                    TMAwarenessPlugin.this.mPendingRunnable.clear();
                }

            }
        });
        // Set only after the engine is constructed; the listener clears it when the connect result
        // arrives.
        this.mIsConnecting = true;
    }

    @Override
    public boolean execute(String method, final String params, final WVCallBackContext callbackContext) {
        // An empty method or params string returns false without firing any event.
        if(!TextUtils.isEmpty(method) && !TextUtils.isEmpty(params)) {
            // With the switch off, mCallback is not updated, so these error events reach whichever
            // context a previous call stored, or are dropped if there is none; execution then
            // falls through to return false.
            if(!this.isAwarenessEnable()) {
                if(method.equals("registerRule")) {
                    this.fireRegisterErrorEvent("", params);
                }

                if(method.equals("unregisterRule")) {
                    JSONObject unregisterResult = new JSONObject();

                    try {
                        unregisterResult.put("success", "-1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    this.fireEvent("AWARENESS.Event.UNREGISTER", unregisterResult);
                    this.commitErrorEvent("AWARENESS.Event.UNREGISTER", params, "");
                }
            } else {
                boolean result = false;
                JSONObject init = null;

                try {
                    // If params is not valid JSON, init stays null and the call returns false
                    // without firing an event.
                    init = new JSONObject(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(init != null) {
                    // True for any method name once params parse, including names that match
                    // neither action.
                    result = true;
                    this.mCallback = callbackContext;
                    if(method.equals("registerRule")) {
                        // Without a "type" key this is -1, for which the rule reports an empty
                        // trigger name.
                        final int type = init.optInt("type", -1);
                        final JSONObject rule = init.optJSONObject("params");
                        // A missing or non-object "params" key returns false before any event
                        // fires.
                        if(rule == null) {
                            return false;
                        }

                        if(this.mIsConnected) {
                            AwarenessRule rule1 = new AwarenessRule(type, rule.toString(), callbackContext);
                            // A return of 0 counts as success. For params
                            // {"type":1,"params":{...}}, the REGISTER detail is
                            // {"success":"1","type":"1","id":<rule id>}.
                            if(this.mAwareness.registerRule(rule1) == 0) {
                                JSONObject registered = new JSONObject();

                                try {
                                    registered.put("success", "1");
                                    registered.put("type", String.valueOf(type));
                                    registered.put("id", rule1.getRuleId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                this.fireEvent("AWARENESS.Event.REGISTER", registered);
                                // Stored so that unregisterRule can find the rule by the id the
                                // page received, and so that onDestroy can unregister it.
                                this.mRuleMap.put(rule1.getRuleId(), rule1);
                            } else {
                                // The type is passed as empty here, so the error event omits
                                // "type" and the analytics record carries an empty type.
                                this.fireRegisterErrorEvent("", params);
                            }
                        } else if(this.mIsConnecting) {
                            // not connected yet: register once the connection result arrives
                            Runnable pendingRegister = new Runnable() {
                                @Override
                                public void run() {
                                    if(TMAwarenessPlugin.this.mIsConnected) {
                                        AwarenessRule pendingRule = new AwarenessRule(type, rule.toString(), callbackContext);
                                        if(TMAwarenessPlugin.this.mAwareness.registerRule(pendingRule) == 0) {
                                            JSONObject registered = new JSONObject();

                                            try {
                                                registered.put("success", "1");
                                                registered.put("type", String.valueOf(type));
                                                registered.put("id", pendingRule.getRuleId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            TMAwarenessPlugin.this.mRuleMap.put(pendingRule.getRuleId(), pendingRule);
                                            TMAwarenessPlugin.this.fireEvent("AWARENESS.Event.REGISTER", registered);
                                        } else {
                                            TMAwarenessPlugin.this.fireRegisterErrorEvent(String.valueOf(type), params);
                                        }
                                    } else {
                                        TMAwarenessPlugin.this.fireRegisterErrorEvent(String.valueOf(type), params);
                                    }

                                }
                            };
                            this.mPendingRunnable.add(pendingRegister);
                        } else {
                            // Reached when the connect attempt has already finished without
                            // success, so the error is reported at once.
                            this.fireRegisterErrorEvent(String.valueOf(type), params);
                        }
                    } else if(method.equals("unregisterRule")) {
                        String ruleId = init.optString("id", "");
                        // The rule is removed from the map before the engine is asked to
                        // unregister it, so it stays untracked even when the engine returns a
                        // nonzero result.
                        AwarenessRule rule2 = this.mRuleMap.remove(ruleId);
                        int data;
                        if(rule2 != null) {
                            data = this.mAwareness.unregisterRule(rule2);
                            JSONObject rule3 = new JSONObject();

                            try {
                                if(data == 0) {
                                    rule3.put("success", "1");
                                } else {
                                    rule3.put("success", "-1");
                                    this.commitErrorEvent("AWARENESS.Event.UNREGISTER", params, String.valueOf(rule2.type));
                                }

                                rule3.put("type", String.valueOf(rule2.type));
                                rule3.put("id", ruleId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            this.fireEvent("AWARENESS.Event.UNREGISTER", rule3);
                        } else {
                            // The id is not in the map: never registered here, already
                            // unregistered, or registered through a queued runnable that failed.
                            JSONObject rulex = new JSONObject();

                            try {
                                rulex.put("success", "-1");
                                rulex.put("id", ruleId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            this.fireEvent("AWARENESS.Event.UNREGISTER", rulex);
                            this.commitErrorEvent("AWARENESS.Event.UNREGISTER", params, "");
                        }
                    }
                }

                return result;
            }
        }

        return false;
    }

    private boolean isAwarenessEnable() {
        boolean enable = true;

        try {
            // Namespace "awareness", key "awareness_switch", default "on". Any other value
            // disables the plugin, and any throwable leaves it enabled.
            String e = OrangeConfig.getInstance().getConfig("awareness", "awareness_switch", "on");
            if(!"on".equals(e)) {
                enable = false;
            }
        } catch (Throwable t) {
        }

        return enable;
    }

    private void fireRegisterErrorEvent(String type, String params) {
        JSONObject rulex = new JSONObject();

        try {
            rulex.put("success", "-1");
            // The connected-path error passes an empty type, and it is left out of the detail
            // rather than written as an empty string.
            if(!TextUtils.isEmpty(type)) {
                rulex.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.fireEvent("AWARENESS.Event.REGISTER", rulex);
        this.commitErrorEvent("AWARENESS.Event.REGISTER", params, type);
    }

    private void fireEvent(String evt, JSONObject detail) {
        if(this.mCallback != null) {
            this.mCallback.fireEvent(evt, detail.toString());
        }

    }

    @Override
    public void onDestroy() {
        if(this.mAwareness != null) {
            int size = this.mRuleMap.size();

            // Walks the map by index and unregisters each rule still tracked, so rules registered
            // by the page do not outlive the WebView.
            for(int i = 0; i < size; ++i) {
                AwarenessRule rule = this.mRuleMap.valueAt(i);
                this.mAwareness.unregisterRule(rule);
            }
        }

        super.onDestroy();
    }

    private void commitErrorEvent(String event, String params, String type) {
        try {
            // Sent as a UT control hit on page "AWARENESS" with a control name marking a sensor
            // module error. Exceptions are printed and swallowed, so analytics failures never
            // reach execute.
            HashMap properties = new HashMap();
            properties.put("errorType", event);
            properties.put("params", params);
            properties.put("type", type);
            UTHitBuilders.UTControlHitBuilder sensorEvent = new UTHitBuilders.UTControlHitBuilder("AWARENESS", "Button-SensorModuleError");
            sensorEvent.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(sensorEvent.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Carries one page-registered rule into the engine. It keeps the raw JSON rule params and the
     * numeric type, and holds the last result fields the engine passed to parseResult until the
     * rule triggers.
     */
    private final class AwarenessRule extends BaseRule {
        public String params;
        public WVCallBackContext callback;
        public int type;
        private int clockWise;
        private int fromDirection;
        private int toDirection;
        private String extraParams;

        public AwarenessRule(int type, String params, WVCallBackContext callback) {
            super("h5", "hybird APi");
            this.type = type;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public String getTriggerName() {
            // Type 1 maps to "gravitySensorTrigger" and type 107 to "sentry"; any other type,
            // including the default -1, gives an empty name.
            return this.type == 1?"gravitySensorTrigger":(this.type == 107?"sentry":"");
        }

        @Override
        public String getRuleParams() {
            return this.params;
        }

        @Override
        public boolean parseResult(String result) throws Exception {
            if(!TextUtils.isEmpty(result)) {
                // Missing keys read as 0 through optInt. The whole raw result string is kept as
                // extraParams, and an empty result leaves the previous values unchanged.
                JSONObject extra = new JSONObject(result);
                this.clockWise = extra.optInt("clock_wise");
                this.fromDirection = extra.optInt("from_direction");
                this.toDirection = extra.optInt("to_direction");
                this.extraParams = result;
            }

            return true;
        }

        @Override
        public boolean onTriggered() throws Exception {
            JSONObject obj = new JSONObject();

            try {
                obj.put("type", String.valueOf(this.type));
                obj.put("id", this.getRuleId());
                // clock_wise is sent as a string, while from_direction and to_direction stay JSON
                // numbers.
                obj.put("clock_wise", String.valueOf(this.clockWise));
                obj.put("from_direction", this.fromDirection);
                obj.put("to_direction", this.toDirection);
                if(!TextUtils.isEmpty(this.extraParams)) {
                    obj.put("extraParams", this.extraParams);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Goes through the outer fireEvent, so the event lands on the plugin's current
            // mCallback, not on the callback field stored in this rule.
            TMAwarenessPlugin.this.fireEvent("AWARENESS.Event.EXECUTE", obj);
            this.commitSuccessEvent();
            return false;
        }

        private void commitSuccessEvent() {
            try {
                HashMap properties = new HashMap();
                properties.put("type", String.valueOf(this.type));
                properties.put("params", this.params);
                UTHitBuilders.UTControlHitBuilder sensorEvent = new UTHitBuilders.UTControlHitBuilder("AWARENESS", "Button-SensorModuleSuccess");
                sensorEvent.setProperties(properties);
                UTAnalytics.getInstance().getDefaultTracker().send(sensorEvent.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
