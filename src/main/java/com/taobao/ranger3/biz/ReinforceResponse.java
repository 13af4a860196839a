/*
 * A BaseOutDo response whose getData returns a PageDetail, which is stored through setData.
 */
package com.taobao.ranger3.biz;

import com.taobao.ranger3.data.PageDetail;

import mtopsdk.mtop.domain.BaseOutDo;

public class ReinforceResponse extends BaseOutDo implements IDataObject {

    private PageDetail data;

    @Override
    public PageDetail getData() {
        return data;
    }

    public void setData(PageDetail data) {
        this.data = data;
    }
}
