/*
 * Holds the request parameters and selection flag for one collection toggle; requestParam and
 * extraParams start non-null, while the nested RequestParam's extras starts as null.
 */
package com.taobao.android.community.collection.component.state;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class RequestState {
    public static transient volatile IpChange $ipChange;
    public RequestParam requestParam = new RequestParam();
    public HashMap<String, String> extraParams = new HashMap();
    public boolean selected;


    public static class RequestParam {
        public static transient volatile IpChange $ipChange;
        public String postId;
        public String collectType;
        public HashMap<String, String> extras;
    }
}
