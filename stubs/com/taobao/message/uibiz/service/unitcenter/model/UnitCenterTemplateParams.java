// Stand-in for com.taobao.message.uibiz.service.unitcenter.model.UnitCenterTemplateParams: the dynamic-card (unit center) service's input for its card template sync
package com.taobao.message.uibiz.service.unitcenter.model;

/**
 * What the unit center service syncs its card templates with.
 */
public class UnitCenterTemplateParams {
    public String nameSpace;
    /** The template groups to sync. */
    public java.util.List<String> gList;
}
