/*
 * Carries one location result as mutable fields: codes and names for province, city and area,
 * coordinates, altitude, address, accuracy, timestamp, a success flag and an error code. Each
 * accessor reads the static $ipChange first. When it is set, the call goes to ipc$dispatch with a
 * method signature string and an argument array led by this, and that result is returned instead
 * of touching the field. The class implements Parcelable, and its CREATOR makes instances through
 * the Parcel constructor and makes arrays of the requested size.
 */
package com.ali.adapt.api.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 定位DTO
 */
public class AliLocationDTO implements Parcelable {

    public static transient volatile IpChange $ipChange;
    //可能为null
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaName;
    private String areaCode;
    /**
     * Longitude and latitude are boxed Doubles, so a missing coordinate is null rather than 0.0,
     * and unboxing it throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;
    //可能为null
    private Double altitude;
    private String address;
    /**
     * This is a plain Integer, separate from the Accuracy enum that AliLocationOption uses.
     */
    private Integer accuracy;
    /**
     * Boxed Long, null until a time is set.
     */
    private Long timeStamp;
    /**
     * Primitive flag, so it starts false and can never be null, unlike every other field here.
     */
    private boolean isNavSuccess = false;

    /**
     * Boxed Integer, null until set.
     */
    private Integer errorCode;

    /**
     * Every accessor follows one pattern. It copies the volatile static $ipChange into a local
     * once, so a concurrent change cannot split the null check from the call. It then dispatches
     * with a string naming the method and its JVM descriptor.
     */
    public String getProvinceCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProvinceCode.()Ljava/lang/String;", new Object[]{this});
        }
        return provinceCode;
    }

    /**
     * Setters write the field only when $ipChange is null. When it is set, the field changes only
     * if the dispatched code writes it.
     */
    public void setProvinceCode(String provinceCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProvinceCode.(Ljava/lang/String;)V", new Object[]{this, provinceCode});
        } else {
            this.provinceCode = provinceCode;
        }
    }

    public String getProvinceName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProvinceName.()Ljava/lang/String;", new Object[]{this});
        }
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProvinceName.(Ljava/lang/String;)V", new Object[]{this, provinceName});
        } else {
            this.provinceName = provinceName;
        }
    }

    public String getCityCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCityCode.()Ljava/lang/String;", new Object[]{this});
        }
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCityCode.(Ljava/lang/String;)V", new Object[]{this, cityCode});
        } else {
            this.cityCode = cityCode;
        }
    }

    public String getCityName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCityName.()Ljava/lang/String;", new Object[]{this});
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCityName.(Ljava/lang/String;)V", new Object[]{this, cityName});
        } else {
            this.cityName = cityName;
        }
    }

    public String getAreaCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAreaCode.()Ljava/lang/String;", new Object[]{this});
        }
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAreaCode.(Ljava/lang/String;)V", new Object[]{this, areaCode});
        } else {
            this.areaCode = areaCode;
        }
    }

    public String getAreaName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAreaName.()Ljava/lang/String;", new Object[]{this});
        }
        return areaName;
    }

    public void setAreaName(String areaName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAreaName.(Ljava/lang/String;)V", new Object[]{this, areaName});
        } else {
            this.areaName = areaName;
        }
    }

    /**
     * The dispatch result is cast straight to Double, so a handler must return a Double or null,
     * or a ClassCastException follows.
     */
    public Double getLongitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Double) ipChange.ipc$dispatch("getLongitude.()Ljava/lang/Double;", new Object[]{this});
        }
        return longitude;
    }

    public void setLongitude(Double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLongitude.(Ljava/lang/Double;)V", new Object[]{this, longitude});
        } else {
            this.longitude = longitude;
        }
    }

    public Double getLatitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Double) ipChange.ipc$dispatch("getLatitude.()Ljava/lang/Double;", new Object[]{this});
        }
        return latitude;
    }

    public void setLatitude(Double latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLatitude.(Ljava/lang/Double;)V", new Object[]{this, latitude});
        } else {
            this.latitude = latitude;
        }
    }

    public Double getAltitude() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Double) ipChange.ipc$dispatch("getAltitude.()Ljava/lang/Double;", new Object[]{this});
        }
        return altitude;
    }

    public void setAltitude(Double altitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAltitude.(Ljava/lang/Double;)V", new Object[]{this, altitude});
        } else {
            this.altitude = altitude;
        }
    }

    public String getAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[]{this});
        }
        return address;
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    /**
     * Returns the stored Integer, possibly null, with no range check.
     */
    public Integer getAccuracy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Integer) ipChange.ipc$dispatch("getAccuracy.()Ljava/lang/Integer;", new Object[]{this});
        }
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccuracy.(Ljava/lang/Integer;)V", new Object[]{this, accuracy});
        } else {
            this.accuracy = accuracy;
        }
    }

    public Long getTimeStamp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getTimeStamp.()Ljava/lang/Long;", new Object[]{this});
        }
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTimeStamp.(Ljava/lang/Long;)V", new Object[]{this, timeStamp});
        } else {
            this.timeStamp = timeStamp;
        }
    }

    /**
     * The dispatch result is cast to Boolean and unboxed, so a null result throws
     * NullPointerException.
     */
    public boolean isNavSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNavSuccess.()Z", new Object[]{this})).booleanValue();
        }
        return isNavSuccess;
    }

    public void setIsNavSuccess(boolean isNavSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive argument is boxed so it fits the Object array passed to ipc$dispatch.
            ipChange.ipc$dispatch("setIsNavSuccess.(Z)V", new Object[]{this, new Boolean(isNavSuccess)});
        } else {
            this.isNavSuccess = isNavSuccess;
        }
    }

    public Integer getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Integer) ipChange.ipc$dispatch("getErrorCode.()Ljava/lang/Integer;", new Object[]{this});
        }
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorCode.(Ljava/lang/Integer;)V", new Object[]{this, errorCode});
        } else {
            this.errorCode = errorCode;
        }
    }

    /**
     * Parcel uses this creator to rebuild DTOs. createFromParcel and newArray forward to the two
     * overloads named a, which make the $ipChange check.
     */
    public static final Parcelable.Creator<AliLocationDTO> CREATOR = new Parcelable.Creator<AliLocationDTO>() {
        public static transient volatile IpChange $ipChange;

        // Builds through the Parcel constructor unless $ipChange is set.
        public AliLocationDTO a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (AliLocationDTO) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/ali/adapt/api/location/AliLocationDTO;", new Object[]{this, parcel});
            }
            return new AliLocationDTO(parcel);
        }

        public AliLocationDTO[] a(int size) {
            IpChange ipChange = $ipChange;
            // Returns an array of size null slots, e.g. 2 gives two empty entries. A negative size
            // throws NegativeArraySizeException.
            return ipChange != null ? (AliLocationDTO[]) ipChange.ipc$dispatch("a.(I)[Lcom/ali/adapt/api/location/AliLocationDTO;", new Object[]{this, new Integer(size)}) : new AliLocationDTO[size];
        }

        @Override // android.os.Parcelable.Creator
        public AliLocationDTO createFromParcel(Parcel parcel) {
            return a(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public AliLocationDTO[] newArray(int size) {
            return a(size);
        }
    };

    public AliLocationDTO(Parcel in) {

    }

    /**
     * Returns 0 on the direct path, declaring no file descriptors in the parcel contents.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        }
    }
}
