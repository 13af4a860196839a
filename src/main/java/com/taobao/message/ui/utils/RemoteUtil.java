/*
 * Wraps an MTOP network call as an Observable that emits the response's data JSON once and then
 * completes. The convenience overloads build a Request lazily through a Func0, and the main
 * overload calls that factory at subscription time, so each subscription sends its own request.
 * Subscription work runs on the scheduler from SchedulerProvider. A missing request, a system
 * error, a business error carrying the ret code, or a failure while reading the data each end the
 * stream with an error.
 */
package com.taobao.message.ui.utils;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.datasdk.kit.chain.core.functions.Func0;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import tb.SchedulerProvider;

public class RemoteUtil {
    public static transient volatile IpChange $ipChange;

    public static Observable<JSONObject> requestRemote(final String api) {
        IpChange ipChange = $ipChange;
        // Uses "{}" as the parameter and, through the two-argument constructor, version "1.0".
        return ipChange != null ? (Observable) ipChange.ipc$dispatch("requestRemote.(Ljava/lang/String;)Lio/reactivex/x;", new Object[]{api}) : requestRemote(new Func0<Request>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Request call() {
                IpChange ipChange2 = $ipChange;
                return ipChange2 != null ? (Request) ipChange2.ipc$dispatch("call.()Lcom/taobao/message/ui/utils/RemoteUtil$Request;", new Object[]{this}) : new Request(api, "{}");
            }
        });
    }

    public static Observable<JSONObject> requestRemote(final String api, final String param) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Observable) ipChange.ipc$dispatch("requestRemote.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{api, param}) : requestRemote(new Func0<Request>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Request call() {
                IpChange ipChange2 = $ipChange;
                return ipChange2 != null ? (Request) ipChange2.ipc$dispatch("call.()Lcom/taobao/message/ui/utils/RemoteUtil$Request;", new Object[]{this}) : new Request(api, param);
            }
        });
    }

    /**
     * apiVersion is passed as given; a null is not replaced by "1.0".
     */
    public static Observable<JSONObject> requestRemote(final String api, final String apiVersion, final String param) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Observable) ipChange.ipc$dispatch("requestRemote.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{api, apiVersion, param}) : requestRemote(new Func0<Request>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Request call() {
                IpChange ipChange2 = $ipChange;
                return ipChange2 != null ? (Request) ipChange2.ipc$dispatch("call.()Lcom/taobao/message/ui/utils/RemoteUtil$Request;", new Object[]{this}) : new Request(api, apiVersion, param);
            }
        });
    }

    /**
     * The creator runs on every subscription, so subscribing twice builds two requests and makes
     * two network calls.
     */
    public static Observable<JSONObject> requestRemote(final Func0<Request> creator) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Observable) ipChange.ipc$dispatch("requestRemote.(Lcom/taobao/message/datasdk/kit/chain/core/functions/Func0;)Lio/reactivex/x;", new Object[]{creator}) : Observable.create(new ObservableOnSubscribe<JSONObject>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                    return;
                }
                // Runs on the subscribeOn scheduler's thread, not the subscriber's.
                Request request = creator.call();
                if (request == null) {
                    // A null request ends the stream with an error before any network call is
                    // made.
                    emitter.onError(new Exception("create request fail"));
                    return;
                }
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setApiName(request.api);
                mtopRequest.setVersion(request.apiVersion);
                mtopRequest.setData(request.param);
                // Errors from the listener go through ThreadSafeEmitter.tryOnError rather than
                // directly to emitter.onError.
                CMRemoteBusiness.build(mtopRequest, Env.getTTID()).registeListener(new IRemoteBaseListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        // System errors all map to the fixed message "server down"; the response
                        // details are not passed on.
                        ThreadSafeEmitter.tryOnError(emitter, new Exception("server down"));
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        // The exception message is the response's ret code.
                        ThreadSafeEmitter.tryOnError(emitter, new Exception(mtopResponse.getRetCode()));
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                        } else if (!emitter.isDisposed()) {
                            try {
                                // If reading the data JSON throws, or onNext or onComplete does,
                                // that exception becomes the stream's error.
                                emitter.onNext(mtopResponse.getDataJsonObject());
                                emitter.onComplete();
                            } catch (Exception e) {
                                ThreadSafeEmitter.tryOnError(emitter, e);
                            }
                        }
                    }
                }).startRequest();
            }
        }).subscribeOn(SchedulerProvider.scheduler());
    }

    public static class Request {
        public static transient volatile IpChange $ipChange;
        public String api;
        public String apiVersion;
        /**
         * Neither constructor sets this field, and nothing in this class reads it.
         */
        public Object context;
        public String param;

        public Request(@NonNull String api, String apiVersion, String param) {
            // These initial values are overwritten just below by the arguments, so a null api or
            // apiVersion stays null.
            this.api = "";
            this.apiVersion = "1.0";
            this.api = api;
            this.apiVersion = apiVersion;
            this.param = param;
        }

        public Request(@NonNull String api, String param) {
            // Defaults the API version to "1.0".
            this(api, "1.0", param);
        }
    }
}
