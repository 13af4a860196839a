// Stand-in for com.taobao.unit.center.mtop.UnitCenterLayoutInfoModel, a class that the first commit uses and holds in no file of its package, written from its callers: One layout of the unit center, as the layout service answers it and the app caches it (by name space and layout id): its type (1: a Weex card; 2 and 3: the other kinds of card that the unit center's views tell apart) and its data (JSON text).
package com.taobao.unit.center.mtop;

import java.io.Serializable;

/**
 * One layout of the unit center, as the layout service answers it and the app caches it (by
 * name space and layout id): its type (1: a Weex card; 2 and 3: the other kinds of card that
 * the unit center's views tell apart) and its data (JSON text).
 */
public class UnitCenterLayoutInfoModel implements Serializable {
    public String nameSpace;
    public String layoutId;
    public int layoutType;
    public String layoutData;
}
