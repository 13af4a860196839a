/*
 * Carries a packed frame together with whether its body was gzipped, so packet can report the real
 * compression result and unPacket knows whether to gunzip after decrypting. Both fields are
 * mutable, and the array is stored by reference.
 */
package com.alipay.android.msp.framework.statistics;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 
 * 数据包信息，用以解决异常包数据无法传递出去的问题.<br>
 * 
 */
public class PackInfo {
    /**
     * When set, every method in this class hands its arguments to this object and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private boolean gzip;
    /**
     * May be null when packing the fields failed.
     */
    private byte[] bytes;

    public PackInfo(boolean gzip, byte[] bytes) {
        this.gzip = gzip;
        this.bytes = bytes;
    }

    public boolean isGzip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isGzip.()Z", new Object[]{this})).booleanValue();
        }
        return gzip;
    }

    public void setGzip(boolean gzip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGzip.(Z)V", new Object[]{this, Boolean.valueOf(gzip)});
            return;
        }
        this.gzip = gzip;
    }

    public byte[] getBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("getBytes.()[B", new Object[]{this});
        }
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBytes.([B)V", new Object[]{this, bytes});
            return;
        }
        this.bytes = bytes;
    }
}
