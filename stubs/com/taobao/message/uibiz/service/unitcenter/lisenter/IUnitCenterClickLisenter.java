// Stand-in for com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterClickLisenter: the dynamic-card (unit center) service's listener of clicks on a card it made (only named as a type here)
package com.taobao.message.uibiz.service.unitcenter.lisenter;

/**
 * A listener that is told of clicks on a card the unit center made;
 * the unit center service drops it on remove.
 */
public interface IUnitCenterClickLisenter {
}
