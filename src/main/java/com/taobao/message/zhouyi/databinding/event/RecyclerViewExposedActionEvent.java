/*
 * Carries one integer position, set in the constructor and read back through getExposedPosition.
 * The getter returns the ipc$dispatch result instead when the static $ipChange field is set. No
 * range check is made, so any int, including a negative one, is accepted.
 */
package com.taobao.message.zhouyi.databinding.event;

import com.android.alibaba.ip.runtime.IpChange;

public class RecyclerViewExposedActionEvent {
    public static transient volatile IpChange $ipChange;
    private int position;

    public RecyclerViewExposedActionEvent(int position) {
        this.position = position;
    }

    public int getExposedPosition(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("getExposedPosition.()I",new Object[]{this})).intValue();
        }
        return this.position;
    }
}
