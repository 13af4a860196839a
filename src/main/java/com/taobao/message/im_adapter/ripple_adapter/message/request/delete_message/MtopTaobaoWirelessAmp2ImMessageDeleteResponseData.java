/*
 * Carries the outcome of the message delete call as a boxed Boolean, read and written through
 * accessors that defer to $ipChange when it is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.delete_message;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageDeleteResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Boxed, unlike the update response's primitive flag, so it is null when never set, and
     * callers that unbox it must handle that case.
     */
    private Boolean result;
    public Boolean getResult() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("getResult.()Ljava/lang/Boolean;", new Object[]{this});
        }
        return result;
    }
    public void setResult(Boolean result) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setResult.(Ljava/lang/Boolean;)V", new Object[]{this, result});
            return;
        }
        this.result = result;
    }
    public MtopTaobaoWirelessAmp2ImMessageDeleteResponseData() {
    }

}
