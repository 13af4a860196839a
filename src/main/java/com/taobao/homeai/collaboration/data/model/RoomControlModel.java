/*
 * Control settings for a room: a plan sync cycle value and RTC settings that say whether RTC is on
 * and on which channel.
 */
package com.taobao.homeai.collaboration.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RoomControlModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public RtcControl rtcControl;
    public Long syncPlanCycle;

    public static class RtcControl implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String channelId;
        public Boolean rtcOn;

        /**
         * With this constructor both boxed fields stay null, so rtcOn can be null rather than
         * false.
         */
        public RtcControl() {
        }

        public RtcControl(Boolean rtcOn, String channelId) {
            this.rtcOn = rtcOn;
            this.channelId = channelId;
        }
    }
}
