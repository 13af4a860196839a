/*
 * A BaseOutDo response whose getData narrows the return type to UpdateResponseData, which is
 * stored through setData.
 */
package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.BaseOutDo;

public class UpdateResponse extends BaseOutDo implements IDataObject {

    private UpdateResponseData data;

    @Override
    public UpdateResponseData getData() {
        return data;
    }

    public void setData(UpdateResponseData data) {
        this.data = data;
    }
}
