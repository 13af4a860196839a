/*
 * Response wrapper that extends mtopsdk's BaseOutDo and narrows getData to a
 * Taobao4gGetmsgResponseData payload held in one private field. getData and setData forward to the
 * static $ipChange hook through ipc$dispatch when it is set, and otherwise read or write the
 * field. The data field stays null until setData runs.
 */
package com.taobao.taobao.scancode.tb4g.data;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class Taobao4gGetmsgResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    private Taobao4gGetmsgResponseData data;

    @Override
    public Taobao4gGetmsgResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Taobao4gGetmsgResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/tb4g/data/Taobao4gGetmsgResponseData;", new Object[]{this}) : data;
    }

    public void setData(Taobao4gGetmsgResponseData result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/tb4g/data/Taobao4gGetmsgResponseData;)V", new Object[]{this, result});
        } else {
            this.data = result;
        }
    }

    /**
     * Matches no method name, so any call ends in an InstantReloadException that reports the name,
     * its hash code and a class path.
     */
    public static Object ipc$super(Taobao4gGetmsgResponse instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taobao/scancode/tb4g/data/Taobao4gGetmsgResponse"));
    }
}
