/*
 * A BaseOutDo response whose getData narrows the return type to DeployResponseData, which is
 * stored through setData.
 */
package com.taobao.ranger3.biz;

import mtopsdk.mtop.domain.BaseOutDo;

public class DeployResponse extends BaseOutDo implements IDataObject {

    private DeployResponseData data;

    @Override
    public DeployResponseData getData() {
        return data;
    }

    public void setData(DeployResponseData data) {
        this.data = data;
    }
}
