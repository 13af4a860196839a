/*
 * Wraps the reply of the marketing action call; the action client passes this class to
 * startRequest and reads the payload back through getData. Each accessor checks the static
 * $ipChange hook first and, when it is set, forwards the call with a method-signature string
 * instead of using the field.
 */
package com.taobao.android.detail.core.request.jhs.marketingaction;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class JhsMarkegingActionResultOutDo_ extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Payload handed to the action listener; null until setData runs, so getData can return null.
     */
    private JhsMarkegingActionResult data;

    @Override
    public JhsMarkegingActionResult getData() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (JhsMarkegingActionResult)change.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/jhs/marketingaction/JhsMarkegingActionResult;", new Object[]{this});
        } else {
            return this.data;
        }
    }

    public void setData(JhsMarkegingActionResult
                                 data) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/jhs/marketingaction/JhsMarkegingActionResult;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * Nothing is matched here, so every call ends in InstantReloadException naming the method, its
     * hash code and this class.
     */
    public static Object ipc$super(JhsMarkegingActionResultOutDo_ outDo, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/marketingaction/JhsMarkegingActionResultOutDo_"));
    }
}
