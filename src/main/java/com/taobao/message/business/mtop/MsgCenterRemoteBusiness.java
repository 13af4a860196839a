/*
 * Wraps several mtop network calls used by the message center so that callers get results through
 * simple listeners or an RxJava stream. Each instance method builds a typed request, registers an
 * IRemoteBaseListener, and starts the request with a response class so the framework hands a
 * parsed BaseOutDo to onSuccess. onError and onSystemError are forwarded to the caller's listener.
 * The static requestRemote overloads build a generic MtopRequest from api name, version and JSON
 * parameter text and emit the response's data JSON through an Observable subscribed on the IO
 * scheduler. The instance methods are reached through one shared instance created lazily by
 * SingletonHolder.
 */
package com.taobao.message.business.mtop;

import android.support.annotation.NonNull;

import com.taobao.message.business.mtop.getDaifuContactList.MtopTaobaoAmpImGetDaifuContactListRequest;
import com.taobao.message.business.mtop.getDaifuContactList.MtopTaobaoAmpImGetDaifuContactListResponse;
import com.taobao.message.business.mtop.getDaifuContactList.MtopTaobaoAmpImGetDaifuContactListResponseData;
import com.taobao.message.business.mtop.getshareshop.MtopAmpMessageGetShopsFromFavoriteRequest;
import com.taobao.message.business.mtop.getshareshop.MtopAmpMessageGetShopsFromFavoriteResponse;
import com.taobao.message.business.mtop.getshareshop.MtopAmpMessageGetShopsFromFavoriteResponseData;
import com.taobao.message.business.mtop.queryMsgAttr.MtopAmpAmpserviceQueryMsgAttrRequest;
import com.taobao.message.business.mtop.queryMsgAttr.MtopAmpAmpserviceQueryMsgAttrResponse;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareShopMsgListListener;
import com.taobao.message.constant.Constants;
import com.taobao.message.constant.MessageCenterConstant;
import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import tb.RequestFactory;
import tb.SchedulerProvider;

public class MsgCenterRemoteBusiness {
    private static final String TAB_MENU_ITEM_CACHE = "tab_menu_item_cache";
    public static final String TAG = "MsgCenterRemoteBusiness";

