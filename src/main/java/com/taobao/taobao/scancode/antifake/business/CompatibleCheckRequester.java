/*
 * Sends an anti-fake compatibility check for a scanned code URL through RemoteBusiness, with the
 * given listener receiving the outcome.
 */
package com.taobao.taobao.scancode.antifake.business;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.antifake.object.AntiFakeCheckCompatibleRequest;
import com.taobao.taobao.scancode.antifake.object.AntifakeCheckCompatibleResponse;

import mtopsdk.mtop.common.MtopListener;

public class CompatibleCheckRequester {
	
	/**
	 * When set, requestCompatibleCheck hands its arguments to this dispatcher and skips its own
	 * body.
	 */
	public static transient volatile IpChange $ipChange;
	
    // 发起接口请求的biz Id
    private int bizId = 91;

    //请求防伪兼容check
    public void requestCompatibleCheck(String scanCodeUrl,IRemoteBaseListener listener){
        IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)V", new Object[]{this, scanCodeUrl, listener});
		} else if(!TextUtils.isEmpty(scanCodeUrl) && listener != null){
            // Only reached with a non-empty URL and a listener; otherwise the call does nothing
            // and no callback fires.
            AntiFakeCheckCompatibleRequest request = new AntiFakeCheckCompatibleRequest();
            request.scanCodeUrl = scanCodeUrl;
            RemoteBusiness business = RemoteBusiness.build(request).registeListener((MtopListener) listener);
            // Tags the request with the field's bizId, 91 unless changed.
            business.setBizId(bizId);
            // The reply is parsed as AntifakeCheckCompatibleResponse.
            business.startRequest(AntifakeCheckCompatibleResponse.class);
        }
    }

}
