/*
 * mtop response wrapper for the restock reminder, whose getData override returns the
 * ReplenishmentModel held in the public data field.
 */
package com.taobao.tao.sku.request.tip;

import mtopsdk.mtop.domain.BaseOutDo;

public class ReplenishmentRemindResult extends BaseOutDo {

    public ReplenishmentModel data;

    @Override
    public ReplenishmentModel getData() {
        return data;
    }

    public void setData(ReplenishmentModel data) {
        this.data = data;
    }

}
