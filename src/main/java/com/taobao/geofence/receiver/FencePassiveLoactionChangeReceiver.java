/*
 * Accepts a location broadcast carrying longitude and latitude extras and passes them on to
 * GeofenceService as a started-service intent. The checks run in order: the action must match,
 * both coordinate extras must exist, and neither coordinate may be zero. A failed check logs and
 * returns. Any exception while reading or forwarding is logged and swallowed, so the broadcast
 * never crashes the receiver.
 */
package com.taobao.geofence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.geofence.service.GeofenceService;
import com.taobao.passivelocation.utils.Log;

public class FencePassiveLoactionChangeReceiver extends BroadcastReceiver {

    /**
     * Only broadcasts with this action are handled; any other action returns before the extras are
     * read.
     */
    public static final String LOCATION_RESULT = "com.taobao.geofence.receiver.GF_LOCATION_RESULT";
    public static final String Latitude_KEY = "latitude";
    public static final String Longitude_KEY = "longitude";
    public static final String Accuracy_KEY = "accuracy";
    public static final String SOURCE_KEY = "source";
    private final String logTag="lbs_sdk.fence_FencePassiveLoactionChangeReceiver";



    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag,"[onReceive] start");
        if (!LOCATION_RESULT.equals(intent.getAction())){
            Log.d(logTag,"[onReceive] not equal action");
            return;
        }

        // Both coordinates must be present. The source extra is optional and may be forwarded as
        // null.
        if(!intent.hasExtra(Longitude_KEY) || !intent.hasExtra(Latitude_KEY)){
            Log.w(logTag,"[onReceive] location data error");
            return;
        }

        try {
            double longitude = intent.getDoubleExtra(Longitude_KEY, 0);
            double latitude = intent.getDoubleExtra(Latitude_KEY, 0);
            String source = intent.getStringExtra(SOURCE_KEY);
            // Either value being exactly zero rejects the whole fix. For example, a point with
            // latitude 0.0 on the equator is dropped even though the extra was present.
            if(longitude == 0 || latitude == 0){
                Log.w(logTag,"[onReceive] location data error longitude="+longitude+";latitude="+latitude+";source="+source);
                return;
            }
            Log.d(logTag,"[onReceive] longitude:"+longitude+" latitude:"+latitude+";source="+source);
            Intent gfServiceIntent = new Intent(GeofenceService.GEOFENCE_LOCATION_CHANGED);
            gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_LONGITUDE, longitude);
            gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_LATITUDE, latitude);
            // This path marks its coordinates as needing conversion by the service, while the
            // navigation receiver sends false.
            gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_NEED_CONVERT, true);
            gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_SOURCE,source);
            // Restricting the intent to this app's package means the action resolves only to this
            // app's own service, which startService needs for an intent that names no component.
            gfServiceIntent.setPackage(context.getPackageName());
            context.startService(gfServiceIntent);
        } catch (Exception e) {
            Log.w(logTag,"[onReceive] error",e);
        }
    }
}
