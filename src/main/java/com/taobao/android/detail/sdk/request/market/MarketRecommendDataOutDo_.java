/*
 * Wraps a MarketRecommendData payload as a BaseOutDo so the mtop layer can fill it from a
 * recommend response. MarketRecommendRequestClient starts its request with this class and casts
 * the response back to it in onSuccess. Each accessor uses the data field directly unless
 * $ipChange holds a patch, which then handles the call through ipc$dispatch.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MarketRecommendDataOutDo_ extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    private MarketRecommendData data;

    @Override
    public MarketRecommendData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatch result is cast to MarketRecommendData, so a patch must return that type
            // or null.
            return (MarketRecommendData) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/market/MarketRecommendData;", new Object[]{this});
        }
        return data;
    }

    public void setData(MarketRecommendData data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/market/MarketRecommendData;)V", new Object[]{this, data});
        }
    }

    // Hot-patch entry for super calls; this class exposes none.
    public static Object ipc$super(MarketRecommendDataOutDo_ instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/sdk/request/market/MarketRecommendDataOutDo_"));
    }
}
