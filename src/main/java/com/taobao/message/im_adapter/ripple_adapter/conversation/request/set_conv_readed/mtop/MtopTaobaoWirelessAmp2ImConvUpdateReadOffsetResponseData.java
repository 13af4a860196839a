/*
 * Payload of the read-offset update response, holding a single boolean result behind accessors
 * that defer to $ipChange when it is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults to false, so a payload whose result was never set reads as false.
     */
    private boolean result;

    public boolean isResult() {
        IpChange ipChange = $ipChange;
        // A null return from the hook fails when it is unboxed, with NullPointerException.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isResult.()Z", new Object[]{this})).booleanValue() : this.result;
    }

    public void setResult(boolean result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setResult.(Z)V", new Object[]{this, new Boolean(result)});
        } else {
            this.result = result;
        }
    }
}
