/*
 * Listens for passive-location result broadcasts and reads the LocationDTO parcelable they carry.
 * Only a successful navigation fix is used: its string longitude and latitude are parsed to
 * doubles and sent to GeofenceService. The intent is tagged with the fixed source "NavLoacation"
 * and with conversion turned off. A missing extra, a null object or a failed navigation result is
 * logged and dropped.
 */
package com.taobao.geofence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.geofence.service.GeofenceService;
import com.taobao.passivelocation.aidl.LocationDTO;
import com.taobao.passivelocation.utils.Log;

public class NavLoacationChangeReceiver extends BroadcastReceiver {

    private final String logTag = "lbs_sdk.fence_NavLoacationChangeReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "[onReceive] start");
        if (!"com.taobao.passivelocation.business.PL_LOCATION_RESULT".equals(intent.getAction())) {
            Log.d(logTag, "[onReceive] not equal action");
            return;
        }
        if (intent.hasExtra("locationResultAsObj")) {
            // getExtras is non-null here because hasExtra returned true for this key.
            LocationDTO locationResultAsObj = (LocationDTO) intent.getExtras().getParcelable("locationResultAsObj");
            if (locationResultAsObj != null && locationResultAsObj.isNavSuccess()) {
                Log.d(logTag, "[onReceive] Loacation Change: log=" + locationResultAsObj.getLongitude() + "lat=" + locationResultAsObj.getLatitude());
                try {
                    // The DTO holds coordinates as text. Unparsable or null text throws, is caught
                    // below, and no service start happens. Unlike the passive receiver, zero
                    // values are not rejected.
                    double longitude = Double.parseDouble(locationResultAsObj.getLongitude());
                    double latitude = Double.parseDouble(locationResultAsObj.getLatitude());
                    Intent gfServiceIntent = new Intent(GeofenceService.GEOFENCE_LOCATION_CHANGED);
                    gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_LONGITUDE, longitude);
                    gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_LATITUDE, latitude);
                    gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_SOURCE, "NavLoacation");
                    // Navigation coordinates are forwarded without asking the service to convert
                    // them.
                    gfServiceIntent.putExtra(GeofenceService.GEOFENCE_LOCATION_NEED_CONVERT, false);
                    gfServiceIntent.setPackage(context.getPackageName());
                    context.startService(gfServiceIntent);
                } catch (Exception e) {
                    Log.e(logTag, "[onReceive] error", e);
                }
                return;
            }
            // Reached when the parcelable is null or isNavSuccess reports failure.
            Log.w(logTag, "[onReceive] NavLoacation Fail");
            return;
        }
        Log.w(logTag, "[onReceive] not exist data");
    }
}
