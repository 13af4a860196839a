// Stand-in for com.taobao.message.uibiz.service.unitcenter.model.UnitCenterPreviewParams: the dynamic-card (unit center) service's input for a card layout preview (only named as a type here)
package com.taobao.message.uibiz.service.unitcenter.model;

/**
 * What the unit center service previews a card layout from.
 */
public class UnitCenterPreviewParams {
}
