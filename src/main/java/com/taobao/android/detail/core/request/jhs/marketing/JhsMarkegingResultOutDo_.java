/*
 * Wraps the reply of the marketing query so the request client can pass this class to startRequest
 * and later read the payload through getData. Both accessors first check the static $ipChange
 * hook; when it is set, they forward the call to it with a method-signature string and never touch
 * the field.
 */
package com.taobao.android.detail.core.request.jhs.marketing;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class JhsMarkegingResultOutDo_ extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Payload given to the listener; it stays null until setData runs, so getData may return null.
     */
    private JhsMarkegingResult data;

    @Override
    public JhsMarkegingResult getData() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (JhsMarkegingResult)change.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/jhs/marketing/JhsMarkegingResult;", new Object[]{this});
        } else {
            return this.data;
        }
    }

    public void setData(JhsMarkegingResult
                                data) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/jhs/marketing/JhsMarkegingResult;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * No method names are matched here, so every call throws InstantReloadException naming the
     * method, its hash code and this class.
     */
    public static Object ipc$super(JhsMarkegingResultOutDo_ outDo, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/marketing/JhsMarkegingResultOutDo_"));
    }
}
