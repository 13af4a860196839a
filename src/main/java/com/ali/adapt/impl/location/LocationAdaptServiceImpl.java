/*
 * Starts location updates by translating the adapter's option into a TBLocationOption. It hands
 * that option, with the caller's callback wrapped in a LocationCallbackImpl, to a location client.
 */
package com.ali.adapt.impl.location;

import android.os.Looper;

import com.ali.adapt.api.location.AliLocationAdaptService;
import com.ali.adapt.api.location.AliLocationCallback;
import com.ali.adapt.api.location.AliLocationOption;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationOption;
import com.taobao.tao.Globals;

public class LocationAdaptServiceImpl implements AliLocationAdaptService {

    /**
     * One client per service instance, obtained from the application when the service is
     * constructed.
     */
    private final TBLocationClient client = TBLocationClient.getInstance(Globals.getApplication());

    @Override
    public void startLocation(final AliLocationOption aliLocationOption, final AliLocationCallback callback, Looper looper) {
        TBLocationOption tbLocationOption = new TBLocationOption();
        // Each setting is converted field by field: the timeout from its millisecond value, the
        // others from their index. Every getter on the option must return non-null, or this call
        // throws.
        tbLocationOption.setTimeout(TBLocationOption.Timeout.valueOf(aliLocationOption.getTimeout().getMilliSeconds()));
        tbLocationOption.setAccuracy(TBLocationOption.Accuracy.valueOf(aliLocationOption.getAccuracy().getIndex()));
        tbLocationOption.setDataModel(TBLocationOption.DataModel.valueOf(aliLocationOption.getDataModel().getIndex()));
        tbLocationOption.setTimeLimit(TBLocationOption.TimeLimit.valueOf(aliLocationOption.getTimeLimit().getIndex()));
        LocationCallbackImpl locationCallback = new LocationCallbackImpl(callback);
        client.requestLocationUpdate(tbLocationOption, locationCallback, looper);
    }

    @Override
    public void stopLocation() {

    }
}
