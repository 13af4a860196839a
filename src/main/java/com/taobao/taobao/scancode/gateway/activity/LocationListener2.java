/*
 * Receives location updates for a LocationFetchTask and copies the fix's longitude and latitude
 * into that task.
 */
package com.taobao.taobao.scancode.gateway.activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.location.client.TBLocationCallback;
import com.taobao.location.common.TBLocationDTO;

public class LocationListener2 implements TBLocationCallback {
    public static transient volatile IpChange $ipChange;

    public final LocationFetchTask owner;

    public LocationListener2(LocationFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(TBLocationDTO tbLocationDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLocationChanged.(Lcom/taobao/location/common/TBLocationDTO;)V", new Object[]{this, tbLocationDTO});
        } else if (tbLocationDTO != null && tbLocationDTO.isNavSuccess()) {
            try {
                LocationFetchTask.setLongitude(owner, tbLocationDTO.getLongitude());
                LocationFetchTask.setLatitude(owner, tbLocationDTO.getLatitude());
            } catch (Exception e) {
            }
        }
    }
}
