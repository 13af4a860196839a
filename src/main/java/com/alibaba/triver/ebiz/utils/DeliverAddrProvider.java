/*
 * Queries the nearby delivery address for a location and hands the result to one registered
 * listener as an ArriveAddressInfo. Callers get the process-wide instance through getInstance,
 * register an AddressCallback with setCallback, then call queryNearbyDeliverAddr. That method
 * builds the request params and executes QueryNearbyDeliverAddrRequest, whose success or error
 * callback goes through dispatchResult into notifyCallback. notifyCallback converts the model and
 * calls the listener, so the callback must already be set on that same instance when the result is
 * delivered. reset drops the static instance, so the next getInstance returns a fresh provider
 * with no callback.
 */
package com.alibaba.triver.ebiz.utils;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.request.QueryNearbyDeliverAddrParams;
import com.alibaba.triver.ebiz.request.QueryNearbyDeliverAddrRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import app.media.ResultCallback;

public class DeliverAddrProvider {
    public static transient volatile IpChange $ipChange;
    /**
     * Lazily created singleton; reset sets it back to null.
     */
    private static DeliverAddrProvider instance = null;
    /**
     * Single listener: a later setCallback replaces the earlier one, and while it is null, results
     * are dropped.
     */
    private AddressCallback callback;
    private String lastAddressId;
    private double lastLatitude;
    private double lastLongitude;
    private AddressMarker marker;

    public interface AddressCallback {
        void onAddressResult(ArriveAddressInfo arriveAddressInfo, String errorCode, String errorMsg);
    }

    public interface AddressMarker {
    }

    /**
     * Serializable address shape shared by the AddressUtils converters and notifyCallback.
     * Coordinates are held as strings, and status is -1 after clear.
     */
    public static class ArriveAddressInfo implements Serializable {
        /**
         * Type marker set by AddressUtils.fromDeliverAddr; TYPE_LOCATION is set by fromPoiNearby.
         */
        public static final String TYPE_DELIVERY = "deliveryAddress";
        public static final String TYPE_LOCATION = "locationAddress";
        public static transient volatile IpChange $ipChange;
        public String address;
        public String addressid;
        public String area;
        public String areaCode;
        public String city;
        public String cityCode;
        public String id;
        public String lat;
        public String lon;
        public String name;
        public String province;
        public int status;
        public String street;
        public String streetCode;
        public String tel;
        public String type;

