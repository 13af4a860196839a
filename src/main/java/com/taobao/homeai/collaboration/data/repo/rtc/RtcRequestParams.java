/*
 * Serializable request parameters for an RTC call, carrying business code, channel id and room id;
 * fields are public and can be set directly or through the three-argument constructor.
 */
package com.taobao.homeai.collaboration.data.repo.rtc;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * rtc请求参数.
 */
public class RtcRequestParams implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String bizCode;
    public String channelId;
    public Long    roomId;

    public RtcRequestParams() {
    }

    public RtcRequestParams(String bizCode, String channelId, Long roomId) {
        this.bizCode = bizCode;
        this.channelId = channelId;
        this.roomId = roomId;
    }
}
