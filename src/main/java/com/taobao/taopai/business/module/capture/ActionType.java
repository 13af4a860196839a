/*
 * Enumerates four capture actions, each pairing a display label with a numeric index from 1 to 4,
 * and looks a label up by index. Every method first reads the static $ipChange hook; when it is
 * set, the call goes to ipc$dispatch with a signature key and its arguments instead of running the
 * method's own body.
 */
package com.taobao.taopai.business.module.capture;

import com.android.alibaba.ip.runtime.IpChange;

public enum ActionType {
    MOUTH("张张嘴",1),
    EYE("眨眨眼",2),
    HEAD("摇摇头",3),
    KISS("kiss",4);
    /**
     * One hook is shared by all constants, so while it is null each method below runs its local
     * body for every constant.
     */
    public static transient volatile IpChange $ipChange;
    private String name;
    private int index;

    private ActionType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Linear search over values(); e.g. getName(3) returns HEAD's label, while 0 or 5 matches no
     * constant and falls through to null.
     */
    public static String getName(int index) {

        final IpChange $ipChange = ActionType.$ipChange;
        if ($ipChange == null) {
            for (ActionType c : ActionType.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }
        return (String) $ipChange.ipc$dispatch("getName.(I)Ljava/lang/String;", new Object[]{new Integer(index)});
    }

    public String getName() {

        final IpChange $ipChange = ActionType.$ipChange;
        if ($ipChange == null) {
            return name;
        }
        return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setName(String name) {

        final IpChange $ipChange = ActionType.$ipChange;
        if ($ipChange == null) {
            this.name = name;
        } else {
            $ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        }
    }

    public int getIndex() {

        final IpChange $ipChange = ActionType.$ipChange;
        if ($ipChange == null) {
            return index;
        }
        return ((Number) $ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
    }

    public void setIndex(int index) {

        final IpChange $ipChange = ActionType.$ipChange;
        if ($ipChange == null) {
            this.index = index;
        } else {
            $ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        }
    }
}
