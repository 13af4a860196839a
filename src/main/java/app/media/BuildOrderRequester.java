/*
 * Sends the order build call and, on success, always filters the returned components before
 * dispatching them to the manager, unlike the adjust requester, which filters only on reload.
 * Errors reach the listener unchanged, and a success hands the listener the manager's current data
 * rather than the raw reply data.
 */
package app.media;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.c;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 构建订单 (build) 的 Requester
 */
public class BuildOrderRequester extends BaseRequester {


    public OrderDataManager manager;

    public BuildOrderRequester(OrderDataManager manager, Context context, c buildOrderSection) {
        super(manager, context, buildOrderSection);
        this.manager = manager;
    }

    @Override
    public void sendRequest(final ResponseListener2 listener, ComponentData request, Object earlierFrom) {


        // Takes the same componentData settings as the other requesters, but forBuild receives
        // neither a trigger nor the request data.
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
                .forBuild()
                .send(new RequestCallback2() { //这里再转换一层回调


                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o, boolean fromCache, Map<String, ? extends Object> map) {
                        if (listener != null) {
                            listener.onError(i, mtopResponse, o, fromCache, map);
                        }

                    }

                    @Override
                    public void onSuccess(int i, MtopResponse response, Object o, ComponentData data, Map<String, ? extends Object> map) {

                        // Filtering must come before dispatchResult so the manager receives the
                        // processed list, with BundleLineComponent entries inserted and bizCodes
                        // already collected.
                        ComponentFilter2.processComponents(manager, data);  //过滤组件
                        dispatchResult(manager, data);
                        if (listener != null) {
                            listener.onSuccess(i, response, o, manager.getCurrentData(), map);
                        }
                    }
                });
    }
}
