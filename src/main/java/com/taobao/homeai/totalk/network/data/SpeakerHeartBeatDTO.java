/*
 * Serializable holder with the same three int heartbeat interval fields as RoomHeartbeatDTO, each
 * 0 until assigned; RoomDetailDTO holds its heartbeat settings in this type.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SpeakerHeartBeatDTO implements Serializable {
    public transient static volatile IpChange $ipChange;

    public int speakHeartbeatInterval;

    public int audienceHeartbeatInterval;

    public int followHeartbeatInterval;

}
