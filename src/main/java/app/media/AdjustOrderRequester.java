/*
 * Sends the order adjust call for one triggering component and turns its reply into updated page
 * data. A caller must first store the trigger with setTrigger2 and then call sendRequest. The
 * settings from componentData, the trigger and the request data feed one RequestBuilder2 chain.
 * Errors go straight to the listener, while a success may be filtered, is dispatched to the
 * manager, and then reports the manager's current data.
 */
package app.media;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.c;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 调整订单 (adjust) 的 Requester
 */
public class AdjustOrderRequester extends BaseRequester {


    public OrderDataManager manager;

    /**
     * Set by setTrigger2 and never cleared here, so each later sendRequest reuses the last trigger
     * until it is replaced.
     */
    private IDMComponent trigger;

    public AdjustOrderRequester(OrderDataManager manager, Context context, c adjustOrderSection) {
        super(manager, context, adjustOrderSection);
        this.manager = manager;
    }

    /**
     * 赋值 trigger
     */
    public void setTrigger2(IDMComponent comp) {
        this.trigger = comp;
    }

    @Override
    public void sendRequest(final ResponseListener2 listener, ComponentData request, Object earlierFrom) {



        // Without a trigger the call fails at once with IllegalStateException and no request is
        // sent.
        if (trigger == null) {
            throw new IllegalStateException("we find you not call setTrigger() method first before you call AdjustOrderRequester's sendRequest() method");
        }

        new RequestBuilder2()
                .apiName(componentData.b())
                .version(componentData.c())
                .needEcode(componentData.d())
                .needSession(componentData.f())
                .unitStrategy(componentData.k())
                .headers(componentData.l())
                .postMethod(componentData.e())
                .useWua(componentData.h())
                .bizId(componentData.j())
                .requestParams(componentData.i())
                .ttid(componentData.g())
                .bizName("buy")
                .forAdjust(trigger, request)
                .send(new RequestCallback2() { //这里再转换一层回调

                    @Override //请求异常
                    public void onError(int i, MtopResponse mtopResponse, Object o, boolean fromCache, Map<String, ? extends Object> map) {
                        if (listener != null) {
                            listener.onError(i, mtopResponse, o, fromCache, map);
                        }
                    }

                    @Override // 请求成功的方法
                    public void onSuccess(int i, MtopResponse response, Object o, ComponentData data, Map<String, ? extends Object> map) {

                        //需要 reload 时先过滤组件，再分发结果
                        if (map != null && map.get("reload") instanceof Boolean && (boolean) map.get("reload")) {

                            ComponentFilter2.processComponents(manager, data);
                        }

                        dispatchResult(manager, data);
                        if (listener != null) {
                            // The listener gets the manager's current data after dispatch, not the
                            // raw data from the reply.
                            listener.onSuccess(i, response, o, manager.getCurrentData(), map);
                        }
                    }
                });
    }
}
