// Stand-in for com.taobao.message.uibiz.service.unitcenter.model.UnitCenterPreviewParams: the dynamic-card (unit center) service's input for a card layout preview
package com.taobao.message.uibiz.service.unitcenter.model;

import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterPreviewLisenter;

/**
 * What the unit center service previews a card layout from.
 */
public class UnitCenterPreviewParams {
    public String cardId;
    public String version;
    public IUnitCenterPreviewLisenter plisenter;
}
