/*
 * Holds the default feed component's string identifier as a constant in the nested IOfficial
 * interface.
 */
package com.taobao.message.official.api;

import com.android.alibaba.ip.runtime.IpChange;

public class OfficialContract {
    public static transient volatile IpChange $ipChange;

    public interface IOfficial {
        public static final String ID_FEED_COMPONENT = "DefaultFeedComponent";
    }
}
