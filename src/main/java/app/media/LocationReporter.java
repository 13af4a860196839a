/*
 * On an event, passes the cached location's longitude and latitude to b on the Mtop instance when
 * both are non-empty. It then records the confirm click and asks the presenter to create an order.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.passivelocation.aidl.LocationDTO;
import com.taobao.passivelocation.aidl.LocationServiceManager;

import mtopsdk.mtop.intf.Mtop;

/**
 * 位置上报
 */

public class LocationReporter extends EventSubscriber {

    @Override
    public void onEvent(TradeEvent event) {
        LocationDTO locationDTO = LocationServiceManager.getCachedLocation();
        if (locationDTO != null ) {
            String longitude = locationDTO.getLongitude();
            String latitude = locationDTO.getLatitude();
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                Mtop.instance(context).b(longitude, latitude);
            }
        }
        OrderPageTracker.trackConfirmOkClick();
        // The cast needs the subscriber's presenter to be an IPurchasePresenter; any other type
        // throws ClassCastException, and createOrder is never reached.
        IPurchasePresenter presenter = (IPurchasePresenter) this.presenter;
        presenter.createOrder();
    }

    {
        register();
    }
}
