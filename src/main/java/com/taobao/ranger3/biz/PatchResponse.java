/*
 * A BaseOutDo response whose getData narrows the return type to PatchResponseData, which is stored
 * through setData.
 */
package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.BaseOutDo;

public class PatchResponse extends BaseOutDo implements IDataObject {

    private PatchResponseData data;

    @Override
    public PatchResponseData getData() {
        return data;
    }

    public void setData(PatchResponseData data) {
        this.data = data;
    }
}
