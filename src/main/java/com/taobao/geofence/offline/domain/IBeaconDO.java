/*
 * Holds one iBeacon identity, the uuid string plus the major and minor numbers, as an mtopsdk
 * IMTOPDataObject independent of the fence classes. Each accessor and toString first checks the
 * static $ipChange. When a handler is set, the call goes to it by method name and JVM descriptor
 * instead of touching the field.
 */
package com.taobao.geofence.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IBeaconDO implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    private String uuid;

    /**
     * The iBeacon format defines major and minor as unsigned 16-bit values, 0 to 65535, which an
     * int holds without sign problems. The setters do not check that range.
     */
    private int major;

    private int minor;

    public String getUuid() {

        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUuid.()Ljava/lang/String;", new Object[]{this});
        }
        return uuid;

    }

    public void setUuid(String uuid) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUuid.(Ljava/lang/String;)V", new Object[]{this, uuid});
            return;
        }
        this.uuid = uuid;

    }

    public int getMajor() {

        IpChange change = $ipChange;
        if (change != null) {
            // The handler must return a Number, which is unboxed with intValue.
            return ((Number) change.ipc$dispatch("getMajor.()I", new Object[]{this})).intValue();
        }
        return major;

    }

    public void setMajor(int major) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMajor.(I)V", new Object[]{this, new Integer(major)});
            return;
        }
        this.major = major;

    }

    public int getMinor() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getMinor.()I", new Object[]{this})).intValue();
        }
        return minor;

    }

    public void setMinor(int minor) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMinor.(I)V", new Object[]{this, new Integer(minor)});
            return;
        }
        this.minor = minor;

    }

    @Override
    public String toString() {

        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // A null uuid prints as the text null, and major and minor print as decimals, 0 if never
        // set.
        return "IBeaconDO [uuid=" + uuid + ", major=" + major + ", minor="

        + minor + "]";

    }

}
