// Stand-in for com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterViewLisenter: the dynamic-card (unit center) service's listener of the views it makes for a card
package com.taobao.message.uibiz.service.unitcenter.lisenter;

/**
 * A listener that is told of the views the unit center makes for a card;
 * the unit center service drops it on remove.
 */
public interface IUnitCenterViewLisenter {
    void onSuccess(android.view.View view, java.util.Map<String, Object> data);
    void onError(android.view.View view, String code, String message);
    void onRefresh(android.view.View view, java.util.Map<String, Object> data);

    void onUnitCenterWeexCallBack(java.util.Map<String, Object> map);
}
