/*
 * Sends an anti-fake compatibility check for a scanned code URL through RemoteBusiness; the
 * caller's listener gets the response as AntifakeCheckCompatibleResponse.
 */
package com.taobao.taobao.scancode.antifake.business;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.antifake.object.AntiFakeCheckCompatibleRequest;
import com.taobao.taobao.scancode.antifake.object.AntifakeCheckCompatibleResponse;

import mtopsdk.mtop.common.MtopListener;

public class AntiFakeCompatibleChecker {
    /**
     * Business id attached to each request this checker starts.
     */
    private int bizId = 91;
    public static transient volatile IpChange $ipChange;

    public void requestCompatibleCheck(String scanCodeUrl, IRemoteBaseListener iRemoteBaseListener) {
        IpChange ipChange = $ipChange;
        // When a $ipChange override is installed, the call goes to it through ipc$dispatch and the
        // body is skipped; most methods in these classes open with this guard.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty URL or a null listener makes the call a silent no-op: no request is sent
            // and no listener method runs.
            if (!TextUtils.isEmpty(scanCodeUrl) && iRemoteBaseListener != null) {
                AntiFakeCheckCompatibleRequest antiFakeCheckCompatibleRequest = new AntiFakeCheckCompatibleRequest();
                antiFakeCheckCompatibleRequest.scanCodeUrl = scanCodeUrl;
                RemoteBusiness build = RemoteBusiness.build(antiFakeCheckCompatibleRequest).registeListener((MtopListener) iRemoteBaseListener);
                build.setBizId(this.bizId);
                build.startRequest(AntifakeCheckCompatibleResponse.class);
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)V", new Object[]{this, scanCodeUrl, iRemoteBaseListener});
        }
    }
}
