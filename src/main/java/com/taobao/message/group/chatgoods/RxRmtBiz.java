/*
 * Sends one remote call through a RemoteBusiness object and reports its outcome to a DataCallback
 * typed as a map from string keys to LikeItem. create first registers a listener and only then
 * starts the request with the given output class. On success the listener pushes the response data
 * and then signals completion. Both system errors and business errors end in onError, carrying the
 * request type as text and the raw MtopResponse, and never reach onComplete.
 */
package com.taobao.message.group.chatgoods;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RxRmtBiz {
    /**
     * When this field is non-null, each method here hands its arguments to it and skips its own
     * body; the anonymous listener below has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 发起请求，并将结果回调给 callback
     */
    public static void create(final RemoteBusiness rmtBiz, final Class outDomainClass, final DataCallback<Map<String, LikeItem>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("create.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;Ljava/lang/Class;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{rmtBiz, outDomainClass, callback});
            return;
        }
        // The listener is registered before startRequest so that it is already attached when any
        // outcome arrives.
        rmtBiz.registeListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                    return;
                }
                // The error code passed on is the request type turned into text, so request type 3
                // gives "3". The message is always empty, and the response rides in the third
                // argument.
                callback.onError("" + requestType, "", mtopResponse);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
                } else {
                    // At runtime the cast checks only that the data is a Map. Its values are
                    // assumed to be LikeItem, as MtopTaobaoAmpImGetChatItemsResponse declares.
                    callback.onData((Map<String, LikeItem>) baseOutDo.getData());
                    // onComplete follows onData only on this path; neither error path calls it.
                    callback.onComplete();
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, requestContext});
                    return;
                }
                // Uses the same argument mapping as onSystemError, so the two failure kinds can be
                // told apart only through the MtopResponse.
                callback.onError("" + requestType, "", mtopResponse);
            }
        });
        // outDomainClass names the BaseOutDo subclass the response is parsed into, and its getData
        // result is what reaches onData above.
        rmtBiz.startRequest(outDomainClass);
    }
}
