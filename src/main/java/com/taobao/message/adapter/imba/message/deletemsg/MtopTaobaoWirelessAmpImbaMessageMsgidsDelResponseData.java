/*
 * Carries the single result value of the deletion response, read and written through accessors
 * that forward to $ipChange whenever it is set.
 */
package com.taobao.message.adapter.imba.message.deletemsg;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Boxed Boolean, so it can be null when no value was set; callers that unbox it must check for
     * null first.
     */
    private Boolean result;

    public Boolean getResult() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.result : (Boolean) ipChange.ipc$dispatch("getResult.()Ljava/lang/Boolean;", new Object[]{this});
    }

    public void setResult(Boolean result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.result = result;
        } else {
            ipChange.ipc$dispatch("setResult.(Ljava/lang/Boolean;)V", new Object[]{this, result});
        }
    }
}
