/*
 * Serializable holder of three public string fields, all of them null until assigned.
 */
package com.taobao.taopai.business.beautyfilter;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FilterImage implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String a;
    public String c;
    // file name relative to FilterObject.targetDir
    public String p;
}