        /**
         * Resets the fields for reuse: strings become null and status becomes -1, while cityCode
         * and type keep their values.
         */
        public void clear() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("clear.()V", new Object[]{this});
                return;
            }
            this.id = null;
            this.name = null;
            this.address = null;
            this.city = null;
            this.lon = null;
            this.lat = null;
            this.tel = null;
            this.addressid = null;
            this.status = -1;
            this.province = null;
            this.area = null;
            this.street = null;
            this.areaCode = null;
            this.streetCode = null;
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            // Debug string listing every field except type, in a fixed order.
            return "id:" + this.id + ",name" + this.name + ",address" + this.address + ",city" + this.city + ",lon" + this.lon + ",lat" + this.lat + ",tel" + this.tel + ",cityCode" + this.cityCode + ",addressid" + this.addressid + ",status" + this.status + ",province" + this.province + ",area" + this.area + ",areaCode" + this.areaCode + ",street" + this.street + ",streetCode" + this.streetCode;
        }
    }

    /**
     * Private, so instances come only from getInstance. The last-query fields start at zero
     * coordinates with no address id.
     */
    private DeliverAddrProvider() {
        this.lastLongitude = 0.0d;
        this.lastLatitude = 0.0d;
        this.lastAddressId = null;
    }

    /**
     * Creates the instance on the first call and returns that same one until reset.
     */
    public static DeliverAddrProvider getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliverAddrProvider) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider;", new Object[0]);
        }
        if (instance == null) {
            instance = new DeliverAddrProvider();
        }
        return instance;
    }

    /**
     * Drops the marker and the static instance. This object keeps its callback, but later
     * getInstance calls build a new provider without one.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.marker = null;
        instance = null;
    }

    public void queryNearbyDeliverAddr(String appId, Bundle bundle, double longitude, double latitude, String addressId, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/os/Bundle;DDLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, appId, bundle, new Double(longitude), new Double(latitude), addressId, extra});
            return;
        }
        // Longitude and latitude are copied as given; the address id is added only when it is
        // non-empty.
        QueryNearbyDeliverAddrParams queryNearbyDeliverAddrParams = new QueryNearbyDeliverAddrParams(appId, bundle);
        queryNearbyDeliverAddrParams.longitude = longitude;
        queryNearbyDeliverAddrParams.latitude = latitude;
        // The id is parsed as a long: "1024" becomes 1024L, while "abc" is logged and sent as 0L.
        // A null or empty id leaves the params' default value untouched.
        if (addressId != null && !addressId.isEmpty()) {
            try {
                queryNearbyDeliverAddrParams.addressid = Long.parseLong(addressId);
            } catch (NumberFormatException e) {
                RVLogger.e("WMLDeliverAddressProvid", "NumberFormatException | addressId = " + addressId);
                queryNearbyDeliverAddrParams.addressid = 0L;
            }
        }
        // On success, the parsed DeliverAddrInfo is forwarded with null error fields. On failure,
        // the code and message are forwarded with a null address, and the raw JSON response is
        // dropped.
        new QueryNearbyDeliverAddrRequest(queryNearbyDeliverAddrParams, new ResultCallback<DeliverAddrInfo, JSONObject>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(DeliverAddrInfo deliverAddrInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;)V", new Object[]{this, deliverAddrInfo});
                } else {
                    DeliverAddrProvider.dispatchResult(DeliverAddrProvider.this, deliverAddrInfo, null, null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, JSONObject response) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, errorCode, errorMsg, response});
                } else {
                    DeliverAddrProvider.dispatchResult(DeliverAddrProvider.this, null, errorCode, errorMsg);
                }
            }
        }).execute();
    }

    /**
     * Builds the listener's view of a found address, with status 0 and the address's id carried in
     * addressid. Unlike AddressUtils.fromDeliverAddr, it leaves id, type, areaCode and streetCode
     * unset. The error code and message pass through unchanged in both branches, and nothing
     * happens when no callback is registered.
     */
    private void notifyCallback(DeliverAddrInfo deliverAddrInfo, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, deliverAddrInfo, errorCode, errorMsg});
        } else if (deliverAddrInfo != null) {
            ArriveAddressInfo arriveAddressInfo = new ArriveAddressInfo();
            arriveAddressInfo.addressid = deliverAddrInfo.getId();
            arriveAddressInfo.name = deliverAddrInfo.getName();
            arriveAddressInfo.address = deliverAddrInfo.getAddress();
            arriveAddressInfo.city = deliverAddrInfo.getCity();
            arriveAddressInfo.cityCode = deliverAddrInfo.getCityCode();
            // As in fromDeliverAddr, lon comes from getY and lat from getX.
            arriveAddressInfo.lon = deliverAddrInfo.getY();
            arriveAddressInfo.lat = deliverAddrInfo.getX();
            arriveAddressInfo.tel = deliverAddrInfo.getMobile();
            arriveAddressInfo.status = 0;
            arriveAddressInfo.province = deliverAddrInfo.getProv();
            arriveAddressInfo.area = deliverAddrInfo.getArea();
            arriveAddressInfo.street = deliverAddrInfo.getStreet();
            AddressCallback addressCallback = this.callback;
            if (addressCallback != null) {
                addressCallback.onAddressResult(arriveAddressInfo, errorCode, errorMsg);
            }
        } else {
            AddressCallback addressCallback = this.callback;
            if (addressCallback != null) {
                addressCallback.onAddressResult(null, errorCode, errorMsg);
            }
        }
    }

    public void setCallback(AddressCallback addressCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider$b;)V", new Object[]{this, addressCallback});
        } else {
            this.callback = addressCallback;
        }
    }

    /**
     * Static entry point that the anonymous request callback uses to reach the private
     * notifyCallback on the given provider.
     */
    public static void dispatchResult(DeliverAddrProvider provider, DeliverAddrInfo deliverAddrInfo, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ebiz/utils/DeliverAddrProvider;Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{provider, deliverAddrInfo, errorCode, errorMsg});
        } else {
            provider.notifyCallback(deliverAddrInfo, errorCode, errorMsg);
        }
    }
}
