/*
 * Receives location results from the client and passes them to the adapter callback as an
 * AliLocationDTO, copying the fields one by one.
 */
package com.ali.adapt.impl.location;

import com.ali.adapt.api.location.AliLocationCallback;
import com.ali.adapt.api.location.AliLocationDTO;
import com.taobao.location.client.TBLocationCallback;
import com.taobao.location.common.TBLocationDTO;

public class LocationCallbackImpl implements TBLocationCallback {

    private final AliLocationCallback callback;

    public LocationCallbackImpl(AliLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(TBLocationDTO tbLocationDTO) {
        // With no callback, the result is dropped before any conversion.
        if (callback == null) {
            return;
        }
        AliLocationDTO aliLocationDTO = new AliLocationDTO(null);
        aliLocationDTO.setProvinceCode(tbLocationDTO.getProvinceCode());
        aliLocationDTO.setProvinceName(tbLocationDTO.getProvinceName());
        aliLocationDTO.setCityCode(tbLocationDTO.getCityCode());
        aliLocationDTO.setCityName(tbLocationDTO.getCityName());
        aliLocationDTO.setAreaCode(tbLocationDTO.getAreaCode());
        aliLocationDTO.setAreaName(tbLocationDTO.getAreaName());
        // Longitude and latitude arrive as strings and are parsed to double. A null leaves the
        // field unset, and a non-numeric string throws NumberFormatException out of this method.
        if (tbLocationDTO.getLongitude() != null) {
            aliLocationDTO.setLongitude(Double.parseDouble(tbLocationDTO.getLongitude()));
        }
        if (tbLocationDTO.getLatitude() != null) {
            aliLocationDTO.setLatitude(Double.parseDouble(tbLocationDTO.getLatitude()));
        }
        aliLocationDTO.setAltitude(tbLocationDTO.getAltitude());
        aliLocationDTO.setAddress(tbLocationDTO.getAddress());
        aliLocationDTO.setTimeStamp(tbLocationDTO.getTimeStamp());
        // The navigation flag and error code are copied as well, and the callback fires regardless
        // of them, so failed fixes still reach it.
        aliLocationDTO.setIsNavSuccess(tbLocationDTO.isNavSuccess());
        aliLocationDTO.setErrorCode(tbLocationDTO.getErrorCode());
        callback.onLocationChanged(aliLocationDTO);
    }
}
