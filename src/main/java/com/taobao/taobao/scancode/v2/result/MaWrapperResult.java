/*
 * Plain holder of public mutable fields describing one decoded code, with no constructor logic.
 * Only subType has an explicit default of 0; the other fields take Java defaults.
 */
package com.taobao.taobao.scancode.v2.result;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

public class MaWrapperResult {
    public static transient volatile IpChange $ipChange;

    public byte[] decodeBytes;
    public int extra;
    public int flags;
    public String hiddenData;
    public int length;
    public MaType maType;
    public String strCode;
    public int subType = 0;
    public int type;
    public int version;

    public int[] xPoints;
    public int[] yPoints;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // Arrays.toString lists each byte of decodeBytes, or prints "null". The fields extra,
        // flags, length, maType, version and the point arrays are left out of the string.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "MaWapperResult [type=" + this.type + ", subType=" + this.subType + ", strCode=" + this.strCode + ", decodeBytes=" + Arrays.toString(this.decodeBytes) + ", hiddenData=" + this.hiddenData + "]";
    }
}
