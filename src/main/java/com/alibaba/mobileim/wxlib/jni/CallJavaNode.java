/*
 * Mutable carrier for one JNIUtil.callJavaFunc request: cmd picks the operation, which reads some
 * input fields and writes its result into rcode or an r-prefixed field.
 */
package com.alibaba.mobileim.wxlib.jni;

import com.android.alibaba.ip.runtime.IpChange;

public class CallJavaNode {
    public static transient volatile IpChange $ipChange;

    public int cmd;
    public int rcode;
    public int i1;
    public int i2;
    public long l1;
    public long l2;
    public String s1;
    public String s2;
    public String s3;
    public String s4;

    public byte[] a1;
    public byte[] a2;

    public byte[] ra1;
    public byte[] ra2;
    public long rl1;
    public String rs1;
    public String rs2;
    /**
     * Input message id for the update-message-data command, read in place of l1.
     */
    public long ul1;
}
