/*
 * Holds a RecommendBuyMoreModel payload for an MTOP response, exposed through getData and setData.
 * Each accessor first reads the static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a method-signature string and an argument array that starts with this, and the
 * field is not touched.
 */
package com.taobao.android.detail.sdk.request.recommend;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RecommendBuyMoreModelOutDo_ extends BaseOutDo {

    /**
     * Payload that getData returns as is; it stays null until something assigns it.
     */
    private RecommendBuyMoreModel data;
    public static transient volatile IpChange $ipChange;

    @Override
    public RecommendBuyMoreModel getData() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            return (RecommendBuyMoreModel) ipChange$.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/recommend/RecommendBuyMoreModel;", new Object[]{this});
        } else {
            return data;
        }
    }

    public void setData(RecommendBuyMoreModel data) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && (ipChange$ instanceof IpChange)) {
            ipChange$.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/recommend/RecommendBuyMoreModel;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * No signature is handled here. Every call throws InstantReloadException naming the signature,
     * its hash code and this class path.
     */
    public static Object ipc$super(RecommendBuyMoreModelOutDo_ outDo, String methodSignature, Object... args)
            throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()),
                "com/taobao/android/detail/sdk/request/recommend/RecommendBuyMoreModelOutDo_"));
    }
}
