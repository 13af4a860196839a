/*
 * An event identified only by an integer id, fixed at construction, that carries no parameter.
 */
package com.taobao.android.trade.event;

import com.android.alibaba.ip.runtime.IpChange;

public final class IdEvent implements Event {
    public static transient volatile IpChange $ipChange;
    private int eventId;
    public IdEvent(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public int getEventId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return eventId;
    }

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        // An IdEvent never carries a payload, so subscribers must act on the id alone.
        return null;
    }
}
