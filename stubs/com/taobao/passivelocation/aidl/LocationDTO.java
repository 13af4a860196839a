// Stand-in for the passive location SDK's fix (com.taobao.passivelocation.aidl.LocationDTO): a navigation fix as its broadcast carries it, coordinates as text.
package com.taobao.passivelocation.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationDTO implements Parcelable {

    private boolean navSuccess;
    private String longitude;
    private String latitude;

    public LocationDTO(boolean navSuccess, String longitude, String latitude) {
        this.navSuccess = navSuccess;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public boolean isNavSuccess() {
        return navSuccess;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(navSuccess ? 1 : 0);
        dest.writeString(longitude);
        dest.writeString(latitude);
    }

    public static final Creator<LocationDTO> CREATOR = new Creator<LocationDTO>() {
        @Override
        public LocationDTO createFromParcel(Parcel in) {
            return new LocationDTO(in.readInt() == 1, in.readString(), in.readString());
        }

        @Override
        public LocationDTO[] newArray(int size) {
            return new LocationDTO[size];
        }
    };
}
