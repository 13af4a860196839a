/*
 * Holds one search suggestion as public string fields, each explicitly null at first, and has no
 * behavior of its own.
 */
package com.alibaba.triver.ebiz.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SearchTipsData implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String id = null;
    public String name = null;
    public String district = null;
    public String adcode = null;
    public String location = null;
    public String address = null;
}
