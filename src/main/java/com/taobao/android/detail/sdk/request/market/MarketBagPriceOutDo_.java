/*
 * Wraps a MarketBagPrice payload as a BaseOutDo so the mtop layer can fill it from a bag price
 * response. MarketBagPriceRequestClient passes this class to startRequest and reads getData in
 * onSuccess. Each accessor first checks the static $ipChange. When a patch is installed there, the
 * accessor forwards the call through ipc$dispatch with its signature string and does not touch the
 * field.
 */
package com.taobao.android.detail.sdk.request.market;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MarketBagPriceOutDo_ extends BaseOutDo {
    /**
     * Static and volatile, so one installed patch applies to every instance and is seen across
     * threads; while it is null, the plain field access runs.
     */
    public static transient volatile IpChange $ipChange;

    private MarketBagPrice data;

    @Override
    public MarketBagPrice getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MarketBagPrice) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/market/MarketBagPrice;", new Object[]{this});
        }
        return data;
    }

    public void setData(MarketBagPrice data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/market/MarketBagPrice;)V", new Object[]{this, data});
        }
    }

    // Hot-patch entry for super calls; this class exposes none.
    public static Object ipc$super(MarketBagPriceOutDo_ instance, String methodName, Object... args) throws InstantReloadException {
        // The hash is computed and discarded, so a null methodName throws NullPointerException
        // here before the exception below is built.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/sdk/request/market/MarketBagPriceOutDo_"));
    }
}
