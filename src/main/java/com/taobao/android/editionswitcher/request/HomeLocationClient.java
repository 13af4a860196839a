/*
 * Sets up and sends the home location mtop call and hands its parsed result to a listener. The
 * base client calls setupMtopRequest, setupRemoteBusiness and sendRequest. sendRequest names
 * HomeLocationResultOutDo_ as the response type, which is why onSuccess can cast to it and unwrap
 * its data. onSuccess resets the isRequesting flag shared with the base class. Each method first
 * checks $ipChange: when a patch is installed, the call goes to the patch and the local body is
 * skipped.
 */
package com.taobao.android.editionswitcher.request;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 首页上报 地址 client
 */
public class HomeLocationClient extends AbsMtopRequestClient<HomeLocationParams, HomeLocationResult> {
    public static transient volatile IpChange $ipChange;
    private final static String TAG = "HomeLocationClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        // These two values name the remote endpoint and its version, so they must match the server
        // side.
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.taobao.wireless.home.location";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0";
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // The base setup runs first, so these two settings override whatever it chose for encoding
        // and session.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        // The request is sent as GET rather than the library's default method.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
            return;
        }
        // The in-flight flag is cleared first, on every success path, even when no listener is
        // left to notify.
        this.isRequesting = false;
        HomeLocationResult homeLocationResult = null;
        // A non-null out-do of any other type would throw ClassCastException here, outside the try
        // below.
        HomeLocationResultOutDo_ homeLocationResultOutDo_ = baseOutDo != null ? (HomeLocationResultOutDo_) baseOutDo : null;
        // If the reference no longer holds a listener, the result is dropped without notice.
        MtopResultListener<HomeLocationResult> mtopRequestListener2 = this.mRequestListenerRef.get();
        if (mtopRequestListener2 != null) {
            try {
                if (homeLocationResultOutDo_ != null) {
                    homeLocationResult = homeLocationResultOutDo_.getData();
                }
                // The listener receives null when the response carried no out-do.
                mtopRequestListener2.onSuccess(homeLocationResult);
            } catch (Throwable th) {
                // Exceptions thrown by the listener are logged and swallowed, so they never reach
                // the network callback.
                Log.e("HomeLocationClient", "Call onSuccess exception", th);
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // The class passed here sets the type the response body is parsed into, which
            // onSuccess later casts back.
            remoteBusiness.startRequest(HomeLocationResultOutDo_.class);
        }
    }

    // Lets the hot-patch dispatcher reach superclass implementations.
    public static Object ipc$super(HomeLocationClient homeLocationClient, String str, Object... objArr) throws InstantReloadException {
        // The method signature is matched by its string hash. The single case routes to the
        // superclass setupMtopRequest, and any other name throws InstantReloadException.
        switch (str.hashCode()) {
            case 1384478442:
                homeLocationClient.super$setupMtopRequest((MtopRequest) objArr[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/editionswitcher/request/HomeLocationClient"));
        }
    }

    /**
     * A bridge so that static dispatch code can reach the superclass setupMtopRequest, which is
     * unreachable from outside the instance.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
