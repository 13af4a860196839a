/*
 * Data-only Serializable bundle of two string-to-string maps and one ItemTagDetail, with no
 * methods or validation.
 */
package com.taobao.android.publisher.base.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class TagModelExtra implements Serializable {
    public static transient volatile IpChange $ipChange;
    public HashMap<String, String> utParams;
    public HashMap<String, String> spu;
    public ItemTagDetail item;
}
