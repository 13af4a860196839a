// Stand-in for com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterNameLisenter: the dynamic-card (unit center) service's listener of the name it gives a card
package com.taobao.message.uibiz.service.unitcenter.lisenter;

/**
 * A listener that is told of the name the unit center gives a card;
 * the unit center service drops it on remove.
 */
public interface IUnitCenterNameLisenter {
    void onSuccess(String name, java.util.Map<String, Object> data);

    void onError(String name, String code, String message);
    void onRefresh(String name, java.util.Map<String, Object> data);
}
