/*
 * Serializable holder of three int heartbeat intervals, named for speaking, audience and
 * following; each is 0 until assigned.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RoomHeartbeatDTO implements Serializable{

    public transient static volatile IpChange $ipChange;

    public int speakHeartbeatInterval;

    public int audienceHeartbeatInterval;

    public int followHeartbeatInterval;
}
