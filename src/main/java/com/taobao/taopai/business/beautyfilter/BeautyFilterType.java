/*
 * Serializable tab descriptor made of a display name and a type key. The type defaults to an empty
 * string and the name to null, and a fixed serialVersionUID is declared.
 */
package com.taobao.taopai.business.beautyfilter;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BeautyFilterType implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String name;
    public String type = "";

    private static final long serialVersionUID = -308112515374893892L;
}
