/*
 * A BaseOutDo response whose getData narrows the return type to OfflineResponseData, which is
 * stored through setData.
 */
package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.BaseOutDo;

public class OfflineResponse extends BaseOutDo implements IDataObject {

    private OfflineResponseData data;

    @Override
    public OfflineResponseData getData() {
        return data;
    }

    public void setData(OfflineResponseData data) {
        this.data = data;
    }
}
