package com.taobao.unit.center.mtop;

import java.io.Serializable;

/**
 * The layout of a card as it is being edited, for its preview.
 */
public class UnitCenterLayoutPreviewData implements Serializable {
    public UnitCenterLayoutInfoModel model;
}
