/*
 * Mutable holder for device and session details. create fills model, manufacturer and OS release
 * from android.os.Build, and every other field is filled through its own setter. platform is fixed
 * to "Android" in the constructor and has no setter, so it is the same for every instance. Each
 * setter except setNetworkType first checks $ipChange and, when an IpChange is installed, passes
 * the call to ipc$dispatch instead of storing the value.
 */
package app.media;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class DeviceInfo2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Left null by create; set only through setDeviceId.
     */
    private String deviceId;
    private String model;
    private String manufacturer;
    private String brand;
    private String product;
    private String hardware;
    private String board;
    private String osVersion;
    private String sdkVersion;
    private String buildId;
    /**
     * Like brand, product, hardware, board, sdkVersion, buildId, locale and networkType, this
     * stays null until its setter is called.
     */
    private String imei;
    private String locale;
    private String networkType;
    /**
     * startTime and endTime are stored as given and stay 0 until set; nothing here relates one to
     * the other.
     */
    private long startTime;
    private long endTime;
    /**
     * Stored as given with no range check; 0 until setStatus is called.
     */
    private int status;
    /**
     * final and assigned only in the constructor, so it cannot change after construction.
     */
    private final String platform;

    /**
     * Reads the Build constants at call time and returns a new object on every call; nothing is
     * cached.
     */
    public static DeviceInfo2 create() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (DeviceInfo2) ipChange.ipc$dispatch("a.()Ltb/aqh;", new Object[0]);
        DeviceInfo2 device = new DeviceInfo2();
        device.setModel(Build.MODEL);
        device.setManufacturer(Build.MANUFACTURER);
        device.setOsVersion(Build.VERSION.RELEASE);
        return device;
    }

    /**
     * Public, so callers may also build an empty instance whose fields other than platform stay
     * null or 0 until set.
     */
    public DeviceInfo2() {
        this.platform = "Android";
    }

    public void setDeviceId(String deviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, deviceId});
            return;
        }
        // Stores the reference as given; passing null clears the field.
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, model});
            return;
        }
        this.model = model;
    }

    public void setManufacturer(String manufacturer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, manufacturer});
            return;
        }
        this.manufacturer = manufacturer;
    }

    public void setBrand(String brand) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, brand});
            return;
        }
        this.brand = brand;
    }

    public void setProduct(String product) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, product});
            return;
        }
        this.product = product;
    }

    public void setHardware(String hardware) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, hardware});
            return;
        }
        this.hardware = hardware;
    }

    public void setBoard(String board) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, board});
            return;
        }
        this.board = board;
    }

    public void setOsVersion(String osVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{this, osVersion});
            return;
        }
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
            return;
        }
        this.sdkVersion = sdkVersion;
    }

    public void setBuildId(String buildId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Ljava/lang/String;)V", new Object[]{this, buildId});
            return;
        }
        this.buildId = buildId;
    }

    public void setImei(String imei) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.(Ljava/lang/String;)V", new Object[]{this, imei});
            return;
        }
        this.imei = imei;
    }

    public void setLocale(String locale) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.(Ljava/lang/String;)V", new Object[]{this, locale});
            return;
        }
        this.locale = locale;
    }

    public void setStartTime(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long is boxed into a Long for ipc$dispatch, as the int is in setStatus.
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(startTime)});
            return;
        }
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(endTime)});
            return;
        }
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
        this.status = status;
    }

    /**
     * Unlike the other setters this one never consults $ipChange, so an installed IpChange does
     * not intercept it.
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
