// Stand-in for the card layout server's reply data (com.taobao.unit.center.mtop.info.MtopTaobaoAlimpBentleyLayoutInfoResponseData, of mtop.taobao.alimp.bentley.layout.info): the layout asked for.
package com.taobao.unit.center.mtop.info;

import com.taobao.unit.center.mtop.UnitCenterLayoutInfoModel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAlimpBentleyLayoutInfoResponseData implements IMTOPDataObject {
    public UnitCenterLayoutInfoModel model;
}
