/*
 * Exposes device facts as static string getters: three return fields held in this class, and the
 * system version, model and brand come straight from android.os.Build. DeviceReporter reads all
 * six, one after another, to build its devicesMsg lines. Each getter first checks the static
 * $ipChange hook and, when it is set, returns whatever its ipc$dispatch yields instead of its own
 * value.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class DeviceInfo3 {
    /**
     * Read once into a local by every getter; instanceof is false for null, so the test also
     * serves as the null check, and the call goes to the same object that passed it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 设备包标识
     */
    private static String packageTag = "";

    /**
     * 是否Debuggable
     */
    private static String isDebuggable = "";

    /**
     * 设备id
     */
    private static String deviceId = "";

    public static String getPackageTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        return packageTag;
    }

    public static String getIsDebuggable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
        }
        return isDebuggable;
    }

    public static String getDeviceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]);
        }
        return deviceId;
    }

    public static String getSystemVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[0]);
        }
        // Build values are fixed for the device, so these three need no storage here; each result
        // becomes the tail of a devicesMsg line, such as devicesMsg:systemModel: followed by
        // Build.MODEL.
        return android.os.Build.VERSION.RELEASE;
    }


    public static String getSystemModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[0]);
        }
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[0]);
        }
        return android.os.Build.BRAND;
    }

}
