/*
 * Response type extending BaseOutDo that exposes its LocationListModel through getData.
 */
package com.taobao.taopai.business.request.location;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class LocationListResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    public LocationListModel data;

    @Override
    public LocationListModel getData() {
        // A non-null $ipChange takes over the call through ipc$dispatch; otherwise the data field
        // is returned as it stands, possibly null.
        IpChange ipChange = $ipChange;
        return ipChange != null ? (LocationListModel) ipChange.ipc$dispatch("getData.()Lcom/taobao/taopai/business/request/location/LocationListModel;", new Object[]{this}) : this.data;
    }
}
