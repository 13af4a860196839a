/*
 * Collects device and network attributes for one "device" log record and renders them as a single
 * line of ten values. Callers fill fields through the setters, then format() hands all ten to
 * joinFields in a fixed order. getDefault() supplies ten dashes for a record with no device data.
 * In every method a non-null $ipChange takes over: the call is forwarded with its signature string
 * and arguments, and the local body is skipped.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 字段为：
 * 国家、系统、系统版本、机型、root、SIM卡类型、联网方式、联网方式(业务端)、Wifi ssid、地点。
 */
public class LogFieldDevice extends LogField {
    /**
     * Shared by all instances; while it is null, each method runs its own body below.
     */
    public static transient volatile IpChange $ipChange;
    private String country;
    private String os;
    private String osVersion;
    private String model;
    private String root;
    private String simType;
    private String network;
    private String netBizType;
    /**
     * wifiSsid and location start as "-" so they still hold a value in format() if their setters
     * are never called; the other eight fields start null.
     */
    private String wifiSsid = "-";
    private String location = "-";

    public LogFieldDevice() {
        super("device");
    }

    public void setCountry(String newCountry) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountry.(Ljava/lang/String;)V", new Object[]{this, newCountry});
        } else {
            // Country, os and model pass through filter before being stored; the other setters
            // store their argument unchanged, so any change to filtering has to be made setter by
            // setter.
            this.country = filter(newCountry);
        }
    }

    public void setOs(String newOs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOs.(Ljava/lang/String;)V", new Object[]{this, newOs});
        } else {
            this.os = filter(newOs);
        }
    }

    public void setOsVersion(String newOsVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOsVersion.(Ljava/lang/String;)V", new Object[]{this, newOsVersion});
        } else {
            this.osVersion = newOsVersion;
        }
    }

    public void setModel(String newModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setModel.(Ljava/lang/String;)V", new Object[]{this, newModel});
        } else {
            this.model = filter(newModel);
        }
    }

    public void setRoot(String newRoot) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRoot.(Ljava/lang/String;)V", new Object[]{this, newRoot});
        } else {
            this.root = newRoot;
        }
    }

    public void setSimType(String newSimType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSimType.(Ljava/lang/String;)V", new Object[]{this, newSimType});
        } else {
            this.simType = newSimType;
        }
    }

    public void setWifiSsid(String newWifiSsid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWifiSsid.(Ljava/lang/String;)V", new Object[]{this, newWifiSsid});
        } else {
            this.wifiSsid = newWifiSsid;
        }
    }

    public String getNetwork() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNetwork.()Ljava/lang/String;", new Object[]{this});
        }
        // Reads through orDash rather than returning the raw field, unlike format(), which passes
        // network itself to joinFields.
        return orDash(this.network);
    }

    public void setNetwork(String newNetwork) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNetwork.(Ljava/lang/String;)V", new Object[]{this, newNetwork});
        } else {
            this.network = newNetwork;
        }
    }

    public void setNetBizType(String newNetBizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNetBizType.(Ljava/lang/String;)V", new Object[]{this, newNetBizType});
        } else {
            this.netBizType = newNetBizType;
        }
    }

    public void setLocation(double latitude, double longitude, long time, double accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitives are boxed to fit the Object[] argument list, and the early return
            // keeps the local assignment from also running.
            ipChange.ipc$dispatch("setLocation.(DDJD)V", new Object[]{this, new Double(latitude), new Double(longitude), new Long(time), new Double(accuracy)});
            return;
        }
        // Packs the four values with "^" between them, using Java's default number-to-text
        // conversion; for example 30.5, 120.1, 1000 and 5.0 give "30.5^120.1^1000^5.0".
        this.location = latitude + "^" + longitude + "^" + time + "^" + accuracy;
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // Argument order here fixes the column order of the output line.
        return joinFields(this.country, this.os, this.osVersion, this.model, this.root, this.simType, this.network, this.netBizType, this.wifiSsid, this.location);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        // The count of 10 must stay equal to the number of values joined in format(), or default
        // and filled records will have different column counts.
        return dashes(10);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        // Device records get no prefix.
        return "";
    }
}
