/*
 * Weex module that exposes one JS method, call, which routes a named API request through
 * CallManager and streams the results back to script. Parameters are round-tripped through JSON
 * into a CallRequest, which is tagged with the Weex instance id. Timing and success or failure
 * rates are reported to MsgMonitor. When the hosting activity is destroyed, a DestroyEvent
 * carrying the same instance id is posted on the event bus.
 */
package com.taobao.message.message_open_api.adapter;

import android.databinding.ObservableBoolean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.eventbus.EventBus;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.CallRequest;
import com.taobao.message.message_open_api.core.CallResponse;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class OpenAPI4Weex extends WXModule {

    /**
     * Key under which the Weex instance id is stored in request.ext; DestroyEvent later carries
     * the same id.
     */
    public static final String KEY_TAG = "tag";
    private static final String TAG = "OpenAPI4Weex";
    private static final String MONITOR_MODULE = "OpenAPI";
    private static final String MONITOR_POINT_TIME = "invokeTime";
    private static final String MEA_TIME = "time";
    private static final String MONITOR_POINT_RATE = "invokeRate";
    private static final String DIM_API = "api";

    @JSMethod
    public void call(String api, Map<String, Object> paramsMap, JSCallback subscriber) {
        JSONObject params = new JSONObject(paramsMap);

        // The map is serialised to a JSON string and parsed back so fastjson can bind its fields
        // onto CallRequest.
        CallRequest request = JSON.parseObject(params.toJSONString(), CallRequest.class);

        if(request != null) {
            // Replaces any ext the parse produced with a fresh map holding only the tag.
            request.ext = new HashMap<>(1);
            request.ext.put(KEY_TAG, mWXSDKInstance.getInstanceId());
        }

        Map<String, String> dims = new HashMap<>();
        final Map<String, Double> meas = new HashMap<>();
        dims.put(DIM_API, api);
        final long startTime = System.currentTimeMillis();

        // Marks whether the first onNext has been seen, so invoke time and success are recorded
        // once per call even when many values stream in.
        final ObservableBoolean checkFlag = new ObservableBoolean(false);
        CallManager.getInstance().call(mWXSDKInstance.J(), api, request, new IObserver(){

            @Override
            public void onNext(Object value) {
                if(!checkFlag.get()) {
                    checkFlag.set(true);
                    meas.put(MEA_TIME, Double.valueOf(System.currentTimeMillis() - startTime));
                    MsgMonitor.commitStat(MONITOR_MODULE, MONITOR_POINT_TIME, dims, meas);
                    MsgMonitor.commitSuccess(MONITOR_MODULE, MONITOR_POINT_RATE, api);
                }
                // invokeAndKeepAlive keeps the JS callback usable for later values, whereas
                // onError and onComplete use invoke.
                subscriber.invokeAndKeepAlive(CallResponse.next(value));
            }

            @Override
            public void onError(CallException e) {
                // Unlike onNext, errors record elapsed time on every call, with no check of
                // checkFlag.
                meas.put(MEA_TIME, Double.valueOf(System.currentTimeMillis() - startTime));
                MsgMonitor.commitStat(MONITOR_MODULE, MONITOR_POINT_TIME, dims, meas);
                MsgMonitor.commitFail(MONITOR_MODULE, MONITOR_POINT_RATE, api, e.errCode, e.errMsg);
                subscriber.invoke(CallResponse.error(e.errCode, e.errMsg));
            }

            @Override
            public void onComplete() {
                subscriber.invoke(CallResponse.complete());
            }
        });
    }

    /**
     * Event carrying the Weex instance id whose activity was destroyed, so listeners can match it
     * against the tag stored in request.ext.
     */
    public static class DestroyEvent {
        public String tag;

        public DestroyEvent(String tag) {
            this.tag = tag;
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        EventBus.getDefault().post(new DestroyEvent(mWXSDKInstance.getInstanceId()));
    }
}
