/*
 * Plain Serializable record of an item's text fields, a list of string maps and an invalid flag,
 * holding data only; TagModelExtra carries one.
 */
package com.taobao.android.publisher.base.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ItemTagDetail implements Serializable {
    /**
     * Static, so Java serialization skips it.
     */
    public static transient volatile IpChange $ipChange;
    public String price;
    public String title;
    public String image;
    public String itemId;
    public String actionUrl;
    public String skuId;
    public String brandName;
    public String tagIcon;
    public List<HashMap<String, String>> infos;
    public boolean isInvalid;
}
