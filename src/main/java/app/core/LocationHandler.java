/*
 * On each update, if a cached location has both coordinates non-empty, passes them to
 * Mtop.a(context).b. It then records an OK click and calls createOrder on the engine cast to
 * PurchasePage.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.passivelocation.aidl.LocationDTO;
import com.taobao.passivelocation.aidl.LocationServiceManager;

import mtopsdk.mtop.intf.Mtop;

public class LocationHandler extends BaseSubscriber{


    public LocationHandler() {
        super();
        markInitialized();
    }

    @Override
    public void onUpdate(Event3 event) {
        final LocationDTO location = LocationServiceManager.getCachedLocation();
        if (null != location) {
            String longitude = location.getLongitude();
            String latitude = location.getLatitude();
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                Mtop.a(context).b(longitude, latitude);
            }
        }
        // The click is tracked and the order created even when no location is cached.
        OrderTracker.trackOkClick();
        ((PurchasePage)engine).createOrder();
    }
}
