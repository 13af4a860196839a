/*
 * A BaseOutDo response whose getData narrows the return type to TrainingResponseData, which is
 * stored through setData.
 */
package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.BaseOutDo;

public class TrainingResponse extends BaseOutDo implements IDataObject {
    private TrainingResponseData data;

    @Override
    public TrainingResponseData getData() {
        return data;
    }

    public void setData(TrainingResponseData data) {
        this.data = data;
    }
}
