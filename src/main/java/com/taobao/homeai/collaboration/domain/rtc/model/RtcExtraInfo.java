/*
 * Serializable holder for a single RTC channel id, which the constructor sets and callers read
 * straight from the public field.
 */
package com.taobao.homeai.collaboration.domain.rtc.model;

import java.io.Serializable;

public class RtcExtraInfo implements Serializable {
    public RtcExtraInfo(String channelId) {
        this.channelId = channelId;
    }

    public String channelId;
}
