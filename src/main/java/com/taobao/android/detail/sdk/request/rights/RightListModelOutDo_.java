/*
 * Wraps the RightListModel that RightListRequestClient reads after a successful response. Both
 * accessors check the static $ipChange hook first. When it is set, they hand the call to
 * ipc$dispatch with their signature string and this as the first argument, instead of using the
 * field.
 */
package com.taobao.android.detail.sdk.request.rights;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RightListModelOutDo_ extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Read by RightListRequestClient.onSuccess through getData; null until assigned.
     */
    private RightListModel data;

    @Override
    public RightListModel getData() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (RightListModel) ipChange$.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/rights/RightListModel;", new Object[]{this});
        } else {
            return data;
        }
    }

    public void setData(RightListModel data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/rights/RightListModel;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * Matches no super-call signature, so any call ends in InstantReloadException carrying the
     * signature and its hash code.
     */
    public static Object ipc$super(RightListModelOutDo_ outDo, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/request/rights/RightListModelOutDo_"));
    }
}
