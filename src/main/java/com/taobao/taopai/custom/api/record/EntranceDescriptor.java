/*
 * Describes one entrance: a key that identifies its view, an action string passed on when it is
 * tapped, and the set of placement codes (the four constants) where it may appear.
 */
package com.taobao.taopai.custom.api.record;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 入口类型描述
 */

public final class EntranceDescriptor {

    public static transient volatile IpChange $ipChange;

    public static final int ENTRANCE_VIDEO_RECORD_BTN_SIDE = 0;
    public static final int ENTRANCE_IMAGE_CAPTURE_BTN_SIDE = 1;
    public static final int ENTRANCE_VIDEO_RECORD_TOOLSET_TOP = 2;
    public static final int ENTRANCE_IMAGE_CAPTURE_TOOLSET_TOP = 3;
    /**
     * Can hold several codes, so one entrance can appear in more than one placement.
     */
    public final HashSet<Integer> entranceTypes = new HashSet<>();
    public String entranceKey;
    public String action;

    public @interface EntranceType {
    }

    public final boolean hasEntranceType(@EntranceType int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(type)})).booleanValue();
        }
        Iterator<Integer> iterator = entranceTypes.iterator();
        while (iterator.hasNext()) {
            Integer type1 = iterator.next();
            // Null entries are skipped and the Integer is unboxed for the comparison, so with
            // types {0, 2} a query for 2 returns true and a query for 1 returns false.
            if (type1 != null && type1 == type) {
                return true;
            }
        }
        return false;
    }
}
