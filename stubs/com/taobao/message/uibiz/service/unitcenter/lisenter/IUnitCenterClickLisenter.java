// Stand-in for com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterClickLisenter: the dynamic-card (unit center) service's listener of clicks on a card it made
package com.taobao.message.uibiz.service.unitcenter.lisenter;

/**
 * A listener that is told of clicks on a card the unit center made;
 * the unit center service drops it on remove.
 */
public interface IUnitCenterClickLisenter {
    void onClickEvent(String name, int event, java.util.Map<String, Object> param);
    void onLongClick(String name, int event, java.util.Map<String, Object> param);
}
