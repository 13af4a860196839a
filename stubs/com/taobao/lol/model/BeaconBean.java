// Stand-in for the bluetooth scanner's beacon record (com.taobao.lol.model.BeaconBean): an iBeacon's ids as the scan broadcast carries them.
package com.taobao.lol.model;

import java.io.Serializable;

public class BeaconBean implements Serializable {

    private String uuid;
    private String major;
    private String minor;

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }
}
