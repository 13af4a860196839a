// Stand-in for the dynamic-card (unit center) service's listener of a card layout preview (the type of UnitCenterPreviewParams.plisenter): the layout, or the error.
package com.taobao.message.uibiz.service.unitcenter.lisenter;

public interface IUnitCenterPreviewLisenter {
    void onSuccess(Object layout);

    void onError(String code, String message);
}
