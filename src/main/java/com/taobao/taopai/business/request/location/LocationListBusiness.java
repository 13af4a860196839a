/*
 * Fetches recommended points of interest from the location API, version 1.0, as a GET call and
 * delivers the parsed LocationListModel to a listener. The base client reads getApiName and
 * getApiVersion and lets setupRemoteBusiness switch the method to GET. It then calls sendRequest,
 * which names LocationListResponse as the parse type that onSuccess later casts back to. Error
 * callbacks pass straight through to the base class. Each method defers to the static $ipChange
 * hook when it is set, and ipc$super gives that hook a route back to the base-class error
 * handlers.
 */
package com.taobao.taopai.business.request.location;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.request.base.AbsMtopRequestClient;
import com.taobao.taopai.business.request.base.DataCallback2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 地理位置列表接口请求
 */
public class LocationListBusiness extends AbsMtopRequestClient<LocationListParams, LocationListModel> {

    /**
     * When non-null, every method forwards its signature and arguments here and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Instance field read only as the log tag when the listener throws in onSuccess.
     */
    public String TAG_TAOPAI_SHARE = "taopai_share";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.gohigh.location.poiRecommend";
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        // Switches the outgoing call to an HTTP GET before sendRequest starts it.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // Starts the inherited mRemoteBusiness; the class argument fixes the type of the
            // BaseOutDo that onSuccess receives.
            mRemoteBusiness.startRequest(LocationListResponse.class);
        }
    }

    /**
     * 请求成功回调
     *
     * @param mtopResponse     服务器响应的数据对象
     * @param baseOutDo        转换后得到的JavaBean
     */
    @Override
    public void onSuccess(int retryCount, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object pagerRequestComp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(retryCount), mtopResponse, baseOutDo, pagerRequestComp});
            return;
        }
        // Reset first so the flag clears even if no listener is present to receive the data.
        isRequesting = false;

        LocationListResponse mergeR_gmallDecorationResponse;
        if (baseOutDo != null) {
            mergeR_gmallDecorationResponse = (LocationListResponse)baseOutDo;

        } else {
            mergeR_gmallDecorationResponse = null;
        }


        // Only the stored reference is consulted here, with no getListener fallback; if it yields
        // null the result is dropped silently.
        DataCallback2<LocationListModel> listener = mRequestListenerRef.get();

        if (null == listener){
            return;
        }

        try {
            // An absent response object is still reported, as onSuccess(null), so listeners must
            // handle a null model.
            if (mergeR_gmallDecorationResponse != null) {
                listener.onSuccess(mergeR_gmallDecorationResponse.getData());
            } else {
                listener.onSuccess(null);
            }
        } catch (Throwable e) {
            // Listener failures are logged with their stack trace under the share tag instead of
            // escaping into the network callback.
            Log.e(TAG_TAOPAI_SHARE, "Call onSuccess exception", e);
        }
    }


    /**
     * 网络请求出错时会回调
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
        }
        // Once the hook is absent, the error is handled entirely by the base class.
        super.onError(i, mtopResponse, o);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
        }
        // System errors take the same route: no local handling, straight to the base class.
        super.onSystemError(i, mtopResponse, o);
    }

    /**
     * Lets the hook run base-class behaviour on a given instance. The signature string is switched
     * on by its hashCode, and each known case unboxes the arguments from os and calls a private
     * bridge. Any other string raises InstantReloadException naming the string, its hash and this
     * class.
     */
    public static Object ipc$super(LocationListBusiness business, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -743105213:
                business.super$onSystemError(((Number) os[0]).intValue(), (MtopResponse) os[1], os[2]);
                break;
            case -662674828:
                business.super$onError(((Number) os[0]).intValue(), (MtopResponse) os[1], os[2]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/request/location/LocationListBusiness"));
        }
        // Both supported targets are void, so null is the only result.
        return null;
    }

    /**
     * These bridges are needed because a super call can only be made from code inside the subclass
     * itself.
     */
    private void super$onSystemError(int p0, MtopResponse p1, Object p2) {
        super.onSystemError(p0, p1, p2);
    }

    private void super$onError(int p0, MtopResponse p1, Object p2) {
        super.onError(p0, p1, p2);
    }

}
