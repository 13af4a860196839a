// Stand-in for the card layout server's sync reply (com.taobao.unit.center.mtop.sync.MtopTaobaoAlimpBentleyLayoutSyncResponse, of mtop.taobao.alimp.bentley.layout.sync): its data.
package com.taobao.unit.center.mtop.sync;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAlimpBentleyLayoutSyncResponse extends BaseOutDo {
    private MtopTaobaoAlimpBentleyLayoutSyncResponseData data;

    @Override
    public MtopTaobaoAlimpBentleyLayoutSyncResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoAlimpBentleyLayoutSyncResponseData data) {
        this.data = data;
    }
}
