/*
 * Holds the ShareThenAwardModel that ShareThenAwardClient takes from a successful response.
 * getData and setData each check the static $ipChange hook first. When it is set, they forward to
 * ipc$dispatch with their signature string and this, leaving the field untouched.
 */
package com.taobao.android.detail.sdk.request.share;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ShareThenAwardModelOutDo_ extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until assigned; ShareThenAwardClient.onSuccess passes it to its listener as is.
     */
    private ShareThenAwardModel data;

    @Override
    public ShareThenAwardModel getData() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (ShareThenAwardModel) ipChange$.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/share/ShareThenAwardModel;", new Object[]{this});
        } else {
            return data;
        }
    }

    public void setData(ShareThenAwardModel data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/share/ShareThenAwardModel;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * No signature is matched, so every call throws InstantReloadException carrying the signature,
     * its hash code and this class path.
     */
    public static Object ipc$super(ShareThenAwardModelOutDo_ outDo, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/request/share/ShareThenAwardModelOutDo_"));
    }
}
