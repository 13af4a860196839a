/*
 * Carries one group entry's display data as public fields, with JSON maps for click and exposure
 * parameters; it implements Serializable, so instances can be serialized whole.
 */
package com.taobao.android.cmykit.componentNew;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class HomePageGroupItem implements Serializable {
    public static final String GROUP_ITEM_ADD_ID = "-1";
    public static transient volatile IpChange $ipChange;
    public JSONObject clickParams;
    public String clickUrl;
    public String count;
    public JSONObject expoParams;
    public String groupName;
    public String id;
    public String imageUrl;
    public boolean isTop;
    public String tagUrl;

}
