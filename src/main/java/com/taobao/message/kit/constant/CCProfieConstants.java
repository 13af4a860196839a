/*
 * Event names, 0/1 status codes and a one-value event type for reporting whether a profile update
 * succeeded or failed.
 */
package com.taobao.message.kit.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class CCProfieConstants {
    public static transient volatile IpChange $ipChange;

    public static final String CC_PROFILE_UPDATE_SUCCESS = "cc_profile_update_success";
    public static final String CC_PROFILE_UPDATE_FAILED = "cc_profile_update_failed";


    public class StatusCode {

        public static final int FAILED = 0;
        public static final int SUCCESS = 1;
    }

    public enum CCProfileEventType {
        /**
         * This is the sole event type, used together with the two event names above.
         */
        CCProfleUpdated;

        public static transient volatile IpChange $ipChange;
    }
}
