package com.taobao.tao.sku.request.common;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of a common query, its data typed.
 */
public class CommonQueryResult extends BaseOutDo {
    public CommonQueryData data;

    @Override
    public CommonQueryData getData() {
        return data;
    }

    public void setData(CommonQueryData data) {
        this.data = data;
    }
}
