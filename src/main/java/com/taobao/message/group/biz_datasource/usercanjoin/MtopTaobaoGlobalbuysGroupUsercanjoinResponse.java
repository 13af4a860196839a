/*
 * Wraps the reply of the user-can-join call. BaseOutDo supplies the common mtop response part, and
 * data holds the MtopTaobaoGlobalbuysGroupUsercanjoinResponseData payload, which is null until
 * setData stores one.
 */
package com.taobao.message.group.biz_datasource.usercanjoin;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoGlobalbuysGroupUsercanjoinResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoGlobalbuysGroupUsercanjoinResponseData data;

    /**
     * Returns the stored data. When $ipChange is set, it returns whatever ipc$dispatch gives back
     * for this signature, cast to the data type.
     */
    public MtopTaobaoGlobalbuysGroupUsercanjoinResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (MtopTaobaoGlobalbuysGroupUsercanjoinResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group/biz_datasource/usercanjoin/MtopTaobaoGlobalbuysGroupUsercanjoinResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(MtopTaobaoGlobalbuysGroupUsercanjoinResponseData mtopTaobaoGlobalbuysGroupUsercanjoinResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group/biz_datasource/usercanjoin/MtopTaobaoGlobalbuysGroupUsercanjoinResponseData;)V", new Object[]{this, mtopTaobaoGlobalbuysGroupUsercanjoinResponseData});
        } else {
            // Stores the reference it is given, so passing null clears the payload.
            this.data = mtopTaobaoGlobalbuysGroupUsercanjoinResponseData;
        }
    }
}
