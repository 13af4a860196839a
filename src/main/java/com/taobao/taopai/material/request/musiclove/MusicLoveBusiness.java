/*
 * Sends one music-like request and turns its network outcome into MusicLoveListener callbacks. The
 * caller builds it with params and a listener, then calls requestNet, which copies the params into
 * a MusicLoveRequest and starts it through RemoteBusiness with this object registered as the
 * receiver. cancel later stops that same RemoteBusiness. The success, error and system-error
 * callbacks each run the base-class handler first, then report to the listener. Caching is
 * switched off in the constructor and the cache hooks are empty. Each overridden method first
 * checks the static $ipChange and, when one is set, forwards its call there instead of running its
 * own body.
 */
package com.taobao.taopai.material.request.musiclove;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.base.MaterialErrorHandler;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Typed on Object because no result data is parsed here, only whether the call succeeded.
 */
public class MusicLoveBusiness extends BaseMaterialBusiness<Object> {
    /**
     * When non-null, each method that reads this hands its call to it and skips its own body.
     */
    public transient static volatile IpChange $ipChange;

    private static final String TAG = "MusicLove";
    /**
     * The same object given to super, kept here so requestNet can read it.
     */
    private MusicLoveParams mParams;
    /**
     * Set by requestNet and null until then, which is why cancel checks it.
     */
    private RemoteBusiness mRemoteBusiness;
    /**
     * May be null, in which case onSuccess reports nothing.
     */
    private MusicLoveListener mListener;

    public MusicLoveBusiness(MusicLoveParams params, MusicLoveListener listener) {
        super(params);
        mParams = params;
        mListener = listener;
        // This changes the caller's params object after the base constructor has already received
        // it. getCacheFilePath and parseCacheData return null in any case.
        params.setUseCache(false);
    }

    @Override
    public void requestNet() {
        IpChange ipChange = $ipChange;
        // Hook for patched code. The dispatch key is the method name plus its JVM descriptor, and
        // the receiver goes first in the argument array.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestNet.()V", new Object[]{this});
            return;
        }
        // Each value comes from mParams; the int vendor type widens to the request's long field.
        MusicLoveRequest request = new MusicLoveRequest();
        request.setBizLine(mParams.getBizLine());
        request.setBizScene(mParams.getBizScene());
        request.setClientVer(mParams.getClientVer());
        request.setId(mParams.getId());
        request.setVendorType(mParams.getVendorType());
        mRemoteBusiness = RemoteBusiness.build(request);
        // Registering before startRequest is what lets the response callbacks below reach this
        // object.
        mRemoteBusiness.registeListener(this);
        mRemoteBusiness.startRequest(MusicLoveResponse.class);

    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }
        // Does nothing if requestNet was never called.
        if (mRemoteBusiness != null) {
            mRemoteBusiness.cancelRequest();
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, o});
            return;
        }
        // The base handler runs before any listener check, so it also runs when mListener is null.
        super.onSuccess(requestType, mtopResponse, baseOutDo, o);
        if (mListener == null) {
            return;
        }
        // A null response is reported with code success_response_null and an empty message.
        if (mtopResponse == null) {
            mListener.onFailure("success_response_null", "");
            return;
        }
        // Only the response type is checked here. MusicLoveResponse carries no data, so getting
        // this far is the whole success signal.
        if (baseOutDo instanceof MusicLoveResponse) {
            mListener.onLoveSuccess();
        } else {
            // Any other out object, including null, reports the response's ret code together with
            // its string form.
            mListener.onFailure(mtopResponse.getRetCode(), "success data == null," + mtopResponse.toString());
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, o});
            return;
        }
        super.onSystemError(requestType, mtopResponse, o);
        // Hands the listener, which may be null, the response and this path's own code string to
        // MaterialErrorHandler.
        MaterialErrorHandler.handleError(mListener, mtopResponse, "system_error_response_null");
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, o});
            return;
        }
        super.onError(requestType, mtopResponse, o);
        // Same as onSystemError but with a different code string, so the two failure paths stay
        // distinguishable.
        MaterialErrorHandler.handleError(mListener, mtopResponse, "error_response_null");
    }

    /**
     * Lets patched code call the base-class versions of the three callbacks. The name's hashCode
     * is matched against three fixed values, and each one leads to one super$ helper, with args[0]
     * unboxed from Number to int and the rest cast. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(MusicLoveBusiness business, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -743105213) {
            if (hashCode != -662674828) {
                if (hashCode != 2057952281) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/taopai/material/request/musiclove/MusicLoveBusiness"));
                }
                business.super$onSuccess(((Number) args[0]).intValue(), (MtopResponse) args[1], (BaseOutDo) args[2], args[3]);
                return null;
            }
            business.super$onError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
            return null;
        }
        business.super$onSystemError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
        return null;
    }

    @Override
    public String getUtRequestKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUtRequestKey.()Ljava/lang/String;", new Object[]{this});
        }
        // Constant key string that this request type returns to the base class.
        return "music_love";
    }

    @Override
    public void handleCacheLoaded(Object data) {
        // Does nothing unless patched, since this request has no cache.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleCacheLoaded.(Ljava/lang/Object;)V", new Object[]{this, data});
        }
    }

    @Override
    public String getCacheFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCacheFilePath.()Ljava/lang/String;", new Object[]{this});
        }
        // No cache file exists for this request.
        return null;
    }


    @Override
    public Object parseCacheData(String cacheJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("parseCacheData.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, cacheJson});
        }
        // Nothing is ever parsed from a cache here.
        return null;
    }

    /**
     * Private bridges that let the static ipc$super reach the superclass implementations through
     * an instance.
     */
    private void super$onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.onSuccess(requestType, mtopResponse, baseOutDo, o);
    }

    private void super$onError(int requestType, MtopResponse mtopResponse, Object o) {
        super.onError(requestType, mtopResponse, o);
    }

    private void super$onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        super.onSystemError(requestType, mtopResponse, o);
    }
}
