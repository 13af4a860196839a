// Stand-in for com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams: the dynamic-card (unit center) service's input for a card's view and name (only named as a type here)
package com.taobao.message.uibiz.service.unitcenter.model;

/**
 * What the unit center service makes a card's view and name from.
 */
public class UnitCenterParams {
}
