/*
 * Wraps one mtop remote call in a cold RxJava Observable that emits the response data as a single
 * JSONObject and then completes. The three convenience overloads build a Request lazily and pass
 * it to the Func0 overload. That overload creates the request at subscription, copies it into an
 * MtopRequest, registers a listener and starts the call. The listener sends success to onNext and
 * onComplete, and sends system or business failures to onError. Subscription is moved onto the io
 * scheduler from SchedulerProvider.
 */
package com.taobao.message.chat.util;

import android.support.annotation.NonNull;

import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.chain.core.functions.Func0;
import com.taobao.message.kit.util.Env;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.media.SchedulerProvider;

public class RemoteUtil {

    /**
     * Holds the api name, version, JSON param string and user id for one call; userId is private
     * but still read by the enclosing class when the call is built.
     */
    public static class Request {

        public String api = "";
        /**
         * Defaults to "1.0", the same version the three-argument constructor passes on.
         */
        public String apiVersion = "1.0";
        public String param;
        public Object context;

        private Long userId;

        public Request(@NonNull String api, String param, Long userId) {
            this(api, "1.0", param, userId);
        }

        public Request(@NonNull String api, String apiVersion, String param, Long userId) {
            this.api = api;
            this.apiVersion = apiVersion;
            this.param = param;
            this.userId = userId;
        }
    }

    public static Observable<JSONObject> requestRemote(final String api, final Long userId){
        // Sends "{}", an empty JSON object, when the caller gives no param.
        return requestRemote(() -> new RemoteUtil.Request(api, "{}", userId));
    }

    public static Observable<JSONObject> requestRemote(final String api, final String param, final Long userId){
        return requestRemote(() -> new RemoteUtil.Request(api, param, userId));
    }

    public static Observable<JSONObject> requestRemote(final String api, final String apiVersion, final String param, final Long userId){
        return requestRemote(() -> new RemoteUtil.Request(api, apiVersion, param, userId));
    }

    /**
     * The creator runs inside subscribe, so each subscription builds its own Request and starts
     * its own network call; a null Request ends the stream with a "create request fail" error
     * before anything is sent.
     */
    public static Observable<JSONObject> requestRemote(Func0<RemoteUtil.Request> creator){
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                Request request = creator.call();
                if(request == null){
                    emitter.onError(new Exception("create request fail"));
                    return;
                }
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setApiName(request.api);
                mtopRequest.setVersion(request.apiVersion);
                mtopRequest.setData(request.param);
                // Builds the business with the TTID from Env and the request's user id, registers
                // the listener, then starts the request.
                CMRemoteBusiness.build(mtopRequest, Env.getTTID(), request.userId).registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o){
                        // System errors become a fixed "server down" message and go through
                        // tryOnError, as do the other failure paths.
                        ThreadSafeEmitter.tryOnError(emitter, new Exception("server down"));
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // Nothing is emitted once the subscriber has disposed; if reading the data
                        // JSON throws, the exception becomes an onError instead of escaping the
                        // callback.
                        if(!emitter.isDisposed()){
                            try {
                                JSONObject json = mtopResponse.getDataJsonObject();
                                emitter.onNext(json);
                                emitter.onComplete();
                            }catch (Exception e){
                                ThreadSafeEmitter.tryOnError(emitter, e);
                            }
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        // Business errors use the response's retCode as the exception message.
                        ThreadSafeEmitter.tryOnError(emitter, new Exception(mtopResponse.getRetCode()));
                    }
                }).startRequest();
            }
        }).subscribeOn(SchedulerProvider.io());

    }
}
