// Stand-in for com.taobao.tao.sku.request.common.CommonQueryResult, a class that the first commit uses and holds in no file of its package, written from its callers: The answer of a common query, its data typed.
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
