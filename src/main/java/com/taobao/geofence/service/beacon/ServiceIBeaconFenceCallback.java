/*
 * Sends a batch of detected iBeacons to a remote geofence service as one asynchronous POST request
 * and only logs the outcome. invoke wraps the list in an IBeaconCallbackRequest and builds the
 * call through RemoteBusiness. The reply later arrives on the ServiceCallbackDataRemoteListener
 * held by this instance, whose three callbacks write debug logs and do nothing else. Each method
 * checks the static $ipChange hook first and forwards to it when it is set.
 */
package com.taobao.geofence.service.beacon;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.offline.domain.IBeaconDO;
import com.taobao.geofence.offline.mtop.GeofenceServiceCallbackResponse;
import com.taobao.geofence.offline.mtop.IBeaconCallbackRequest;
import com.taobao.passivelocation.utils.Log;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoApplication;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class ServiceIBeaconFenceCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * One listener per callback object, registered on every request this instance starts.
     */
    private ServiceCallbackDataRemoteListener remoteListener = new ServiceCallbackDataRemoteListener();

    public class ServiceCallbackDataRemoteListener implements IRemoteBaseListener {
        public static transient volatile IpChange $ipChange;

        public ServiceCallbackDataRemoteListener() {
        }

        /**
         * The cast to GeofenceServiceCallbackResponse matches the response class passed to
         * startRequest in invoke.
         */
        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestContext) {
            IpChange ipChange = $ipChange;
            if(ipChange != null)
                ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] {
                        this, Integer.valueOf(requestType), response, baseOutDo, requestContext
                });
            else
                Log.d("lbs_sdk.fence_ServiceIBeaconFenceCallback", (new StringBuilder()).append("[onSuccess] service mtop result=").append(((GeofenceServiceCallbackResponse)baseOutDo).getData())
                .toString());
        }

        /**
         * Business-level failure: nothing is retried, so after this log the batch is not sent
         * again.
         */
        @Override
        public void onError(int requestType, MtopResponse response, Object requestContext) {
            IpChange ipChange = $ipChange;
            if(ipChange != null)
                ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {
                        this, Integer.valueOf(requestType), response, requestContext
                });
            else
                Log.d("lbs_sdk.fence_ServiceIBeaconFenceCallback", (new StringBuilder()).append("[onError] service mtop requestType=").append(requestType).append(",response=").append(response.toString()).append(",requestContext=").append(requestContext != null ? requestContext.toString() : null).toString());
        }

        /**
         * Handled exactly like onError: the request type, response and context are logged and
         * nothing is retried.
         */
        @Override
        public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
            IpChange ipChange = $ipChange;
            if(ipChange != null)
                ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {
                        this, Integer.valueOf(requestType), response, requestContext
                });
            else
                Log.d("lbs_sdk.fence_ServiceIBeaconFenceCallback", (new StringBuilder()).append("[onSystemError] service mtop requestType=").append(requestType).append(",response=").append(response.toString()).append(",requestContext=").append(requestContext != null ? requestContext.toString() : null).toString());
        }
    }

    public ServiceIBeaconFenceCallback() { }

    /**
     * Nothing is sent for a null or empty list. The request is started asynchronously, so
     * returning from invoke says nothing about delivery; results reach remoteListener later.
     */
    public void invoke(List<IBeaconDO> iBeaconList)
    {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[] {
                this, iBeaconList
        });
        return;
    }
    if(iBeaconList == null || iBeaconList.isEmpty()) {
        Log.d("lbs_sdk.fence_ServiceIBeaconFenceCallback", "[invoke] iBeaconList null");
        return;
    }
    // Any exception while building or starting the request is caught and logged here, so it never
    // propagates to the caller.
    try {
        IBeaconCallbackRequest request = new IBeaconCallbackRequest(iBeaconList);
        Log.d("lbs_sdk.fence_ServiceIBeaconFenceCallback", (new StringBuilder()).append("[invoke] service ibeacon callback request:").append(JSON.toJSONString(request)).toString());
        // Uses the application context and the app's TTID, registers the shared listener, tags the
        // call with business id 75, sends it as POST and suppresses the login screen.
        RemoteBusiness.build(Globals.getApplication(), request, TaoApplication.getTTID()).registeListener(remoteListener).setBizId(75).reqMethod(MethodEnum.POST).showLoginUI(false).startRequest(GeofenceServiceCallbackResponse.class);
    } catch (Exception e) {
        Log.e("lbs_sdk.fence_ServiceIBeaconFenceCallback", "[invoke] error", e);
    }
}
}
