/*
 * Names the two kinds of code a scan can return; ipc$super has no matching case, so every call
 * throws InstantReloadException naming the string, its hash code and this enum.
 */
package com.ali.adapt.api.qrcode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 扫码返回类型
 */
public enum AliScanCodeResultType {

    QR, BARCODE;

    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(AliScanCodeResultType type, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/adapt/api/qrcode/AliScanCodeResultType"));
    }
}
