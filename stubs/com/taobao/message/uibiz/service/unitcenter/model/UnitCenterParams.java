// Stand-in for com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams: the dynamic-card (unit center) service's input for a card's view and name
package com.taobao.message.uibiz.service.unitcenter.model;

import android.content.Context;

import com.taobao.message.uibiz.service.unitcenter.IUnitCenterConvertService;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterClickLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterNameLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterViewLisenter;

/**
 * What the unit center service makes a card's view and name from.
 */
public class UnitCenterParams {
    /** The card's key: what its views and lifecycle are kept under. */
    public String key;
    public Context context;
    /** The card's template (a UnitCenterTemplateData as JSON). */
    public String templateData;
    /** The message's data as JSON, for a flex template. */
    public String jsonMsgData;
    /** The message the card shows. */
    public com.taobao.message.service.inter.message.model.Message msgData;
    public String wxURL;
    public String wxData;
    public int wxWidth;
    public int wxHeight;
    /** The scale from the template's sizes to the screen's. */
    public float wxScale;
    public IUnitCenterViewLisenter viewLisenter;
    public IUnitCenterClickLisenter clickLisenter;
    public IUnitCenterNameLisenter nameLisenter;
    public IUnitCenterConvertService convertService;
    /** The Weex card's domain model, once its view is made. */
    public Object zyDomainModel;
}
