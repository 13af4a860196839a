/*
 * Serializable holder of four stream address strings, rtc, rts, flv and hls, each with a bean
 * getter and setter. Every accessor first reads the static $ipChange. When it is non-null, the
 * accessor forwards the call through ipc$dispatch with a signature string and an argument array
 * headed by this, and returns that result in place of the field. The fields are public, so code
 * can also read or write them directly and skip that check.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RoomStreamDTO implements Serializable{

    public transient static volatile IpChange $ipChange;
    public String rtc;
    public String rts;
    public String flv;
    public String hls;
    /**
     * Returns null when no rtc address has been set; the getter does not fall back to any other
     * stream field.
     */
    public String getRtc() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRtc.()Ljava/lang/String;", new Object[] {this });
        }
        return rtc;
    }

    /**
     * Stores the value as given, including null or an empty string; nothing is validated or
     * trimmed here.
     */
    public void setRtc(String rtc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRtc.(Ljava/lang/String;)V", new Object[] {this, rtc});
            return;
        }
        this.rtc = rtc;
    }

    public String getRts() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRts.()Ljava/lang/String;", new Object[] {this });
        }
        return rts;
    }

    public void setRts(String rts) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRts.(Ljava/lang/String;)V", new Object[] {this, rts});
            return;
        }
        this.rts = rts;
    }

    public String getFlv() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getFlv.()Ljava/lang/String;", new Object[] {this });
        }
        return flv;
    }

    public void setFlv(String flv) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFlv.(Ljava/lang/String;)V", new Object[] {this, flv});
            return;
        }
        this.flv = flv;
    }

    public String getHls() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getHls.()Ljava/lang/String;", new Object[] {this });
        }
        return hls;
    }

    public void setHls(String hls) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHls.(Ljava/lang/String;)V", new Object[] {this, hls});
            return;
        }
        this.hls = hls;
    }
}
