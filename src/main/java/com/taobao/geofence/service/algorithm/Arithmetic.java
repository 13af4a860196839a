/*
 * Maps string labels to two fixed sets of states, motion (sleep, shake, walk, drive) and place
 * (none, home, office, both), and turns a label back into its constant by a linear search over
 * values(). Lookups compare against each constant's label string, not its Java constant name, and
 * return null when nothing matches. Every method first checks the static $ipChange hook and, when
 * it is set, forwards the call through ipc$dispatch instead of running its own body.
 */
package com.taobao.geofence.service.algorithm;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.config.FenceConfigParams;

public class Arithmetic {
    public static transient volatile IpChange $ipChange; /**
     * fenceConfigParams
     */
    private static FenceConfigParams fenceConfigParams = FenceConfigParams
            .getInstance();


    public static enum MotionEnum {
        SLEEP("SleepState"),
        SHAKE("ShakeState"),
        WALK("WalkState"),
        DRIVE("DriveState");
        public static transient volatile IpChange $ipChange; private String name;

        MotionEnum(String name) {
            this.name = name;
        }

        public String getName() {
            IpChange ipChange = $ipChange;
            return (ipChange == null) ? name : (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }

        /**
         * Returns null for a null or empty label. Matching is exact and case-sensitive against
         * getName, so "WalkState" yields WALK while "WALK" or "walkstate" yields null.
         */
        public static MotionEnum getMotionEnum(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Arithmetic.MotionEnum) ipChange.ipc$dispatch("getMotionEnum.(Ljava/lang/String;)Lcom/taobao/geofence/service/algorithm/Arithmetic$MotionEnum;", new Object[]{name});
            }
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            MotionEnum[] arrayOfMotionEnum;
            int j = (arrayOfMotionEnum = values()).length;
            for (int i = 0; i < j; i = (short) (i + 1)) {
                MotionEnum motionEnum = arrayOfMotionEnum[i];
                if (motionEnum.getName().equals(name)) {
                    return motionEnum;
                }
            }
            return null;
        }
    }

    /**
     * 位置状态枚举
     */
    public static enum PlaceEnum {
        /**
         * HOMEOFFICE is labelled "HOME|OFFICE", so getPlaceEnum("HOME|OFFICE") returns HOMEOFFICE
         * while getPlaceEnum("HOMEOFFICE") returns null.
         */
        NONE("NONE"), HOME("HOME"), OFFICE("OFFICE"), HOMEOFFICE("HOME|OFFICE");
        public static transient volatile IpChange $ipChange;
        private String name;

        PlaceEnum(String name) {
            this.name = name;
        }

        public String getName() {

            IpChange ipChange = $ipChange;
            return (ipChange == null) ? name : (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }

        /**
         * Same lookup rules as getMotionEnum: null for a null or empty label or when no label
         * matches exactly, e.g. "home" returns null while "HOME" returns HOME.
         */
        public static PlaceEnum getPlaceEnum(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Arithmetic.PlaceEnum) ipChange.ipc$dispatch("getPlaceEnum.(Ljava/lang/String;)Lcom/taobao/geofence/service/algorithm/Arithmetic$PlaceEnum;", new Object[]{name});
            }
            if (!TextUtils.isEmpty(name)) {
                PlaceEnum[] arrayOfPlaceEnum;
                int j = (arrayOfPlaceEnum = values()).length;
                for (int i = 0; i < j; i = (short) (i + 1)) {
                    PlaceEnum placeEnum = arrayOfPlaceEnum[i];
                    if (placeEnum.getName().equals(name)) {
                        return placeEnum;
                    }
                }
                return null;
            }
            return null;
        }
    }
}
