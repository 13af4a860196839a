/*
 * Response envelope for the timestamp call. Its getData override returns the typed
 * GetTimestampResponseData payload.
 */
package com.taobao.homeai.foundation.servertime;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetTimestampResponse extends BaseOutDo {
    private GetTimestampResponseData data;

    @Override
    public GetTimestampResponseData getData() {
        return data;
    }

    public void setData(GetTimestampResponseData data) {
        this.data = data;
    }
}
