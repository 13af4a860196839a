// Stand-in for the card layout server's sync reply data (com.taobao.unit.center.mtop.sync.MtopTaobaoAlimpBentleyLayoutSyncResponseData, of mtop.taobao.alimp.bentley.layout.sync): the layouts changed.
package com.taobao.unit.center.mtop.sync;

import com.taobao.unit.center.mtop.UnitCenterLayoutSyncModel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAlimpBentleyLayoutSyncResponseData implements IMTOPDataObject {
    public UnitCenterLayoutSyncModel model;
}
