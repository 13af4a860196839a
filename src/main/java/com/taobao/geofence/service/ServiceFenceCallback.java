/*
 * Reports the fences a trigger hands it to the server in an mtop GET request tagged with user id,
 * session id and device id. It keeps a persistent copy so that failed reports are sent again. For
 * non-alarm callbacks, the new list is merged with any persisted list, saved and flagged as
 * persistent before sending; the inner listener clears the store only on success. After an error
 * the list therefore rides along with the next non-alarm call. Alarm-source callbacks never read
 * or write the store.
 */
package com.taobao.geofence.service;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.taobao.geofence.offline.domain.BizFenceDO;
import com.taobao.geofence.offline.mtop.GeofenceServiceCallbackRequest;
import com.taobao.geofence.offline.mtop.GeofenceServiceCallbackResponse;
import com.taobao.login4android.api.Login;
import com.taobao.passivelocation.utils.Log;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import tb.FenceCallbackListener;
import tb.GlobalContext;

/**
 * mtop回调缓存类
 * 
 */
public class ServiceFenceCallback implements FenceCallbackListener {

    /** 是否是轮询表示 */
    private boolean alarmSource = false;
    
    public ServiceFenceCallback() {

    }

    /**
     * When true, the callback comes from polling and bypasses FenceReliableStore entirely.
     */
    public ServiceFenceCallback(boolean alarmSource) {
        this.alarmSource = alarmSource;
    }
    
    @Override
    public void invoke(List<BizFenceDO> list) {
        // Null or empty input sends nothing and leaves the store untouched.
        if(list == null || list.isEmpty()){
            Log.w("lbs_sdk.fence_ServiceFenceCallback", "[invoke] service fence callback null");
            return;
        }
        // Copies the input so appending cached entries leaves the caller's list unchanged. The
        // listener gets this same list object, so its logs include the cached entries added below.
        List<BizFenceDO> buildList = new ArrayList<BizFenceDO>(list);
        ServiceCallbackDataRemoteListener dataCallbackListener = new ServiceCallbackDataRemoteListener(buildList);
        //只有以前同步失败的才需要加缓存数据
        if(!alarmSource){
            // addAll appends without removing duplicates, so a fence present in both the new list
            // and the cache is sent twice.
            if(FenceReliableStore.isPersistent()){
                List<BizFenceDO> callbackCache = FenceReliableStore.loadPersistent();
                if(callbackCache != null)
                    buildList.addAll(callbackCache);
            }
        }

        if (!this.alarmSource) {
            // Saved before the request starts, so the merged list survives a failed request.
            FenceReliableStore.savePersistent(buildList);
            FenceReliableStore.setPersistent(true);
        }
        // 构建回调请求
        GeofenceServiceCallbackRequest geofenceServiceCallbackRequest = new GeofenceServiceCallbackRequest(buildList);

        String userId = Login.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            geofenceServiceCallbackRequest.setUserId(userId);
        }
        String sid = Login.getSid();
        if (!TextUtils.isEmpty(sid)) {
            geofenceServiceCallbackRequest.setSid(sid);
        }
        // getDeviceId needs the READ_PHONE_STATE permission. A SecurityException here would leave
        // invoke after the list was already persisted, and no request would be sent.
        TelephonyManager tm = (TelephonyManager) GlobalContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        geofenceServiceCallbackRequest.setDeviceId(deviceId);

        // The request started below is asynchronous, uses biz id 75 and never shows a login UI;
        // its outcome arrives in ServiceCallbackDataRemoteListener.
        Log.d("lbs_sdk.fence_ServiceFenceCallback", "[invoke] service fence callback request:"+buildFenceDetail(buildList)); 
        
        // 发送远程请求
        RemoteBusiness.build(GlobalContext.getContext(),geofenceServiceCallbackRequest,GlobalContext.getTtid()).registeListener(dataCallbackListener).setBizId(75).reqMethod(MethodEnum.GET).showLoginUI(false).startRequest(GeofenceServiceCallbackResponse.class);
    }

    /**
     * Two fences give "{fenceId=A;behavior=X};{fenceId=B;behavior=Y};", and a null list gives an
     * empty string.
     */
    public static String buildFenceDetail(List<BizFenceDO> list){
        StringBuffer detail = new StringBuffer();
        if (list != null) {
            for (BizFenceDO bizFence : list) {
                detail.append("{");
                detail.append("fenceId="+bizFence.getId());
                detail.append(";behavior="+bizFence.getBehavior());
                detail.append("};");
            }
        }
        return detail.toString();
    }
    /*
     * 围栏回调请求的mtop监听
     */
    public class ServiceCallbackDataRemoteListener implements IRemoteBaseListener {
        /**
         * The merged list that was sent, used only for logging the outcome.
         */
        private List<BizFenceDO> list;
        
        public ServiceCallbackDataRemoteListener(List<BizFenceDO> list) {
            super();
            this.list = list;
        }

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object requestContext) {
            GeofenceServiceCallbackResponse filteredResponse = ((GeofenceServiceCallbackResponse) data);
            Log.i("lbs_sdk.fence_ServiceFenceCallback", "[onSuccess] service mtop result=" + filteredResponse.getData() + ",detail=" + buildFenceDetail(list));
            // Only the non-alarm path clears the store and its flag. Because the sent list already
            // included the earlier cache, one success clears every pending entry.
            if (!alarmSource) {
                FenceReliableStore.clearPersistent();
                FenceReliableStore.setPersistent(false);
            }
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object errorContext) {
            // On failure the store is left as saved, so the next non-alarm invoke merges these
            // fences in again.
            Log.e("lbs_sdk.fence_ServiceFenceCallback", "[onError] service mtop requestType=" + requestType + ",response=" + response.toString()+",requestContext="+errorContext.toString());
        }

        @Override
        public void onSystemError(int requestType, MtopResponse response, Object systemErrorContext) {
            Log.e("lbs_sdk.fence_ServiceFenceCallback", "[onSystemError] service mtop requestType=" + requestType + ",response=" + response.toString()+",requestContext="+systemErrorContext.toString());
        }
    }

}
