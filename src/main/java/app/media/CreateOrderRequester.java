/*
 * Sends the order create call and passes its reply on with no component filtering and no
 * dispatchResult step. On success the returned data replaces the owner's current data before the
 * listener reads it back. Errors go to the listener unchanged.
 */
package app.media;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.c;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 提交订单 (create) 的 Requester
 */
public class CreateOrderRequester extends BaseRequester {

    private Class targetClass;



    /**
     * The manager goes only to the base constructor. This class keeps no manager field and reaches
     * the current data through owner.
     */
    public CreateOrderRequester(OrderDataManager manager, Context context, c submitOrderSection) {
        super(manager, context, submitOrderSection);

    }

    @Override
    public void sendRequest(final ResponseListener2 listener, ComponentData request, Object earlierFrom) {



        if (targetClass == null) {
            // 结果未被使用, targetClass 保持为 null
            getClass().getName();
        }

        // Unlike build and adjust, forCreate takes the class value and the request data, and no
        // trigger.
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
                .forCreate(targetClass, request)
                .send(new RequestCallback2() { //这里再转换一层回调
                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o, boolean fromCache, Map<String, ? extends Object> map) {
                        if (listener != null) {
                            listener.onError(i, mtopResponse, o, fromCache, map);
                        }

                    }

                    @Override
                    public void onSuccess(int i, MtopResponse response, Object o, ComponentData data, Map<String, ? extends Object> map) {

                        // Because the data is stored first, the listener's getCurrentData call
                        // returns this reply's data.
                        owner.setCurrentData(data);

                        if (listener != null) {
                            listener.onSuccess(i, response, o, owner.getCurrentData(), map);
                        }
                    }
                });
    }

}
