// Stand-in for com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams: the dynamic-card (unit center) service's input for a card's view and name (only named as a type here)
package com.taobao.message.uibiz.service.unitcenter.model;

import com.taobao.message.uibiz.service.unitcenter.IUnitCenterConvertService;

/**
 * What the unit center service makes a card's view and name from.
 */
public class UnitCenterParams {
    /** The page the card shows in: views and models are kept under it. */
    public String key;
    /** The message the card stands for. */
    public Object msgData;
    /** The message's data as JSON text. */
    public String jsonMsgData;
    /** The card's layout (template) as the template sync gives it. */
    public String templateData;
    /** Turns a layout into the name of the message component that shows it. */
    public IUnitCenterConvertService convertService;
}
