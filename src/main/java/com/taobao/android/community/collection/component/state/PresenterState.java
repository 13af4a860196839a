/*
 * Mutable public holder for a selection flag, the request parameters and extra string parameters.
 * The nested RequestParam and the extras map are created with each instance.
 */
package com.taobao.android.community.collection.component.state;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class PresenterState {

    public static transient volatile IpChange $ipChange;

    public boolean selected;
    public RequestParam requestParam = new RequestParam();
    public HashMap<String, String> extraParams = new HashMap<>();

    public static class RequestParam {

        public static transient volatile IpChange $ipChange;

        public String collectType;
        /**
         * Not initialized, so it stays null until assigned.
         */
        public HashMap<String, String> extras;
        public String postId;
    }
}
