/*
 * Byte offsets of the tag and value fields in a 32-bit ELF dynamic entry.
 */
package com.alipay.mobile.jsengine.elf;

import com.android.alibaba.ip.runtime.IpChange;

public final class Elf32_Dyn {
    public static transient volatile IpChange $ipChange = null;
    public static final int d_tag = 0;
    public static final int d_un = 4;
}
