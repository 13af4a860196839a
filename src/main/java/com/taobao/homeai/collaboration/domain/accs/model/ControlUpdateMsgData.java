/*
 * Control-update payload that extends the room control model with an RTC control object and a sync
 * cycle multiplier; the no-argument constructor leaves both fields null.
 */
package com.taobao.homeai.collaboration.domain.accs.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.collaboration.data.model.RoomControlModel;

public class ControlUpdateMsgData extends RoomControlModel {

    public static transient volatile IpChange $ipChange;
    //控制信息
    public RtcControl rtcControl;
    //同步倍率
    public Long       syncPlanCycle;

    public ControlUpdateMsgData(){}

    public ControlUpdateMsgData(RtcControl rtcControl, Long syncPlanCycle) {
        this.rtcControl = rtcControl;
        this.syncPlanCycle = syncPlanCycle;
    }

}
