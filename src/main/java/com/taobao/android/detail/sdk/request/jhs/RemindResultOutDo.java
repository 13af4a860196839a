/*
 * Holds the result object for the reminder response: the request client passes this class to
 * startRequest and reads data through getData in onSuccess. getData narrows BaseOutDo's return
 * type to RemindResult, so callers need no cast. A set $ipChange takes over both accessors.
 */
package com.taobao.android.detail.sdk.request.jhs;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RemindResultOutDo extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setData assigns it; getData then returns null and the reminder listener receives
     * null.
     */
    private RemindResult data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public RemindResult getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (RemindResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/jhs/RemindResult;", new Object[]{this}) : this.data;
    }

    public void setData(RemindResult remindResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/jhs/RemindResult;)V", new Object[]{this, remindResult});
        } else {
            this.data = remindResult;
        }
    }

    public static Object ipc$super(RemindResultOutDo outDo, String str, Object... args) throws InstantReloadException {
        // With no names handled, every call throws InstantReloadException.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/sdk/request/jhs/RemindResultOutDo_"));
    }
}
