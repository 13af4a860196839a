// Stand-in for the map location SDK's fix (com.amap.api.location.AMapLocation): a platform Location with the SDK's error code (0 = a fix) and error text; nothing geocodes it, so its address parts (address, area code, street, number, POI) are null.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The city's code: the stand-in looks up no city, so none. */
    public String getCityCode() {
        return null;
    }

    /** The fix's address parts: the stand-in looks up no address, so none. */
    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNum() {
        return null;
    }

    public String getPoiName() {
        return null;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
