// Stand-in for the geofence SDK's client (com.taobao.fence.client.TBFenceClient, a location service not rebuilt): no fence server or location service is reached, so it holds no fence data for any type.
package com.taobao.fence.client;

import android.content.Context;

import com.taobao.fence.common.FenceDataDTO;

import java.util.List;

public class TBFenceClient {

    /** The kinds of fence data: by geometry (GPS), by Wi-Fi, by iBeacon. */
    public enum TypeEnum {
        GEOMETRY, WIFI, IBEACON
    }

    private final Context context;

    private TBFenceClient(Context context) {
        this.context = context;
    }

    public static TBFenceClient newInstance(Context context) {
        return new TBFenceClient(context);
    }

    /** The data of the wanted fences of one kind; null, since no fence data is had here. */
    public FenceDataDTO getData(long userId, List<String> fenceIds, TypeEnum type) {
        return null;
    }
}
