/*
 * Builds the fence-download and fence-event requests and sends them through RemoteBusiness,
 * reporting to the one listener given at construction. queryFenceService sends a coordinate pair
 * and expects a NativeFenceServiceResponse. sendFenceEvent sends a fence id, an event name, a
 * timestamp and, when available, location details, and expects a
 * NativeFenceServiceCallbackResponse. The two calls differ in the request type passed to
 * startRequest, 11 or 12. Each method first hands off to $ipChange when that hook is set.
 */
package com.taobao.nativefence.mtop;

import com.amap.api.location.AMapLocation;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

/**
 * 接口服务类，包括围栏拉取和事件回传
 */
public class NativeFenceRestService {

	/**
	 * When non-null, both request methods pass their call and arguments to this hook and return
	 * without running their own body.
	 */
	public static transient volatile IpChange $ipChange;
    /**
     * Every RemoteBusiness built here registers this same listener, so it receives results for
     * both request kinds.
     */
    private final IRemoteListener listener;
    
    /**
     * Request type given to startRequest for the fence download; 12 below is the one for the event
     * report.
     */
    public static final int REQUEST_FENCE_SERVICE = 11;
    
    public static final int REQUEST_FENCE_SERVICE_CALLBACK = 12;


    /**
     * @param listener 请求完成后的回调
     */
    public NativeFenceRestService(IRemoteListener listener) {
        this.listener = listener;
    }


    /**
     * 根据位置请求服务器下发的围栏
     */
    public void queryFenceService(double lat, double lng) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(DD)V", new Object[]{this, new Double(lat), new Double(lng)});
            return;
        }

        //debug info print out
        TLog.logd("lbs_NativeFenceRestService", "queryFenceService");

        // Latitude and longitude are copied as given, with no range check.
        NativeFenceServiceRequest request = new NativeFenceServiceRequest();
        request.setLat(lat);
        request.setLng(lng);
        
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request).registeListener(listener).setBizId(99);
        remoteBusiness.setErrorNotifyAfterCache(false);
        remoteBusiness.startRequest(REQUEST_FENCE_SERVICE, NativeFenceServiceResponse.class);

    }

    
    /**
     * 回传用户触发的围栏事件
     */
    public void sendFenceEvent(String fenceid, String event, AMapLocation location){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/amap/api/location/AMapLocation;)V",
                    new Object[]{this, fenceid, event, location});
            return;
        }
    	
    	NativeFenceServiceCallbackRequest request = new NativeFenceServiceCallbackRequest();
    	request.setFenceId(fenceid);
    	request.setEvent(event);
    	// The timestamp is read on the device at send time, in epoch milliseconds, and not taken
    	// from the location fix.
    	request.setTs(System.currentTimeMillis());
        // With a null location, only the fence id, event and timestamp are set, and the GPS and
        // region fields keep their defaults.
        if (location != null){
        	request.setGpsLat(location.getLatitude());
        	request.setGpsLng(location.getLongitude());
        	request.setGpsAcc(location.getAccuracy());
        	request.setGpsAlt(location.getAltitude());
        	request.setGpsDir(location.getBearing());
        	request.setCountry(location.getCountry());
        	request.setProvince(location.getProvince());
        	request.setCity(location.getCity());
        	// The district from the location goes into the county field.
        	request.setCounty(location.getDistrict());
        }
        else {
        	//debug info print out
        	TLog.logd("lbs_NativeFenceRestService", "sendFenceEvent, location == null");
        }

        //debug info print out
        TLog.logd("lbs_NativeFenceRestService", "sendFenceEvent");

        RemoteBusiness remoteBusiness = RemoteBusiness.build(request).registeListener(listener).setBizId(99);
        remoteBusiness.setErrorNotifyAfterCache(false);
        remoteBusiness.startRequest(REQUEST_FENCE_SERVICE_CALLBACK, NativeFenceServiceCallbackResponse.class);
    }
}
