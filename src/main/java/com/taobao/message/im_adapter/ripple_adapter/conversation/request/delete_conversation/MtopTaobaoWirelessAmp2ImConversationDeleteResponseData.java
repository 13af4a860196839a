/*
 * Payload of the delete response, holding one boxed Boolean result. Its getter and setter forward
 * to the static hook when the hook is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.delete_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationDeleteResponseData implements IMTOPDataObject {


	public static transient volatile IpChange $ipChange;

	/**
	 * Boxed, so it can be null as well as true or false; getResult returns null until a value is
	 * set.
	 */
	private Boolean result;

	public Boolean getResult() {
	    if ($ipChange != null) {
	        return (Boolean) $ipChange.ipc$dispatch("getResult.()Ljava/lang/Boolean;",
	                                              new Object[]{this});
	    }
        return result;
	}

	public void setResult(Boolean result) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setResult.(Ljava/lang/Boolean;)V",
                                  new Object[]{this, result});
        } else {
            this.result = result;
        }

	}


}
