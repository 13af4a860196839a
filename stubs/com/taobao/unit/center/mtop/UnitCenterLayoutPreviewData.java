// Stand-in for com.taobao.unit.center.mtop.UnitCenterLayoutPreviewData, a class that the first commit uses and holds in no file of its package, written from its callers: The layout of a card as it is being edited, for its preview.
package com.taobao.unit.center.mtop;

import java.io.Serializable;

/**
 * The layout of a card as it is being edited, for its preview.
 */
public class UnitCenterLayoutPreviewData implements Serializable {
    public UnitCenterLayoutInfoModel model;
}
