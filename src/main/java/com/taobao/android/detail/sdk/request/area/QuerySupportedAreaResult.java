/*
 * Carries the AreaInfoModel payload of a supported-area response as a BaseOutDo, exposed through
 * the overridden getData and set through setData.
 */
package com.taobao.android.detail.sdk.request.area;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.network.area.AreaInfoModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询支持的送货城市结果。
 */
public class QuerySupportedAreaResult extends BaseOutDo {
    /**
     * When this is set, getData and setData forward to it through ipc$dispatch with their
     * signature strings, and the data field is neither read nor written.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 送货城市信息。
     */
    private AreaInfoModel data;

    @Override
    public AreaInfoModel getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AreaInfoModel) ipChange
                .ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/model/network/area/AreaInfoModel;",
                    new Object[]{this});
        } else {
            return data;
        }
    }

    public void setData(AreaInfoModel data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/model/network/area/AreaInfoModel;)V",
                new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * Resolves a superclass call by the name s, but this class matches no name, so every call
     * throws InstantReloadException quoting s, its hash code and this class path.
     */
    public static Object ipc$super(QuerySupportedAreaResult result, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/sdk/request/area/QuerySupportedAreaResult"));
    }
}
