/*
 * Typed wrapper for the usercanjoin reply; getData narrows the inherited return type, so callers
 * receive the payload without casting.
 */
package com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoGlobalbuysGroupUsercanjoinResponse extends BaseOutDo {
    
    private MtopTaobaoGlobalbuysGroupUsercanjoinResponseData data;
    
    @Override
    public MtopTaobaoGlobalbuysGroupUsercanjoinResponseData getData() {
	    return this.data;
	}
	
	public void setData(MtopTaobaoGlobalbuysGroupUsercanjoinResponseData data) {
		this.data = data;
	}
}
