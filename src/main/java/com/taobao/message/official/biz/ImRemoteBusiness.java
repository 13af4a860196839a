/*
 * Wraps MTOP network calls as RxJava observables that emit the response's data JSON once and then
 * complete, or fail with an exception. The string overloads of requestRemote each wrap their
 * arguments in a Request factory and delegate to the factory overload, which creates the
 * observable and subscribes it on the SchedulerProvider scheduler. For each subscription, a lambda
 * builds an MtopRequest from that Request, starts it through CMRemoteBusiness with the TTID from
 * Env, and maps the listener callbacks onto the emitter. Each method first checks its static
 * $ipChange hook and, when that hook holds an IpChange, hands the call to ipc$dispatch instead of
 * running its own body.
 */
package com.taobao.message.official.biz;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.IntFunction;
import tb.SchedulerProvider;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class ImRemoteBusiness {
    public static transient volatile IpChange $ipChange;
    private static final String TAB_MENU_ITEM_CACHE = "tab_menu_item_cache";
    public static final String TAG = "MsgCenterRemoteBusiness";

    /**
     * Holds the shared instance, which is created when this holder class is first loaded;
     * getInstance is what triggers that load, so no explicit locking is needed.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static ImRemoteBusiness instance = new ImRemoteBusiness();

        private SingletonHolder() {
        }
    }

    /**
     * Carries the API name, version and JSON-string payload that lambda$requestRemote$11 copies
     * into the MtopRequest.
     */
    public static class Request {
        public static transient volatile IpChange $ipChange;
        public String api;
        public String apiVersion;
        public Object context;
        public String param;

        public Request(@NonNull String api, String apiVersion, String param) {
            // The arguments overwrite these defaults just below, so a null apiVersion passed here
            // stays null; only the two-argument constructor supplies version 1.0.
            this.api = "";
            this.apiVersion = "1.0";
            this.api = api;
            this.apiVersion = apiVersion;
            this.param = param;
        }

        public Request(@NonNull String api, String param) {
            this(api, "1.0", param);
        }
    }

    public static ImRemoteBusiness getInstance() {
        IpChange ipChange = $ipChange;
        return (ImRemoteBusiness) (!(ipChange instanceof IpChange) ? SingletonHolder.instance : ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/official/biz/ImRemoteBusiness;", new Object[0]));
    }

    /**
     * Sends version 1.0 with the payload "{}" through the factory overload; the int the factory
     * receives is ignored.
     */
    public static Observable<JSONObject> requestRemote(final String api) {
        IpChange ipChange = $ipChange;
        return (Observable) (!(ipChange instanceof IpChange) ? requestRemote(i -> lambda$requestRemote$8(api, i)) : ipChange.ipc$dispatch("requestRemote.(Ljava/lang/String;)Lio/reactivex/y;", new Object[]{api}));
    }

    public static Request lambda$requestRemote$8(String api, int i) throws Exception {
        IpChange ipChange = $ipChange;
        return (Request) (!(ipChange instanceof IpChange) ? new Request(api, "{}") : ipChange.ipc$dispatch("lambda$requestRemote$8.(Ljava/lang/String;I)Lcom/taobao/message/official/biz/ImRemoteBusiness$Request;", new Object[]{api, Integer.valueOf(i)}));
    }

    /**
     * Uses the caller's param as the payload, with the version fixed at 1.0 by the two-argument
     * Request constructor.
     */
    public static Observable<JSONObject> requestRemote(final String api, final String param) {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? requestRemote(i -> lambda$requestRemote$9(api, param, i)) : (Observable) ipChange.ipc$dispatch("requestRemote.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/y;", new Object[]{api, param});
    }

    public static Request lambda$requestRemote$9(String api, String param, int i) throws Exception {
        IpChange ipChange = $ipChange;
        return (Request) (!(ipChange instanceof IpChange) ? new Request(api, param) : ipChange.ipc$dispatch("lambda$requestRemote$9.(Ljava/lang/String;Ljava/lang/String;I)Lcom/taobao/message/official/biz/ImRemoteBusiness$Request;", new Object[]{api, param, Integer.valueOf(i)}));
    }

    /**
     * Passes the caller's version through unchanged, so a null apiVersion reaches setVersion as
     * null rather than falling back to 1.0.
     */
    public static Observable<JSONObject> requestRemote(final String api, final String apiVersion, final String param) {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? requestRemote(i -> lambda$requestRemote$10(api, apiVersion, param, i)) : (Observable) ipChange.ipc$dispatch("requestRemote.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/y;", new Object[]{api, apiVersion, param});
    }

    public static Request lambda$requestRemote$10(String api, String apiVersion, String param, int i) throws Exception {
        IpChange ipChange = $ipChange;
        return (Request) (!(ipChange instanceof IpChange) ? new Request(api, apiVersion, param) : ipChange.ipc$dispatch("lambda$requestRemote$10.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lcom/taobao/message/official/biz/ImRemoteBusiness$Request;", new Object[]{api, apiVersion, param, Integer.valueOf(i)}));
    }

    /**
     * Observable.create makes the observable cold, so each subscription issues its own network
     * request, and subscribeOn runs the building and starting of that request on the
     * SchedulerProvider scheduler.
     */
    public static Observable<JSONObject> requestRemote(final IntFunction<Request> requestFactory) {
        IpChange ipChange = $ipChange;
        return (Observable) (!(ipChange instanceof IpChange) ? Observable.<JSONObject>create(subscriber -> lambda$requestRemote$11(requestFactory, subscriber)).subscribeOn(SchedulerProvider.getScheduler()) : ipChange.ipc$dispatch("requestRemote.(Ltb/gss;)Lio/reactivex/y;", new Object[]{requestFactory}));
    }

    // Builds the MTOP request and forwards its result to the emitter
    public static void lambda$requestRemote$11(IntFunction requestFactory, final ObservableEmitter<JSONObject> subscriber) throws Exception {
        // The null check comes first, so when no hook is installed the local body runs.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The factory is always called with 0, and the factories built by the overloads above
            // ignore that argument.
            Request request = (Request) requestFactory.apply(0);
            // A factory that returns null ends the stream with an error, and no request is sent.
            if (request == null) {
                ThreadSafeEmitter.tryOnError(subscriber, new Exception("create request fail"));
                return;
            }
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(request.api);
            mtopRequest.setVersion(request.apiVersion);
            mtopRequest.setData(request.param);
            // The listener captures the emitter, so the stream ends only when one of its three
            // callbacks fires; it is registered on the builder before startRequest is called.
            CMRemoteBusiness.build(mtopRequest, Env.getTTID()).registeListener(new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    IpChange change = $ipChange;
                    if (change == null || !(change instanceof IpChange)) {
                        // If reading the data JSON or emitting it throws, tryOnError passes the
                        // exception to the emitter instead of letting it escape into the network
                        // callback.
                        try {
                            subscriber.onNext(mtopResponse.getDataJsonObject());
                            subscriber.onComplete();
                        } catch (Exception e) {
                            ThreadSafeEmitter.tryOnError(subscriber, e);
                        }
                    } else {
                        change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, o});
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange change = $ipChange;
                    if (change == null || !(change instanceof IpChange)) {
                        // For business errors, the exception message is the response's return
                        // code.
                        ThreadSafeEmitter.tryOnError(subscriber, new Exception(mtopResponse.getRetCode()));
                    } else {
                        change.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, Integer.valueOf(i), mtopResponse, o});
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange change = $ipChange;
                    if (change == null || !(change instanceof IpChange)) {
                        // System errors always carry the fixed message "server down", and the
                        // response details are not passed on.
                        ThreadSafeEmitter.tryOnError(subscriber, new Exception("server down"));
                    } else {
                        change.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, Integer.valueOf(i), mtopResponse, o});
                    }
                }
            }).startRequest();
            return;
        }
        // When a hook is installed, the dispatched call replaces the whole body, and no request is
        // made here.
        ipChange.ipc$dispatch("lambda$requestRemote$11.(Ltb/gss;Lio/reactivex/aa;)V", new Object[]{requestFactory, subscriber});
    }
}
