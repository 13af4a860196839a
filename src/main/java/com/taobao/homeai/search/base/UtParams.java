/*
 * Serializable holder for the tracking info string that each search bean carries in utParams.
 */
package com.taobao.homeai.search.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UtParams implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String trackInfo;
}