    /**
     * Returns the single instance held by SingletonHolder; the JVM initializes the holder class
     * once, on first call, so no explicit locking is needed.
     */
    public static MsgCenterRemoteBusiness getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Requests favorite shops starting at startTime. The listener gets the list, end time and end
     * flag only when the parsed data exists and reports isSuccess; every other outcome ends in
     * listener.onError.
     */
    public void getShareShopFromFavorite(long startTime, GetShareShopMsgListListener listener) {
        // Final copy so the anonymous listener below can capture it; every callback checks it for
        // null, so a null listener just drops the result.
        final GetShareShopMsgListListener tempListener = listener;
        MtopAmpMessageGetShopsFromFavoriteRequest mtopShopsReq = new MtopAmpMessageGetShopsFromFavoriteRequest();
        mtopShopsReq.setStartTime(startTime);
        // The application context, request object and TTID go into the builder; the value from the
        // chain ending in showLoginUI(true) is the RemoteBusiness configured and started below.
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), mtopShopsReq, TaoHelper.getTTID()).registeListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Error codes are logged only in debug builds; the caller is notified either way.
                if(Env.isDebug()) {
                    MessageLog.e(TAG, i);
                }
                if (tempListener != null) {
                    tempListener.onError(i, mtopResponse.getRetMsg());
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null && baseOutDo instanceof MtopAmpMessageGetShopsFromFavoriteResponse) {
                    MtopAmpMessageGetShopsFromFavoriteResponseData responseData = ((MtopAmpMessageGetShopsFromFavoriteResponse) baseOutDo).getData();
                    if (responseData != null && responseData.isSuccess()) {
                        if (tempListener != null) {
                            tempListener.onTimeSuccess(responseData.getList(), responseData.getEndTime(), responseData.getIsEnd());
                        }
                        return;
                    }
                }
                // Reached when the parsed object has the wrong type, its data is null, or
                // isSuccess is false; all three report code -2 with the same text.
                if (tempListener != null) {
                    tempListener.onError(-2, "net success,data empty");
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if(Env.isDebug()) {
                    MessageLog.e(TAG, i);
                }
                if (tempListener != null) {
                    tempListener.onError(i,mtopResponse.getRetMsg());
                }
            }
        }).showLoginUI(true);
        remoteBusiness.setBizId(MessageCenterConstant.BIZ_ID);
        // Passing the response class tells the framework which type to parse into, which is what
        // the instanceof check in onSuccess depends on.
        remoteBusiness.startRequest(MtopAmpMessageGetShopsFromFavoriteResponse.class);
    }

    /**
     * Queries attributes for a batch of message ids. The ids travel as one JSON array string, e.g.
     * ["a","b"] becomes the text ["a","b"] set on the request; the result is a string-to-string
     * map.
     */
    public void getMessageAttrs(List<String> ids,String type,GetMessageAttrListener listener){
        MtopAmpAmpserviceQueryMsgAttrRequest mtopAmpAmpserviceQueryMsgAttrRequest = new MtopAmpAmpserviceQueryMsgAttrRequest();
        mtopAmpAmpserviceQueryMsgAttrRequest.setIds(com.alibaba.fastjson.JSONObject.toJSONString(ids));
        mtopAmpAmpserviceQueryMsgAttrRequest.setType(type);
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), mtopAmpAmpserviceQueryMsgAttrRequest, TaoHelper.getTTID()).registeListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (Env.isDebug()) {
                    LocalLog.d(TAG, "Get Share Item List ERROR:" + mtopResponse.getRetMsg());
                }
                if(listener!=null){
                    listener.onError(i, mtopResponse.getRetMsg());
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (Env.isDebug()) {
                    LocalLog.d(TAG, "Get Share Item List Success:" + mtopResponse.getRetMsg());
                }
                // A wrong type or a null map both fall through to the error call below, so
                // onGetMessageAttrSuccess never receives null.
                if (baseOutDo != null && baseOutDo instanceof MtopAmpAmpserviceQueryMsgAttrResponse) {
                    MtopAmpAmpserviceQueryMsgAttrResponse response = (MtopAmpAmpserviceQueryMsgAttrResponse) baseOutDo;
                    Map<String,String> map =  response.getData();
                    if(map!=null) {
                        if(listener!=null){
                            listener.onGetMessageAttrSuccess(map);
                        }

                        return;
                    }
                }
                if(listener!=null){
                    // Unlike the -2 used by the other methods, this path reports code 0, with the
                    // server message suffixed by a note that the data is empty.
                    listener.onError(0, mtopResponse.getRetMsg()+":数据为空");
                }

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (Env.isDebug()) {
                    LocalLog.d(TAG, "Get Share Item List ERROR:" + mtopResponse.getRetMsg());
                }
                if (listener != null) {
                    listener.onError(i, mtopResponse.getRetMsg());
                }
            }
        }).showLoginUI(true);
        remoteBusiness.setBizId(MessageCenterConstant.BIZ_ID);
        remoteBusiness.startRequest(MtopAmpAmpserviceQueryMsgAttrResponse.class);
    }

    /**
     * Fetches the contact list without an explicit context and without showLoginUI. Both error
     * callbacks pass mtopResponse.getResponseCode() instead of the callback's int argument.
     */
    public void getAliPayDaifuContact(final GetDaifuContactListener listener) {
        RemoteBusiness business = CMRemoteBusiness.build(new MtopTaobaoAmpImGetDaifuContactListRequest(),
            TaoHelper.getTTID());

        // Uses a different biz id from the other two methods; both the biz id and the listener are
        // set before startRequest.
        business.setBizId(Constants.WX_BIZ_ID);
        business.registeListener(new IRemoteBaseListener() {
            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                if (listener != null) {
                    listener.onError(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo data, Object requestContext) {
                // Null or a wrong type is rejected first, so the cast below cannot fail.
                if (data == null || !(data instanceof MtopTaobaoAmpImGetDaifuContactListResponse)) {
                    if (listener != null) {
                        listener.onError(-2, "net success,data empty");
                    }
                    return;
                }
                MtopTaobaoAmpImGetDaifuContactListResponseData returnData = ((MtopTaobaoAmpImGetDaifuContactListResponse) data).getData();
                if (returnData != null) {
                    if (listener != null) {
                        // Forwards the contact data together with the flag telling whether recent
                        // contacts are enabled.
                        listener.onSuccess(returnData.getData(), returnData.isEnableRecentContact());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(-2, "net success,data empty");
                    }
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                if (listener != null) {
                    listener.onError(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                }
            }

        });

        business.startRequest(MtopTaobaoAmpImGetDaifuContactListResponse.class);
    }

    /**
     * Holder idiom: instance is built when this nested class is first touched, which happens
     * inside getInstance.
     */
    public static class SingletonHolder{
        private static MsgCenterRemoteBusiness instance = new MsgCenterRemoteBusiness();

        private SingletonHolder() {
        }
    }

    /**
     * Shortcut with an empty JSON object "{}" as the parameter and the default version "1.0" from
     * Request.
     */
    public static Observable<JSONObject> requestRemote(String api) {
        return requestRemote(i -> new Request(api, "{}"));
    }

    public static Observable<JSONObject> requestRemote(String api, String param) {
        return requestRemote(i -> new Request(api, param));
    }

    /**
     * Same as above with an explicit version; each overload wraps its arguments in a factory so
     * the Request is built per subscription.
     */
    public static Observable<JSONObject> requestRemote(String api, String apiVersion, String param) {
        return requestRemote(i -> new Request(api, apiVersion, param));
    }

    /**
     * Nothing runs until subscription; every subscribe calls the factory again with argument 0 and
     * issues a fresh network request. The factory and startRequest run on the IO scheduler because
     * of subscribeOn.
     */
    public static Observable<JSONObject> requestRemote(RequestFactory<Request> requestFactory) {
        return Observable.create((ObservableEmitter<JSONObject> emitter) -> {
            Request request = requestFactory.apply(0);
            // A factory that returns null ends the stream with an error instead of sending a
            // request.
            if (request == null) {
                ThreadSafeEmitter.tryOnError(emitter, new Exception("create request fail"));
            } else {
                MtopRequest mtopRequest = new MtopRequest();
                // The api name, version and raw JSON parameter text are copied straight onto the
                // generic request; nothing here validates them.
                mtopRequest.setApiName(request.api);
                mtopRequest.setVersion(request.apiVersion);
                mtopRequest.setData(request.param);

                CMRemoteBusiness.build(mtopRequest, TaoHelper.getTTID())
                    .registeListener(new IRemoteBaseListener() {
                        @Override
                        public void onError(int requestType, MtopResponse response, Object handler) {
                            // Business errors and system errors are turned into the same kind of
                            // Exception carrying the server's message, so subscribers cannot tell
                            // them apart.
                            ThreadSafeEmitter.tryOnError(emitter, new Exception(response.getRetMsg()));
                        }

                        @Override
                        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo data, Object handler) {
                            // Emits one item, the response's data JSON object, then completes.
                            // Emitter calls go through ThreadSafeEmitter's try helpers instead of
                            // the emitter itself.
                            ThreadSafeEmitter.tryOnNext(emitter, mtopResponse.getDataJsonObject());
                            ThreadSafeEmitter.tryOnCompleted(emitter);
                        }

                        @Override
                        public void onSystemError(int requestType, MtopResponse response, Object handler) {
                            ThreadSafeEmitter.tryOnError(emitter, new Exception(response.getRetMsg()));
                        }
                    }).startRequest();

            }
        }).subscribeOn(SchedulerProvider.io());
    }

    /**
     * Plain holder for one call's api name, version and JSON parameter text; context is public but
     * not read in this class.
     */
    public static class Request {
        public Object context;
        /**
         * The default values are overwritten by both constructors; apiVersion ends as "1.0" only
         * through the two-argument constructor.
         */
        public String api = "";
        public String apiVersion = "1.0";
        public String param;

        public Request(@NonNull String api, String apiVersion, String param) {
            this.api = api;
            this.apiVersion = apiVersion;
            this.param = param;
        }

        /**
         * Delegates with version "1.0", so requestRemote(api, param) and new Request(api, "1.0",
         * param) build the same request.
         */
        public Request(@NonNull String api, String param) {
            this(api, "1.0", param);
        }
    }
}
